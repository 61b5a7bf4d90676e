/*
 * Plays audio clips through one MediaPlayer, taken either from the app's assets or from a file
 * path, and repeats each clip palySum times. play and playLocalMp3 record the clip name and the
 * optional view. The Init methods then reset the player, set the source, prepare it synchronously
 * and start it. onCompletion counts finished passes and reloads the same clip from the same source
 * until the count reaches palySum. A view passed with a clip is marked hovered while the clip
 * plays. The mark is cleared when the passes end, a replay fails to load, or another view's clip
 * takes over.
 */
package com.valvolor.gps.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.valvolor.gps.utils.Ablibrary.AbStrUtil;

import java.io.IOException;

/**
 * @Description 播放多媒体类
 */

public class MediaPlayerUtil implements MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;//播放多媒体对象
    private Context context;
    private String currentPlay = "";//当前播放的音频
    private View currentView;//当前播放的view
    private boolean fromAssets;
    /**
     * Passes to play for each clip; the default of 1 plays a clip once.
     */
    private int palySum = 1;
    /**
     * Passes finished for the current clip; each new clip resets it to 0.
     */
    private int currentSum;

    public MediaPlayerUtil(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    public MediaPlayerUtil(Context context, int palySum) {
        this.context = context;
        this.palySum = palySum;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    /***
     * 开始播放音乐
     *
     * @param name String 音乐的名字
     */
    public void play(String name, View v) {
        // A request for the clip already playing is ignored. The same name is loaded again only
        // once the player is no longer playing.
        if (!name.equals(currentPlay) || !mediaPlayer.isPlaying()) {
            if (currentView != null) {
                currentView.setHovered(false);
            }
            try {
                currentSum = 0;
                currentPlay = name;
                currentView = v;
                // v must be non-null. A null v throws here, the exception is caught, and no clip
                // starts.
                currentView.setHovered(true);
                InitMediaAsertPlayer(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /***
     * 开始播放音乐
     *
     * @param name String 音乐的名字
     */
    public void play(String name) {
        try {
            // Empty names are ignored. No view is marked, but currentView keeps any earlier value
            // and onCompletion may still unmark it.
            if (!AbStrUtil.isEmpty(name) && (!name.equals(currentPlay) || !mediaPlayer.isPlaying())) {
                currentSum = 0;
                currentPlay = name;
                InitMediaAsertPlayer(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 开始播放音乐
     *
     * @param name String 音乐的名字
     */
    public void playLocalMp3(final String name, View v) {
        if (!name.equals(currentPlay) || !mediaPlayer.isPlaying()) {
            if (currentView != null) {
                currentView.setHovered(false);
            }
            try {
                currentSum = 0;
                currentPlay = name;
                currentView = v;
                currentView.setHovered(true);
                fromAssets = false;
                InitMediaLocalPlayer(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /***
     * 暂停音乐
     */
    public void pause() {
        mediaPlayer.pause();
    }

    /***
     * 重新播放音乐
     */
    public void rePlay() {
        mediaPlayer.start();
    }

    /***
     * 释放多媒体
     */
    public void destory() {
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    public void stop() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InitMediaAsertPlayer(String name)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        fromAssets = true;
        // The asset descriptor points into the packaged file, so the start offset and length
        // select just this clip within it.
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd(name);
        // reset returns the player to its idle state so setDataSource is accepted whatever state
        // the last clip left it in.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
        fileDescriptor.close();
        // prepare blocks the calling thread until the clip is loaded.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    private void InitMediaLocalPlayer(String name)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // Cleared here as well, so onCompletion replays the clip from the file path and not from
        // assets.
        fromAssets = false;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(name);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With palySum 3, the first two completions raise currentSum to 1 and then 2 and reload
        // the clip. The third reaches 3, which is at least palySum, so the view is unmarked and
        // playback stops.
        currentSum += 1;
        if (currentSum >= palySum) {
            if (currentView != null) {
                currentView.setHovered(false);
            }
        } else {
            try {
                if (fromAssets) {
                    InitMediaAsertPlayer(currentPlay);
                } else {
                    InitMediaLocalPlayer(currentPlay);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (currentView != null) {
                    currentView.setHovered(false);
                }
            }
        }
    }
}
