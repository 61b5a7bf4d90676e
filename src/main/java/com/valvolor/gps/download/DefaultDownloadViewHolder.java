/*
 * Binds one video row to its DownloadInfo: the constructor injects the views, sets the title and
 * draws the current state. Button taps go to the VedioUploadListener, which must be set before the
 * first tap. The download button passes this holder, so the listener can call startDownload, and
 * startDownload hands the info and this holder to DownloadManager.
 */
package com.valvolor.gps.download;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.gps.R;
import com.valvolor.gps.listener.VedioUploadListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One row of the video list (adapter_vedio): its title, download progress, and the download and
 * play buttons, which go to the listener.
 */
public class DefaultDownloadViewHolder {
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.pb_down)
    private ProgressBar mPbDown;
    @ViewInject(R.id.btn_down)
    private Button mBtnDown;

    private DownloadInfo downloadInfo;
    private Context context;
    private VedioUploadListener listener;

    public DefaultDownloadViewHolder(View view, DownloadInfo downloadInfo, Context context) {
        x.view().inject(this, view);
        // The row keeps its holder: xUtils holds the click handlers only weakly.
        view.setTag(this);
        this.downloadInfo = downloadInfo;
        this.context = context;
        mTvTitle.setText(downloadInfo.getTitle());
        // Runs last, so a row built for a running or finished download shows that state at once.
        refresh();
    }

    public void setListener(VedioUploadListener listener) {
        this.listener = listener;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Event(R.id.btn_down)
    private void onBtnDownEvent(View view) {
        // listener stays null until setListener is called, so a tap before then throws a
        // NullPointerException.
        listener.downVedio(this, downloadInfo.getName());
    }

    @Event(R.id.btn_play)
    private void onBtnPlayEvent(View view) {
        listener.playVedio(downloadInfo);
    }

    /** Downloads the info's url to its fileSavePath. */
    public void startDownload() {
        DownloadManager.getInstance().startDownload(downloadInfo, this);
    }

    /**
     * Reads downloadInfo again on each call, so it shows any change made to that shared object
     * since the last redraw; WAITING and STARTED both show as in progress.
     */
    void refresh() {
        mPbDown.setProgress(downloadInfo.getProgress());
        switch (downloadInfo.getState()) {
            case WAITING:
            case STARTED:
                mBtnDown.setText("下载中");
                break;
            case FINISHED:
                mBtnDown.setText("已下载");
                break;
            default:
                mBtnDown.setText("下载");
                break;
        }
    }

    /**
     * Uses the context that was given at construction.
     */
    void showError() {
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
