/*
 * Settings screen showing the version, a voice choice, feedback and about links, and sharing
 * through UMeng. The voice choice is stored in shared preferences under "voice" as 1, 2 or 3. The
 * voice panel and the share panel exclude each other: opening one hides the other at once, and
 * each slides and fades through startAnimalSlip. Closing a panel only animates it out; it is set
 * GONE later through delayed SetHandler messages 1 and 2, and hildeVoice and hildeShare are public
 * so code outside the class can hide the panels. A fifth tap on the logo opens LoginActivity.
 */
package com.valvolor.gps.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvolor.gps.Handler.SetHandler;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.interpolator.EaseOutCubicInterpolator;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_old)
public class SetActivity extends BaseFramentActivity {

    @ViewInject(R.id.tv_version)
    private TextView tvVersion;

    @ViewInject(R.id.group_voice)
    private RadioGroup groupVoice;

    @ViewInject(R.id.llyout_share)
    private LinearLayout llyoutShare;

    @ViewInject(R.id.tv_wxp)
    private TextView mTvWxp;

    @ViewInject(R.id.tv_wx)
    private TextView mTvWx;

    @ViewInject(R.id.tv_qq)
    private TextView mTvQq;

    /***
     * 点击次数
     */
    private int clickCount;
    /***
     * 特定RadioButton
     */
    @ViewInject(R.id.rbtn_first)
    private RadioButton rbtnFirst;
    @ViewInject(R.id.rbtn_secend)
    private RadioButton rbtnSecend;
    @ViewInject(R.id.rbtn_third)
    private RadioButton rbtnThird;

    private SetHandler setHandler;
    /****
     * 分享监听
     */
    private MyShareListener shareListener;

    @Override
    protected void initResource() {
        shareListener = new MyShareListener(this);
        setHandler = new SetHandler(this);
    }

    @Override
    protected void initWidget() {

        // Index 0 repeats rbtnFirst so a stored 1 to 3 maps directly to its button. A value of 0
        // or less falls to index 1: stored 2 checks rbtnSecend, stored 0 checks rbtnFirst. Only 1
        // to 3 are ever written here.
        RadioButton[] rbtn = {rbtnFirst, rbtnFirst, rbtnSecend, rbtnThird};
        tvVersion.setText(AbAppUtil.getVersionName(this));
        int playSum = AbSharedUtil.getInt(this, "voice");
        rbtn[(playSum <= 0) ? 1 : playSum].setChecked(true);
        // The WeChat targets are hidden when that package is missing, and the QQ target likewise.
        // Weibo is always offered.
        if (!AbAppUtil.isAppInstalled(this,"com.tencent.mm")){
            mTvWxp.setVisibility(View.GONE);
            mTvWx.setVisibility(View.GONE);
        }
        if (!AbAppUtil.isAppInstalled(this,"com.tencent.mobileqq")){
            mTvQq.setVisibility(View.GONE);
        }
    }

    @Event(R.id.btn_home)
    private void onbtnHomeClick(View view) {
        finish();
    }

    @Event(R.id.tv_voice)
    private void ontvVoiceClick(View view) {
        if (groupVoice.getVisibility() == View.VISIBLE) {
            // Slides down 100 px while fading from 1 to 0 over 500 ms. Removing pending message 1
            // first keeps quick repeated taps from queuing several hides.
            startAnimalSlip(groupVoice, 500, 0, 100, 1, 0);
            setHandler.removeMessages(1);
            setHandler.sendEmptyMessageDelayed(1, 200);
        } else {
            if (llyoutShare.getVisibility() == View.VISIBLE) {
                llyoutShare.setVisibility(View.GONE);
            }
            // Made visible before animating so the slide-in can be seen.
            groupVoice.setVisibility(View.VISIBLE);
            startAnimalSlip(groupVoice, 500, 100, 0, 0, 1);
        }
    }

    @Event(R.id.rbtn_first)
    private void onrbtnFirstClick(View view) {
        AbSharedUtil.putInt(this, "voice", 1);
    }

    @Event(R.id.rbtn_secend)
    private void onrbtnSecendClick(View view) {
        AbSharedUtil.putInt(this, "voice", 2);
    }

    @Event(R.id.rbtn_third)
    private void onrbtnThirdClick(View view) {
        AbSharedUtil.putInt(this, "voice", 3);
    }

    @Event(R.id.tv_question)
    private void ontvQuestionClick(View view) {
        jumpActivity(QuestionActivity.class);
    }

    @Event(R.id.tv_about)
    private void ontvAboutClick(View view) {
        jumpActivity(AboutActivity.class);
    }

    @Event(R.id.tv_share)
    private void ontvShareClick(View view) {
        if (llyoutShare.getVisibility() == View.VISIBLE) {
            // The share panel moves 200 px over 800 ms, and its hide message is sent after 500 ms.
            startAnimalSlip(llyoutShare, 800, 0, 200, 1, 0);
            setHandler.removeMessages(2);
            setHandler.sendEmptyMessageDelayed(2, 500);
        } else {
            if (groupVoice.getVisibility() == View.VISIBLE) {
                groupVoice.setVisibility(View.GONE);
            }
            llyoutShare.setVisibility(View.VISIBLE);
            startAnimalSlip(llyoutShare, 800, 200, 0, 0, 1);
        }
    }

    @Event(R.id.tv_wx)
    private void ontvWxClick(View view) {
        share(SHARE_MEDIA.WEIXIN);
    }

    @Event(R.id.tv_wxp)
    private void ontvWxpClick(View view) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Event(R.id.tv_qq)
    private void ontvQqClick(View view) {
        share(SHARE_MEDIA.QQ);
    }

    @Event(R.id.tv_wb)
    private void ontvWbClick(View view) {
        share(SHARE_MEDIA.SINA);
    }

    @Event(R.id.img_logo)
    private void onImgLogoClick(View view) {
        clickCount++;
        // Greater than 4 means the fifth tap and every tap after it.
        if (clickCount > 4) {
            jumpActivity(LoginActivity.class);
        }
    }

    private void share(SHARE_MEDIA platform) {
        UMImage img = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.img_share));
        String title = getString(R.string.share_title);
        String content = getString(R.string.share_content);
        Config.isloadUrl = true;
        // Every target gets the same title, text, image from resources and download link; results
        // go to shareListener.
        new ShareAction(this).setPlatform(platform)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(content)
                .withMedia(img)
                .withTargetUrl("http://www.maker.example/t/AppsPage/downloadwushiyintu")
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the UMeng SDK complete share flows that return through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 移动动画
     */
    private void startAnimalSlip(View img, int time, int fromY, int toY, int formAp, int toAp) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator showY = ObjectAnimator.ofFloat(img, "translationY", fromY, toY);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(img, "alpha", formAp, toAp);

        set.playTogether(showY, alphaAnimator);

        set.setInterpolator(new EaseOutCubicInterpolator());
        set.setDuration(time);

        set.start();
    }

    public void hildeVoice(){
        if (groupVoice.getVisibility() == View.VISIBLE) {
            groupVoice.setVisibility(View.GONE);
        }
    }

    public void hildeShare(){
        if (llyoutShare.getVisibility() == View.VISIBLE) {
            llyoutShare.setVisibility(View.GONE);
        }
    }

    private static class MyShareListener implements UMShareListener {

        /**
         * Weak, so a pending share callback does not keep a closed settings screen alive;
         * callbacks arriving after it is collected do nothing.
         */
        private final WeakReference<SetActivity> mActivity;

        private MyShareListener(SetActivity activity) {
            mActivity = new WeakReference<SetActivity>(activity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SetActivity activty = mActivity.get();
            if (activty != null) {
                activty.showToast("分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SetActivity activty = mActivity.get();
            if (activty != null) {
                activty.showToast("分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SetActivity activty = mActivity.get();
            if (activty != null) {
                activty.showToast("分享取消");
            }
        }
    }
}
