/*
 * Lists the stored videos as rows that can be played or downloaded. Both actions first get the
 * video's URL by posting a VedioDownApi through HttpManager, after a confirmation dialog when
 * AbAppUtil.isMobile is true; a STOPPED row whose file exists plays locally instead. Each request
 * gets its own Reply, which restores the row, mode and title of its moment before onSuccess
 * chooses between playing and downloading. On destroy, every row's DownloadInfo is written back to
 * the database and the download manager is cleared.
 */
package com.valvolor.gps.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.api.VedioDownApi;
import com.valvolor.gps.download.DefaultDownloadViewHolder;
import com.valvolor.gps.download.DownloadInfo;
import com.valvolor.gps.download.DownloadManager;
import com.valvolor.gps.download.DownloadState;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.listener.VedioUploadListener;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vedio_cls)
public class VedioClsActivity extends BaseFramentActivity implements HttpResponseListener, VedioUploadListener, OnItemClickListener {

    @ViewInject(R.id.llyout_vedio)
    LinearLayout llyoutVedio;

    /**
     * Rows loaded from DbUtil; the same objects are saved back in onDestroy.
     */
    private List<DownloadInfo> ltDown;

    /**
     * Mode and name of the latest request; isPlay() picks playing over downloading in onSuccess.
     */
    private VedioDownApi downEntity;
    private Bundle bundle;

    private AlertView alertViewDown, alertViewLook;
    private DefaultDownloadViewHolder holder;
    /**
     * Strong references to the pending Replies; each one removes itself on success or failure.
     */
    private final List<Reply> replies = new ArrayList<>();

    @Override
    protected void initResource() {
        ltDown = DbUtil.getInstance().getVideoData();
        bundle = new Bundle();
        String msgContent = "当前不是wifi环境\n继续操作会消耗流量\n是否继续";
        // Both dialogs share one message and two buttons; index 0 is the first button, which
        // onItemClick treats as confirm.
        alertViewDown = new AlertView("提示", msgContent + "下载？", null, null, new String[]{"继续", "暂不操作"}, this, AlertView.Style.Alert, this);
        alertViewLook = new AlertView("提示", msgContent + "观看？", null, null, new String[]{"继续", "暂不操作"}, this, AlertView.Style.Alert, this);
    }

    @Override
    protected void initWidget() {
        llyoutVedio.removeAllViews();
        for (DownloadInfo info : ltDown) {
            // Every row starts as STOPPED, whatever state was stored, before its holder is built.
            info.setState(DownloadState.STOPPED);
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_vedio, null, false);
            AutoUtils.auto(view);
            DefaultDownloadViewHolder rowHolder = new DefaultDownloadViewHolder(view, info, this);
            // The activity receives this row's downVedio and playVedio callbacks.
            rowHolder.setListener(this);
            llyoutVedio.addView(view);
        }
    }

    @Event(R.id.btn_home)
    private void onBtnHomeClick(View view) {
        finish();
    }

    @Event(R.id.tv_common_more_cls)
    private void onTvCommonMoreClsClick(View view) {
        jumpActivity(MoreClsActivity.class);
    }

    @Override
    public void onFailure(String content) {

    }

    @Override
    public void onSuccess(String content, String mothed) {
        // The response is the video URL. Its Reply has put back downEntity, holder and title as
        // they were for its own request, which decide its use.
        if (downEntity.isPlay()) {
            playVedio(content);
        } else {
            // For a download, the URL goes into the restored row's DownloadInfo, the save path is
            // the app's download directory plus the info's name, and then the holder starts.
            DownloadInfo info = holder.getDownloadInfo();
            info.setUrl(content);
            info.setFileSavePath(AbFileUtil.getFileDownloadDir(this) + info.getName());
            holder.startDownload();
        }
    }


    @Override
    public void downVedio(DefaultDownloadViewHolder holder, String name) {
        collectionsClick("VideoDownload");
        // holder and downEntity are set before the dialog opens, so the Reply built on
        // confirmation captures this row.
        this.holder = holder;
        downEntity = new VedioDownApi(name, false);
        if (AbAppUtil.isMobile(this)) {
            alertViewDown.show();
        } else {
            requestDown();
        }
    }

    @Override
    public void playVedio(DownloadInfo info) {
        collectionsClick("PlayVideo");
        // The title is stored first so that a Reply created for this play captures it, and a local
        // play passes it on.
        bundle.putString("title", info.getTitle());
        // A STOPPED state with the file on disk plays the local copy and makes no request.
        if (info.getStateNumber() == DownloadState.STOPPED.value() && new File(info.getFileSavePath()).exists()) {
            playVedio(info.getFileSavePath());
        } else {
            downEntity = new VedioDownApi(info.getName(), true);
            if (AbAppUtil.isMobile(this)) {
                alertViewLook.show();
            } else {
                requestLook();
            }
        }
    }

    private void playVedio(String path) {
        // The shared bundle carries the path and the title already stored to VideoActivity.
        bundle.putString("path", path);
        jumpActivity(VideoActivity.class, bundle);
    }


    @Override
    public void onItemClick(Object o, int i) {
        // Only the first button acts, and the dialog that raised it picks download or play; any
        // other button just closes it.
        if (i == 0) {
            if (o == alertViewDown) {
                requestDown();
            } else {
                requestLook();
            }
        }
    }

    private void requestLook() {
        new HttpManager(this, new Reply()).doPost(downEntity);
    }

    private void requestDown() {
        new HttpManager(this, new Reply()).doPost(downEntity);
    }

    /**
     * The answer to one request. HttpManager holds its listener weakly, so each waits in replies
     * until it is answered; a later tap then cannot take over its row, mode or title.
     */
    private class Reply implements HttpResponseListener {
        /**
         * Field initialisers run when the Reply is constructed, so these copy the outer fields as
         * they stand when the request is posted.
         */
        private final VedioDownApi entity = downEntity;
        private final DefaultDownloadViewHolder row = holder;
        private final String title = bundle.getString("title");

        Reply() {
            replies.add(this);
        }

        @Override
        public void onSuccess(String content, String mothed) {
            replies.remove(this);
            downEntity = entity;
            holder = row;
            bundle.putString("title", title);
            VedioClsActivity.this.onSuccess(content, mothed);
        }

        @Override
        public void onFailure(String content) {
            replies.remove(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each row is saved on its own, so a DbException only skips that row.
        for (DownloadInfo entity : ltDown) {
            try {
                DbUtil.getInstance().db.update(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        DownloadManager.getInstance().clearDown();
    }
}
