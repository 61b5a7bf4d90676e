/*
 * Settings screen that stores the voice choice and opens the feedback page, store listing, about
 * page and QQ dialog. It also opens or downloads three companion apps. appOpen starts an app if it
 * is installed; otherwise it posts UploadAllAppApi and remembers in uploadType which app was asked
 * for. onSuccess then uses that index to pick the download URL from the returned list and start
 * UploadApkService. A dot marks pending push messages: onResume reads it from shared preferences,
 * and UmengPutMsgEvent turns it on via RxBus while the activity is registered.
 */
package com.valvolor.gps.activity.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valvolor.gps.Event.UmengPutMsgEvent;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.WebActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.api.UploadAllAppApi;
import com.valvolor.gps.dialog.AddQqDialog;
import com.valvolor.gps.entity.ApiResulte.UploadAllAppResulte;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.rx.rxbus.Subscribe;
import com.valvolor.gps.rx.rxbus.ThreadMode;
import com.valvolor.gps.service.UploadApkService;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_set)
public class SetActivity extends BaseFramentActivity implements HttpResponseListener {

    @Event(R.id.btn_home)
    private void onbtnHomeClick(View view) {
        finish();
    }

    @Event(value = R.id.tv_voice)
    private void ontvVoiceClick(View view) {
        // Each tap on the label shows or hides the voice radio group in turn.
        groupVoice.setVisibility(groupVoice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Event(value = R.id.rbtn_first)
    private void onrbtnFirstClick(View view) {
        // The three buttons store 1, 2 or 3 under the voice key, and initWidget maps the same
        // number back to a button.
        AbSharedUtil.putInt(x.app(), "voice", 1);
    }

    @Event(value = R.id.rbtn_secend)
    private void onrbtnSecendClick(View view) {
        AbSharedUtil.putInt(x.app(), "voice", 2);
    }

    @Event(value = R.id.rbtn_third)
    private void onrbtnThirdClick(View view) {
        AbSharedUtil.putInt(x.app(), "voice", 3);
    }


    @Event(R.id.tv_question)
    private void ontvQuestionClick(View view) {
        FeedbackAPI.openFeedbackActivity(this);
    }

    @Event(value = R.id.tv_thumb_up)
    private void onTvThumbUpClick(View view) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // Opens this app's page in whichever store handles market links. If none does,
            // startActivity throws and the qs_error toast is shown.
            marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(marketIntent);
        } catch (Exception e) {
            showToast(R.string.qs_error);
        }
    }

    @Event(value = R.id.tv_about)
    private void ontvAboutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://ss.school.example/Public/app/netschool/index.html");
        bundle.putString("title", getString(R.string.about_zaodao));
        bundle.putBoolean("tag", false);
        jumpActivity(WebActivity.class, bundle);
    }

    @Event(value = R.id.tv_qq)
    private void onTvQqClick(View view) {
        new AddQqDialog(this).show();

    }

    @Event(value = R.id.img_logo)
    private void onImgLogoClick(View view) {
        // The count lives as long as the activity and is not reset here, so from the fifth tap on,
        // every tap opens LoginActivity.
        clickCount++;
        if (clickCount > 4)
            jumpActivity(LoginActivity.class);
    }

    private int clickCount;

    @ViewInject(R.id.tv_version)
    private TextView tvVersion;
    @ViewInject(R.id.group_voice)
    private RadioGroup groupVoice;
    @ViewInject(R.id.rbtn_first)
    private RadioButton rbtnFirst;
    @ViewInject(R.id.rbtn_secend)
    private RadioButton rbtnSecend;
    @ViewInject(R.id.rbtn_third)
    private RadioButton rbtnThird;
    @ViewInject(R.id.iv_point)
    private ImageView mIvPoint;

    private HttpManager manager;

    @Override
    protected void initResource() {
        manager = new HttpManager(this, this);
    }

    @Override
    protected void initWidget() {
        // rbtnFirst sits at both index 0 and index 1 so that the stored voice number 1 to 3 can
        // index the array directly. A missing or non-positive value becomes 1 and checks the first
        // button.
        RadioButton[] rbtn = {rbtnFirst, rbtnFirst, rbtnSecend, rbtnThird};
        tvVersion.setText(AbAppUtil.getVersionName(this));
        int playSum = AbSharedUtil.getInt(this, "voice");
        if (playSum <= 0)
            playSum = 1;
        rbtn[playSum].setChecked(true);
    }

    @Event(R.id.btn_yfk)
    private void onBtnYfkClick(View view) {
        // The second argument is this app's position in the list UploadAllAppApi returns: 0 for
        // school, 1 for yfk and 2 for word.
        appOpen(getString(R.string.app_yfk_pk), 1);
    }

    @Event(R.id.btn_school)
    private void onBtnSchoolClick(View view) {
        appOpen(getString(R.string.app_school_pk), 0);
    }

    @Event(R.id.btn_word)
    private void onBtnWordClick(View view) {
        appOpen(getString(R.string.app_word_pk), 2);
    }

    @ViewInject(R.id.img_wx_down)
    private ImageView mImgWxDown;
    @ViewInject(R.id.img_yfk_down)
    private ImageView mImgYfkDown;
    @ViewInject(R.id.img_cd_down)
    private ImageView mImgCdDown;

    private int uploadType;

    private void appOpen(String packageName, int type) {
        // An installed app is opened at once, and only a missing app leads to a download request.
        if (AbAppUtil.isAppInstalled(x.app(), packageName)) {
            AbAppUtil.openApp(packageName, x.app());
        } else {
            // While UploadApkService is running, a serrvice_run message is shown and no request is
            // sent, so only one download runs at a time.
            if (AbAppUtil.isServiceRunning(x.app(), "com.valvolor.gps.service.UploadApkService")) {
                showMsg(R.string.serrvice_run);
            } else {
                manager.setShowProg(true);
                // uploadType must be set before doPost, because onSuccess reads it to choose the
                // list entry and to tag the service intent.
                uploadType = type;
                manager.doPost(new UploadAllAppApi());
            }
        }
    }

    @Override
    public void onSuccess(String content, String mothed) {
        // The reply is parsed as a list of app entries. For example, with uploadType 2 the third
        // entry's URL is downloaded and 2 is passed as the service type.
        List<UploadAllAppResulte> apps = JSONObject.parseArray(content, UploadAllAppResulte.class);
        Intent intent = new Intent(x.app(), UploadApkService.class);
        intent.putExtra("type", uploadType);
        intent.putExtra("url", apps.get(uploadType).getUrl());
        x.app().startService(intent);
        showMsg(R.string.upload_toast);
    }

    @Override
    public void onFailure(String content) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot follows the stored umeng_msg flag each time the screen returns to the
        // foreground, while the event handler below can only turn it on.
        mIvPoint.setVisibility(AbSharedUtil.getBoolean(x.app(), "umeng_msg", false) ? View.VISIBLE : View.INVISIBLE);
        // A download badge is hidden for each app that is installed, and nothing here shows it
        // again once hidden.
        if (AbAppUtil.isAppInstalled(x.app(), getString(R.string.app_school_pk)))
            mImgWxDown.setVisibility(View.INVISIBLE);
        if (AbAppUtil.isAppInstalled(x.app(), getString(R.string.app_yfk_pk)))
            mImgYfkDown.setVisibility(View.INVISIBLE);
        if (AbAppUtil.isAppInstalled(x.app(), getString(R.string.app_word_pk)))
            mImgCdDown.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(UmengPutMsgEvent event) {
        mIvPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onDestroy lets event reach this activity
        // while it is stopped as well as while it is visible.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unRegister(this);
    }
}
