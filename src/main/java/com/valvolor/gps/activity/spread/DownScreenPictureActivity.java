/*
 * Shows a grid of pictures loaded with ScreenPictureApi and offers two public entry points that
 * each take one picture entity: jupBigSc opens it large, and down saves it. Saving first asks for
 * external storage write permission. onRequestPermissionsResult feeds the result to MPermissions,
 * which calls requestSdcardSuccess on grant. That method downloads the picture remembered by down
 * into a new png under DCIM, then asks the media scanner to index it. A denied permission does
 * nothing.
 */
package com.valvolor.gps.activity.spread;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.PictureActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.ScreenPictureAdapter;
import com.valvolor.gps.api.ScreenPictureApi;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片下载分类
 */
@ContentView(R.layout.activity_down_screen_picture)
public class DownScreenPictureActivity extends BaseFramentActivity implements HttpResponseListener{
    @ViewInject(R.id.gridview)private GridView gridview;
    private ScreenPictureAdapter adapter;
    private HttpManager manager;
    @Override
    protected void initResource() {
        adapter = new ScreenPictureAdapter(this);
        manager = new HttpManager(this,this);
        manager.doPost(new ScreenPictureApi());
    }

    @Override
    protected void initWidget() {
        gridview.setHorizontalSpacing(AutoUtils.getPercentWidthSize(20));
        gridview.setVerticalSpacing(AutoUtils.getPercentHeightSize(20));
        gridview.setAdapter(adapter);
    }

    @Event(R.id.btn_home)
    private void onbtnHomeClick(View v){
        finish();
    }

    /**
     * Sends the picture's key and big image url to PictureActivity under "key" and "url", after
     * tagging the click as PaperView.
     */
    public void jupBigSc(ScreenPictureApi pictureEntity){
        collectionsClick("PaperView");
        Bundle bundle = new Bundle();
        bundle.putString("key", pictureEntity.getKey());
        bundle.putString("url", pictureEntity.getBig_img_url());
        jumpActivity(PictureActivity.class, bundle);
    }

    @Override
    public void onSuccess(String content, String mothed) {
        adapter.setLtData(JSONObject.parseArray(content, ScreenPictureApi.class));
    }

    /**
     * A failed request leaves the grid with whatever the adapter already holds; nothing is shown
     * or retried.
     */
    @Override
    public void onFailure(String content) {
    }

    private ScreenPictureApi dwonPicture;
    private static final int REQUECT_CODE_SDCARD = 0x121;
    public void down(ScreenPictureApi pictureEntity) {
        collectionsClick("PaperDownload");
        // The picture is kept in dwonPicture because the permission result arrives later, in
        // requestSdcardSuccess, which takes no argument. A second call to down before that result
        // replaces the remembered picture.
        this.dwonPicture = pictureEntity;
        String[] permisson = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, permisson);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "五十音图";
        // Naming by System.currentTimeMillis makes repeated saves of the same picture produce
        // separate files rather than overwrite one. The download only starts when createFile
        // reports success; otherwise nothing happens and no loading is shown.
        String fileName = dir + File.separator + System.currentTimeMillis()+ ".png";
        if(AbFileUtil.createFile(new File(fileName))){
            showLoading(true);
            RequestParams params = new RequestParams(dwonPicture.getBig_img_url());
            params.setSaveFilePath(fileName);
            params.setAutoResume(true);
            params.setCancelFast(true);
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    Toast.makeText(getApplicationContext(),R.string.bizhixiazhaichegngong,Toast.LENGTH_SHORT).show();
                    // let the gallery pick up the saved picture
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + result.getAbsolutePath())));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showError();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so the loading shown
                    // before the request is closed whatever the outcome.
                    closeLoading();
                }
            });
        }

    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches to the @PermissionGrant or @PermissionDenied method that matches
        // the request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
