/*
 * Share screen for a promotion page that takes text, a preview image URL, a full-size image URL, a
 * target URL and a title from its launch bundle. It then either shares them through the Umeng
 * ShareAction API or downloads the full-size image into a DCIM folder. Share outcomes come back
 * through the UMShareListener methods here. A download first asks for WRITE_EXTERNAL_STORAGE
 * through MPermissions; the system result enters onRequestPermissionsResult, MPermissions passes
 * it to the proxy class, and the proxy calls requestSdcardSuccess or requestSdcardFailed.
 */
package com.valvolor.gps.activity.spread;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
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

@ContentView(R.layout.activity_spread_area_share)
public class SpreadAreaShareActivity extends BaseFramentActivity implements UMShareListener {

    /**
     * 0x121 is 289, the value the permission proxy switches on; the request and both annotated
     * handlers must use this same constant.
     */
    private static final int REQUECT_CODE_SDCARD = 0x121;
    private String shareMsg;  //分享内容
    private String sharePhotoUrl; //分享的网络图
    private String photoUrl;//大图地址
    private String url;//分享网址
    private String title;//title
    @ViewInject(R.id.tv_wx)
    private TextView mTvWx;
    @ViewInject(R.id.tv_frend)
    private TextView mTvFrend;
    @ViewInject(R.id.tv_qq)
    private TextView mTvQq;

    @Override
    protected void initResource() {
        // Keys must match the ones SpreadAreaWebActivity puts before launching this screen; a
        // missing key leaves the field null, since Bundle.getString returns null.
        shareMsg = bundle.getString("share_msg");
        sharePhotoUrl = bundle.getString("share_photo");
        photoUrl = bundle.getString("photo");
        url = bundle.getString("url");
        title = bundle.getString("title");

    }

    @Override
    protected void initWidget() {
        // Both WEIXIN buttons depend on the same package check, and the QQ button depends on
        // another; this code never hides the tv_wb button.
        mTvWx.setVisibility(AbAppUtil.isAppInstalled(x.app(), "com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvFrend.setVisibility(AbAppUtil.isAppInstalled(x.app(), "com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvQq.setVisibility(AbAppUtil.isAppInstalled(x.app(), "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
    }


    @Event(R.id.iv_close)
    private void onIvCloseClick(View view) {
        finish();
    }

    @Event(R.id.tv_wx)
    private void onTvWxClick(View view) {
        shareDo(SHARE_MEDIA.WEIXIN);
    }

    @Event(R.id.tv_frend)
    private void onTvFrendClick(View view) {
        shareDo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Event(R.id.tv_qq)
    private void onTvQqClick(View view) {
        shareDo(SHARE_MEDIA.QQ);
    }

    @Event(R.id.tv_wb)
    private void onTvWbClick(View view) {
        shareDo(SHARE_MEDIA.SINA);
    }

    @Event(R.id.tv_down)
    private void onTvDownClick(View view) {
        //权限申请
        String permisson[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, permisson);

    }

    //文件操作权限申请成功
    @SuppressLint({"Override", "SdCardPath"})
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // Here the download click is counted only after permission is granted.
        collectionsClick("PaperDownload");
        // Each call builds a new name from the current time in milliseconds under external
        // storage/DCIM/<fixed folder>, so repeated downloads do not overwrite one another.
        final String picNmae = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "DCIM" + File.separator + "五十音图"
                + File.separator + System.currentTimeMillis() + ".png";
        // If the file cannot be created, nothing else happens: no loading indicator, no request,
        // and the screen stays open.
        if (AbFileUtil.createFile(new File(picNmae))) {
            showLoading(true);
            RequestParams params = new RequestParams(photoUrl);
            // xUtils writes the response body into this path and passes that File to onSuccess.
            params.setSaveFilePath(picNmae);
            params.setAutoResume(true);
            params.setCancelFast(true);
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    Toast.makeText(getApplicationContext(), R.string.down_picture_suc, Toast.LENGTH_SHORT).show();
                    //刷新相簿
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + picNmae)));

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showError();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancellation alike, so once
                    // a request starts the loading indicator is dismissed and the screen closed in
                    // every case, including after showError.
                    closeLoading();
                    finish();
                }
            });
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
    }

    //分享实现
    private void shareDo(SHARE_MEDIA share_media) {
        // The preview image goes to the share as a URL string, not as a downloaded bitmap.
        UMImage image = new UMImage(this, sharePhotoUrl);
        // Config.isloadUrl is a static flag on the share SDK, so setting it here affects every
        // later share in the process.
        Config.isloadUrl = true;
        // The literal suffix &is=open is appended to the target URL, so a url of a?id=1 is shared
        // as a?id=1&is=open.
        new ShareAction(this).setPlatform(share_media).setCallback(this).withText(shareMsg)
                .withTitle(title).withMedia(image).withTargetUrl(url + "&is=open").share();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Success, error and cancel all end the same way: a toast, then finish.
        showToast("分享成功");
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败");
        finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享取消");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI deliver outcomes that return through another app's
        // activity result to this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("share_msg", shareMsg);
        outState.putString("share_photo", sharePhotoUrl);
        outState.putString("photo", photoUrl);
        outState.putString("url", url);
        outState.putString("title", title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches to the annotated handlers before the base class sees the result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
