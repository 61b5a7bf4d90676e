/*
 * Shows the share screen for the exercise feature and posts a fixed image to WeChat, Moments, QQ
 * or Weibo through the Umeng share SDK. The ExerciseShareTool comes from GpApplication.SA under
 * key 3, the same key ExercisesGramarChoiceActivity passes to put and removes in onDestroy.
 * initWidget counts locked entries on a background thread, picks title, message and image on the
 * main thread, and for the locked case initShareMsg picks the image from the completed count. A
 * share click decodes the chosen image, and each of the three Umeng callbacks recycles that bitmap
 * and closes the screen.
 */
package com.valvolor.gps.activity.exercise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExerciseShareTool;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbImageUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_exercise_share)
public class ExerciseShareActivity extends BaseFramentActivity implements UMShareListener {

    @ViewInject(R.id.ll_title)
    private LinearLayout mLlTitle;
    @ViewInject(R.id.tv_title)
    private TextView     mTvTitle;
    @ViewInject(R.id.tv_msg)
    private TextView     mTvMsg;
    @ViewInject(R.id.tv_wx)
    private TextView     mTvWx;
    @ViewInject(R.id.tv_frend)
    private TextView     mTvFrend;
    @ViewInject(R.id.tv_qq)
    private TextView     mTvQq;

    /**
     * Null when nothing was stored under key 3; shareDo then does nothing and onCreate passes
     * false to setGoStart.
     */
    private ExerciseShareTool shareTool;
    /**
     * Drawable id that shareDo decodes at click time; it is set by the branches in initWidget or
     * by initShareMsg.
     */
    private int               chooseShareSrc;
    /**
     * Kept as a field so the Umeng callbacks can recycle the bitmap that shareDo decoded.
     */
    private Bitmap            shareBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareTool = GpApplication.SA.get(3);
        // Called before super.onCreate so the flag is in place before the base class onCreate
        // runs.
        setGoStart(shareTool != null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initResource() {
        // The WeChat and Moments buttons show only when AbAppUtil.isAppInstalled reports
        // com.tencent.mm, and QQ only for com.tencent.mobileqq. The Weibo button is never hidden
        // here.
        mTvWx.setVisibility(AbAppUtil.isAppInstalled(x.app(), "com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvFrend.setVisibility(AbAppUtil.isAppInstalled(x.app(), "com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvQq.setVisibility(AbAppUtil.isAppInstalled(x.app(), "com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initWidget() {
        // The map step returns 0 or 1 from getType() when no pre-entry is locked, and 3 when any
        // is. For example, no locked entries and type 2 gives 1 and the "twist" title; a single
        // locked entry gives 3 and the default branch.
        Observable.just(shareTool).compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io()).map(new Func1<ExerciseShareTool, Integer>() {
            @Override
            public Integer call(ExerciseShareTool tool) {
                int lockNum = 0;
                for (GpsEntity gpsEntity : tool.getLtPreGps()) {
                    if (gpsEntity.isLock()) {
                        lockNum++;
                    }
                }
                return lockNum == 0 ? (tool.getType() - 1) : 3;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                switch (integer) {
                    case 0:
                        collectionsClick("TestStepUnlockShare");
                        mLlTitle.setBackgroundResource(R.drawable.bg_exer_share_open);
                        mTvTitle.setText(R.string.exer_share_lock_dull_title);
                        mTvMsg.setText(R.string.exer_share_lock_msg);
                        chooseShareSrc = R.mipmap.img_exer_share_secend;
                        break;
                    case 1:
                        collectionsClick("TestStepUnlockShare");
                        mLlTitle.setBackgroundResource(R.drawable.bg_exer_share_open);
                        mTvTitle.setText(R.string.exer_share_lock_twist_title);
                        mTvMsg.setText(R.string.exer_share_lock_msg);
                        chooseShareSrc = R.mipmap.img_exer_share_secend;
                        break;
                    default:
                        // This is the only branch that calls initShareMsg, so only here does the
                        // image depend on the completed count.
                        collectionsClick("TestUnlockShare");
                        mLlTitle.setBackgroundResource(R.drawable.bg_exer_share_lock);
                        mTvTitle.setText(R.string.exer_share_open_title);
                        mTvMsg.setText(R.string.exer_share_open_msg);
                        initShareMsg();
                        break;
                }
            }
        });
    }

    /**
     * Counts completed entries in getLtChoiceGps() and maps the count to an index into srcShare:
     * under 10 gives 0 (first image), 10 to 40 gives 1 (third image), over 40 gives 2 (fourth
     * image). For example, 25 completed entries select img_exer_share_third.
     */
    private void initShareMsg() {
        Observable observable = Observable.just(shareTool).compose(bindToLifecycle()).subscribeOn(Schedulers
                .io()).map(new Func1<ExerciseShareTool, Integer>() {
            @Override public Integer call(ExerciseShareTool tool) {
                int num = 0;
                for (GpsEntity gpsEntity : tool.getLtChoiceGps()) {
                    if (gpsEntity.isComplete()) {num++;}
                }
                return num < 10 ? 0 : (num >= 10 && num <= 40) ? 1 : (num > 40) ? 2 : num;
            }
        });

        final int[] srcShare = new int[] {R.mipmap.img_exer_share_first, R.mipmap.img_exer_share_third, R
                .mipmap.img_exer_share_fourth};
        observable.subscribe(new Action1<Integer>() {
            @Override public void call(Integer i) {
                chooseShareSrc = srcShare[i];
            }
        });
    }

    @Event(R.id.iv_close)
    private void onIvCloseClick(View view) {
        finish();
    }

    @Event(R.id.tv_wx)
    private void onTvWxClick(View view) {shareDo(SHARE_MEDIA.WEIXIN);}

    @Event(R.id.tv_frend)
    private void onTvFrendClick(View view) {shareDo(SHARE_MEDIA.WEIXIN_CIRCLE);}

    @Event(R.id.tv_qq)
    private void onTvQqClick(View view) {shareDo(SHARE_MEDIA.QQ);

    }

    @Event(R.id.tv_wb)
    private void onTvWbClick(View view) {shareDo(SHARE_MEDIA.SINA);}

    /**
     * A new bitmap is decoded on every click from chooseShareSrc and wrapped in a UMImage. Weibo
     * gets a single-space text along with the image, while the other platforms get the image
     * alone.
     */
    private void shareDo(SHARE_MEDIA shareStyle) {
        if (shareTool == null) {return;}
        shareBitmap = BitmapFactory.decodeResource(getResources(), chooseShareSrc);
        UMImage image = new UMImage(x.app(), shareBitmap);
        // Set on the Umeng Config just before each share.
        Config.isloadUrl = true;
        if (shareStyle == SHARE_MEDIA.SINA) {
            new ShareAction(this).setPlatform(shareStyle)   //传入平台
                                 .setCallback(this)  //回调监听器
                                 .withText(" ")
                                 .withMedia(image)
                                 .share();
        } else {
            new ShareAction(this).setPlatform(shareStyle)  //传入平台
                                 .setCallback(this)  //回调监听器
                                 .withMedia(image)
                                 .share();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //友盟 回调
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only a successful share calls the tool's listener, with the tool's stored position.
        // Error and cancel just show a toast.
        shareTool.getListener().sucShare(shareTool.getPosition());
        showToast("分享成功");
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
}
