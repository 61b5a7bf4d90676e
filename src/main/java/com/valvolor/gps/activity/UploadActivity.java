/*
 * Update prompt that shows the bundle's "content" text. With a network, the upload button starts
 * UploadApkService with the "url" value and closes the screen; without one it calls showError and
 * stays open. Dismissing or tapping the background just closes. All four values are saved for
 * recreation. When the screen really closes, its optional promotion values are handed on to
 * PromotionActivity.
 */
package com.valvolor.gps.activity;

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

@ContentView(R.layout.activity_upload)
public class UploadActivity extends BaseFramentActivity {
    @ViewInject(R.id.tv_msg)
    private TextView mTvContent;

    private String url;
    private String content;
    private String urlPro;
    private String viewPro;

    @Override
    protected void initResource() {
        // All four values come from the inherited bundle with no null check; url_pro and view_pro
        // may be absent.
        url = bundle.getString("url");
        content = bundle.getString("content");
        urlPro = bundle.getString("url_pro");
        viewPro = bundle.getString("view_pro");
    }

    @Override
    protected void initWidget() {
        mTvContent.setText(content);
    }

    @Event(R.id.rlyout_main)
    private void onrlyoutMainClick(View view) {
        finish();
    }

    @Event(R.id.btn_upload)
    private void onbtnUploadClick(View view) {
        if (AbAppUtil.isNetworkAvailable(this)) {
            Intent uploadIntent = new Intent(this, UploadApkService.class);
            uploadIntent.putExtra("url", url);
            // The service receives only the url. Finishing right after triggers the promotion
            // check in onDestroy.
            startService(uploadIntent);
            Toast.makeText(this, R.string.upload_toast, Toast.LENGTH_SHORT).show();
            finish();
        } else {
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
        outState.putString("url", url);
        outState.putString("content", content);
        outState.putString("url_pro", urlPro);
        outState.putString("view_pro", viewPro);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Whichever way the screen closes (upload, dismiss or background tap), the promotion
        // follows, but only when both of its values are non-empty; a rotation is no close.
        if (!isChangingConfigurations() && !AbStrUtil.isEmpty(urlPro) && !AbStrUtil.isEmpty(viewPro)){
            Bundle bundle = new Bundle();
            // Renamed to "url" and "view", the keys PromotionActivity reads.
            bundle.putString("url",urlPro);
            bundle.putString("view",viewPro);
            jumpActivity(PromotionActivity.class,bundle);
        }
    }
}
