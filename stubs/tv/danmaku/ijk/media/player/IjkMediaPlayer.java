// Stand-in for ijkplayer's IjkMediaPlayer: the player handed to the listeners of IjkVideoView (playback itself is in IjkVideoView).
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(IjkMediaPlayer mp, int what, int extra);
    }
}
