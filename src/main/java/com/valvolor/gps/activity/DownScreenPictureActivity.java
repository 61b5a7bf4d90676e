/*
 * Wallpaper download screen: initResource posts a ScreenPictureApi request, and a successful reply
 * is parsed into ScreenPictureApi items and handed to the grid adapter; a failed reply leaves the
 * grid empty. The adapter's calls reach jupBigSc, which opens PictureActivity with the item's key
 * and large-image address, or down, which saves the large image under DCIM/ZDscreen as the key
 * plus .png while a loading dialog shows until the request ends. Both log a click event through
 * collectionsClick first.
 */
package com.valvolor.gps.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.adapter.ScreenPictureAdapter;
import com.valvolor.gps.dialog.LoadingDailog;
import com.valvolor.gps.api.ScreenPictureApi;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ===============================
 * 描    述：下载壁纸界面
 * ===============================
 */
// ScreenPictureAdapter casts its context to spread.DownScreenPictureActivity; jupBigSc and down
// below override that screen's, so the grid acts on this one.
@ContentView(R.layout.activity_down_screen_picture)
public class DownScreenPictureActivity extends com.valvolor.gps.activity.spread.DownScreenPictureActivity implements HttpResponseListener {

    @ViewInject(R.id.gridview)
    private GridView gridview;

    private HttpManager manager;
    private ScreenPictureAdapter adapter;


    @Override
    protected void initResource() {
        // The adapter is created before the request so onSuccess has one to fill.
        adapter = new ScreenPictureAdapter(this);
        manager = new HttpManager(this, this);
        manager.doPost(new ScreenPictureApi());
    }

    @Override
    protected void initWidget() {
        // Spacing is scaled to the screen by AutoUtils rather than given in fixed pixels.
        gridview.setHorizontalSpacing(AutoUtils.getPercentWidthSize(20));
        gridview.setVerticalSpacing(AutoUtils.getPercentHeightSize(20));
        gridview.setAdapter(adapter);
    }

    @Event(R.id.btn_home)
    private void onbtnHomeClick(View view) {
        finish();
    }

    @Override
    public void onFailure(String content) {

    }

    @Override
    public void onSuccess(String content, String mothed) {
        // fastjson maps each JSON object onto a ScreenPictureApi, which serves here as the item
        // type.
        adapter.setLtData(JSONObject.parseArray(content, ScreenPictureApi.class));
    }

    public void jupBigSc(final ScreenPictureApi pictureEntity) {
        collectionsClick("PaperView");
        Bundle bundle = new Bundle();
        bundle.putString("key", pictureEntity.getKey());
        bundle.putString("url", pictureEntity.getBig_img_url());
        jumpActivity(PictureActivity.class, bundle);
    }

    public void down(final ScreenPictureApi pictureEntity) {
        collectionsClick("PaperDownload");
        String rootFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "DCIM" + File.separator + "ZDscreen";
        final String file = rootFile + File.separator + pictureEntity.getKey() + ".png";
        // Canonical paths are compared, so a key with ".." that resolves outside ZDscreen fails
        // the check and nothing is downloaded.
        if (!isInsideFolder(new File(rootFile), new File(file))) {
            return;
        }
        //断点下载
        RequestParams params = new RequestParams(pictureEntity.getBig_img_url());
        params.setSaveFilePath(file);
        params.setAutoResume(true);
        params.setCancelFast(true);
        // The dialog is dismissed in onFinished, which runs after success, error or cancel alike.
        final LoadingDailog dailog = new LoadingDailog(this);
        dailog.show();
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Toast.makeText(getApplicationContext(), R.string.bizhixiazhaichegngong, Toast.LENGTH_SHORT).show();
                // Asks the media scanner to index the new file so it shows up in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dailog.dismiss();
            }
        });
    }

    private static boolean isInsideFolder(File folder, File target) {
        try {
            // The trailing separator stops a sibling such as ZDscreen2 from matching the ZDscreen
            // prefix; any IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
