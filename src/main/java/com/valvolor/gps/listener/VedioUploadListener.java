package com.valvolor.gps.listener;

import com.valvolor.gps.download.DefaultDownloadViewHolder;
import com.valvolor.gps.download.DownloadInfo;

/**
 * Callbacks to download a video for a view holder and to play a finished download.
 */
public interface VedioUploadListener {
    /**
     * 下载视频
     *
     * @param holder
     * @param name
     */
    void downVedio(DefaultDownloadViewHolder holder, String name);

    /**
     * 播放下载视频
     *
     * @param info
     */
    void playVedio(DownloadInfo info);
}
