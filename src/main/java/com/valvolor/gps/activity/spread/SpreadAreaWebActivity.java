/*
 * Shows a web page in a WebView and hands its share data on to SpreadAreaShareActivity.
 * initResource reads the URL and share fields from the bundle, initWidget configures the WebView
 * and loads the URL, and the lifecycle methods resume, pause and destroy it.
 */
package com.valvolor.gps.activity.spread;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.utils.WebViewClientUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_speard_are_web)
public class SpreadAreaWebActivity extends BaseFramentActivity {

    @ViewInject(R.id.web_cls)
    private WebView WebCls;
    private String url;// 网页地址
    private String shareMsg;  //分享内容
    private String sharePhoto; //分享的网络图
    private String photo;//大图地址
    private String title;//标题

    @SuppressLint({"Override", "SetJavaScriptEnabled"})
    @Override
    protected void initResource() {
        // These keys are camelCase, while SpreadAreaShareActivity expects snake_case;
        // onIvShareClick does the renaming.
        url = bundle.getString("url");
        shareMsg = bundle.getString("shareMsg");
        sharePhoto = bundle.getString("sharePhoto");
        photo = (bundle.getString("photo"));
        title = (bundle.getString("title"));
    }

    @SuppressLint({"Override", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget() {
        // Drops the JavaScript interface named searchBoxJavaBridge before JavaScript is turned on
        // below.
        WebCls.removeJavascriptInterface("searchBoxJavaBridge");
        WebSettings websetting = WebCls.getSettings();
        websetting.setUseWideViewPort(true);
        websetting.setJavaScriptEnabled(true);
        websetting.setAllowFileAccess(true);
        websetting.setDatabaseEnabled(true);
        websetting.setDomStorageEnabled(true);
        websetting.setSaveFormData(false);
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        websetting.setLoadWithOverviewMode(false);// 设置网页自适应缩放的
        WebCls.setWebViewClient(new WebViewClientUtil(this));
        WebCls.loadUrl(url);
    }

    @Event(R.id.iv_share)
    private void onIvShareClick(View view) {
        collectionsClick("TabloidShare");
        // A new Bundle carrying exactly the keys SpreadAreaShareActivity.initResource reads: url,
        // share_msg, share_photo, photo and title.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("share_msg", shareMsg);
        bundle.putString("share_photo", sharePhoto);
        bundle.putString("photo", photo);
        bundle.putString("title", title);
        jumpActivity(SpreadAreaShareActivity.class, bundle);
    }

    @Event(R.id.tv_close)
    private void onTvCloseClick(View view) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        // Saved under the same keys initResource reads.
        outState.putString("shareMsg", shareMsg);
        outState.putString("sharePhoto", sharePhoto);
        outState.putString("photo", photo);
        outState.putString("title", title);
    }

    @Override
    public void onResume() {
        // WebView timers are shared by every WebView in the process, so resumeTimers here and
        // pauseTimers in onPause act on all of them, not only on this page.
        super.onResume();
        //激活WebView为活跃状态，能正常执行网页的响应
        WebCls.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 当加载别的Activity的时候，当前的WebView也停止了。这里我们把WebView置为不活跃状态，避免资源的浪费
        WebCls.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy runs after super.onDestroy; the WebView must not be touched after this.
        WebCls.destroy();
    }
}
