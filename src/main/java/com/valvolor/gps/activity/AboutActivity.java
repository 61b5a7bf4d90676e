/*
 * Full-screen web page screen: initWidget configures an injected WebView, attaches a client and
 * loads a fixed page, and the close button finishes the activity. The static client holds the
 * activity weakly and drives the base class's loading indicator, showing it when a page starts and
 * closing it when the page finishes. The lifecycle overrides pause and resume WebView timers and
 * destroy the view along with the activity.
 */
package com.valvolor.gps.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;

import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseFramentActivity {
    @ViewInject(R.id.web_cls)
    private WebView WebCls;


    @Override
    protected void initResource() {

    }

    @Override
    protected void initWidget() {
        // Drops any JavaScript interface registered under this name before JavaScript is switched
        // on below.
        WebCls.removeJavascriptInterface("searchBoxJavaBridge");
        WebSettings webSettings = WebCls.getSettings();
        // 支持内容重新布局
        webSettings.setUseWideViewPort(true);
        // 设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        // 开启DOM storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //不保存密码
        webSettings.setSaveFormData(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓冲的模式
        webSettings.setLoadWithOverviewMode(false);

        // Attached before loadUrl so the first page's start and finish already reach the loading
        // indicator.
        WebCls.setWebViewClient(new MyWebViewClient(AboutActivity.this));
        WebCls.loadUrl("http://ss.school.example/Public/app/netschool/index.html");
    }

    @Event(R.id.tv_close)
    private void onTvCloseClick(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        WebCls.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebCls.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the WebView must not be used again, so this stays the last call on it.
        WebCls.destroy();
    }


    private static class MyWebViewClient extends WebViewClient {
        private final WeakReference<AboutActivity> mActivity;

        private MyWebViewClient(AboutActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load clicked links itself, so navigation stays
            // inside this screen.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AboutActivity activity = mActivity.get();
            if (activity != null) {
                activity.closeLoading();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AboutActivity activity = mActivity.get();
            if (activity != null) {
                activity.showLoading(true);
            }

        }
    }

}
