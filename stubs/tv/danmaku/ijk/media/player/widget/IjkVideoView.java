// Stand-in for ijkplayer's IjkVideoView (its native player cannot load on a JVM): a view that plays by a clock, nothing is decoded.
package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * setVideoPath prepares on the main looper (posted): an http(s) URL or an existing local file is
 * prepared, anything else is reported to OnErrorListener (what 1 = unknown, extra -1004 = I/O).
 * Duration: a local file lasts one ms per 125 bytes (a 1 Mbit/s stream), at least 1 s; a URL
 * lasts 60 s. The position runs on SystemClock.uptimeMillis while playing; reaching the duration
 * stops playback and calls OnCompletionListener. Times are in ms.
 */
public class IjkVideoView extends View {
    private static final int URL_DURATION = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private IjkMediaPlayer.OnPreparedListener onPrepared;
    private IjkMediaPlayer.OnCompletionListener onCompletion;
    private IjkMediaPlayer.OnErrorListener onError;

    private volatile boolean prepared;
    private volatile boolean playing;
    private boolean startWhenPrepared;
    private volatile int duration = -1;
    /** Position at startedAt (while playing) or the paused position. */
    private volatile int basePosition;
    private volatile long startedAt;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            basePosition = duration;
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(final String path) {
        release(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    duration = URL_DURATION;
                } else if (file.isFile()) {
                    duration = (int) Math.max(1000, file.length() / 125);
                } else {
                    if (onError != null) {
                        onError.onError(player, 1, -1004);
                    }
                    return;
                }
                prepared = true;
                basePosition = Math.min(basePosition, duration);
                if (onPrepared != null) {
                    onPrepared.onPrepared(player);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
    }

    public void setOnPreparedListener(IjkMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(IjkMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(IjkMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
        } else if (!playing) {
            playing = true;
            runClock();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
    }

    public void seekTo(int msec) {
        basePosition = Math.max(0, prepared ? Math.min(msec, duration) : msec);
        if (playing) {
            runClock();
        }
    }

    /** Runs the position from basePosition now and schedules the completion. */
    private void runClock() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(complete);
        handler.postDelayed(complete, duration - basePosition);
    }

    /** May be called from any thread. */
    public int getCurrentPosition() {
        if (!prepared) {
            return 0;
        }
        if (!playing) {
            return basePosition;
        }
        return (int) Math.min(duration, basePosition + SystemClock.uptimeMillis() - startedAt);
    }

    /** -1 until prepared. */
    public int getDuration() {
        return prepared ? duration : -1;
    }

    public void stopPlayback() {
        release(true);
    }

    /** Stops and forgets the video; clearTargetState also drops a pending start. */
    public void release(boolean clearTargetState) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        basePosition = 0;
        duration = -1;
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }
}
