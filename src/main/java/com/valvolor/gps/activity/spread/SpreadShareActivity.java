/*
 * Shows one daily picture entry and lets the user download its image or share a picture of the
 * share area. The entry arrives as a parcelable under "animal", and initWidget fills the image and
 * both texts from it. Sharing measures and lays out mLlSahre, takes its drawing cache as a bitmap
 * and passes that to the share SDK; the share callbacks and onDestroy recycle that bitmap.
 * Downloading asks for WRITE_EXTERNAL_STORAGE through MPermissions and, once granted, saves the
 * image URL into a timestamped DCIM file.
 */
package com.valvolor.gps.activity.spread;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.Ablibrary.AbImageUtil;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_spread_share)
public class SpreadShareActivity extends BaseFramentActivity implements UMShareListener {

    /**
     * 0x121 equals 289, the code the permission proxy matches to call the two annotated handlers.
     */
    private static final int REQUECT_CODE_SDCARD = 0x121;
    @ViewInject(R.id.tv_day_msg)
    private TextView mTvDayMsg;
    @ViewInject(R.id.tv_wx)
    private TextView mTvWx;
    @ViewInject(R.id.tv_frend)
    private TextView mTvFrend;
    @ViewInject(R.id.tv_qq)
    private TextView mTvQq;
    @ViewInject(R.id.ll_sahre)
    private LinearLayout mLlSahre;
    @ViewInject(R.id.tv_day_title)
    private TextView mTvDayTitle;
    @ViewInject(R.id.iv_day)
    private ImageView mIvDay;
    private HappyResopneseEntity animal;
    /**
     * Holds the last rendered share bitmap so the share callbacks and onDestroy can recycle it; it
     * is null until a share has been rendered.
     */
    private Bitmap shareBitmap;

    @Override
    protected void initResource() {
        // initWidget dereferences this entry right away, so the launching bundle must carry it;
        // getParcelable returns null when the key is absent.
        animal = bundle.getParcelable("animal");
    }

    @Override
    protected void initWidget() {
        // The same image URL is later used as the download source in requestSdcardSuccess.
        x.image().bind(mIvDay, animal.getImage());
        mTvDayTitle.setText(animal.getJp_content());
        mTvDayMsg.setText(animal.getCn_content());
        // Buttons for platforms whose app is not installed are hidden; this code never hides the
        // tv_wb button.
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

    //文件操作权限申请成功
    @SuppressLint({"Override", "SdCardPath"})
    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        // Timestamped in milliseconds, so each download gets its own file under external
        // storage/DCIM/<fixed folder>.
        final String picNmae = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "DCIM" + File.separator + "五十音图"
                + File.separator + System.currentTimeMillis() + ".png";
        // When file creation fails, the method returns without a request, a loading indicator or
        // finish.
        if (AbFileUtil.createFile(new File(picNmae))) {
            showLoading(true);
            RequestParams params = new RequestParams(animal.getImage());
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
                    // Runs after success, error or cancellation, so the indicator closes and the
                    // screen finishes whatever the download outcome.
                    closeLoading();
                    finish();
                }
            });
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
    }

    @Event(R.id.tv_down)
    private void onTvDownClick(View view) {
        // Unlike the area share screen, the click is counted here before asking, so it is logged
        // even if permission is then denied.
        collectionsClick("PaperDownload");
        //权限申请
        String permisson[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD, permisson);

    }

    //分享实现：将分享区域绘制成图片后分享
    private void shareDo(final SHARE_MEDIA share_media) {

        // In RxJava only the subscribeOn nearest the source takes effect, so the main-thread one
        // wins. Measure, layout and drawing-cache work therefore all run on the main thread, which
        // view calls require, and observeOn keeps onNext there too.
        Observable.just(mLlSahre)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<LinearLayout, LinearLayout>() {
                    @Override
                    public LinearLayout call(LinearLayout linearLayout) {
                        // The drawing cache must be enabled before buildDrawingCache in the next
                        // step can fill it.
                        linearLayout.setDrawingCacheEnabled(true);
                        // UNSPECIFIED with size 0 lets the layout report its full natural size,
                        // and laying it out at that size from 0,0 makes the bitmap cover the whole
                        // area; a layout measured at 720 by 1100 yields a 720 by 1100 bitmap.
                        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        linearLayout.layout(0, 0,
                                linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
                        return linearLayout;
                    }
                }).subscribeOn(Schedulers.io())
                .map(new Func1<LinearLayout, Bitmap>() {
                    @Override
                    public Bitmap call(LinearLayout linearLayout) {
                        linearLayout.buildDrawingCache();
                        // The returned bitmap belongs to the view's drawing cache; onNext keeps it
                        // in shareBitmap so it can be recycled later.
                        return linearLayout.getDrawingCache();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with an error shown, and no share
                        // starts.
                        showError();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        shareBitmap = bitmap;
                        UMImage image = new UMImage(SpreadShareActivity.this, shareBitmap);
                        // Static SDK flag, set before each share as in the area share screen.
                        Config.isloadUrl = true;
                        //新浪必须带文字
                        if (share_media == SHARE_MEDIA.SINA) {
                            // The single space meets that text rule without adding visible text;
                            // other platforms get only the image.
                            new ShareAction(SpreadShareActivity.this).setPlatform(share_media).setCallback(SpreadShareActivity.this)
                                    .withText(" ").withMedia(image).share();
                        } else {
                            new ShareAction(SpreadShareActivity.this).setPlatform(share_media).setCallback(SpreadShareActivity.this)
                                    .withMedia(image).share();
                        }
                    }
                });
    }


    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToast("分享成功");
        // Each outcome recycles the share bitmap before finishing.
        AbImageUtil.recycleBitmap(shareBitmap);
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败");
        AbImageUtil.recycleBitmap(shareBitmap);
        finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享取消");
        AbImageUtil.recycleBitmap(shareBitmap);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets UMShareAPI route activity results from the target app back to this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "animal" key that initResource reads.
        outState.putParcelable("animal", animal);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches to the annotated handlers first.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the screen closes without any share callback, such as through the
        // close button.
        AbImageUtil.recycleBitmap(shareBitmap);
    }
}
