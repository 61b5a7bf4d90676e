/*
 * Prompts the user to download a file described by the caller, and starts UploadApkService with
 * the given URL when they accept. Leaving the screen in any way other than a configuration change
 * opens PromotionActivity, as long as both a promotion image and a page were passed in.
 */
package com.valvolor.gps.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.service.UploadApkService;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_upload)
public class UploadActivity extends BaseFramentActivity {

    private String url;
    private String content;
    private String urlPro;
    private String viewPro;

    @ViewInject(R.id.tv_msg)
    private TextView mTvContent;

    @Override
    protected void initResource() {
        // url is the file to download and content is the text shown. url_pro and view_pro are the
        // promotion image and page that onDestroy hands on.
        url = bundle.getString("url");
        content = bundle.getString("content");
        urlPro = bundle.getString("url_pro");
        viewPro = bundle.getString("view_pro");
    }

    @Override
    protected void initWidget() {
        mTvContent.setText(content);
    }

    @Event(value = R.id.iv_close)
    private void onIvCloseClick(View view) {
        finish();
    }

    @Event(value = R.id.rlyout_main)
    private void onrlyoutMainClick(View view) {
        finish();
    }

    @Event(R.id.btn_upload)
    private void onbtnUploadClick(View view) {
        // Refuses to start a second download while UploadApkService is already running.
        if (AbAppUtil.isServiceRunning(x.app(), "com.valvolor.gps.service.UploadApkService")) {
            showMsg(R.string.serrvice_run);
        } else {
            // Without a network, the service is not started and the screen stays open after
            // showError.
            if (AbAppUtil.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, UploadApkService.class);
                intent.putExtra("url", url);
                // Type 103 is passed here, unlike the list positions 0 to 2 that SetActivity sends
                // for its companion apps.
                intent.putExtra("type", 103);
                startService(intent);
                Toast.makeText(this, R.string.upload_toast, Toast.LENGTH_SHORT).show();
                finish();
            } else
                showError();
        }
    }

    @Event(R.id.btn_noupload)
    private void onbtnNouploadClick(View view) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys initResource reads.
        outState.putString("url", url);
        outState.putString("content", content);
        outState.putString("url_pro", urlPro);
        outState.putString("view_pro", viewPro);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations keeps a rotation from opening the promotion. Both promotion
        // values must be non-empty, and they go out under the url and view keys that
        // PromotionActivity reads.
        if (!isChangingConfigurations() && !AbStrUtil.isEmpty(urlPro) && !AbStrUtil.isEmpty(viewPro)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", urlPro);
            bundle.putString("view", viewPro);
            jumpActivity(PromotionActivity.class, bundle);
        }
    }
}
