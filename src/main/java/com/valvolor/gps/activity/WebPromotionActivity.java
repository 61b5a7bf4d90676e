/*
 * Shows a promotion web page in a WebView. The bundle's url, with a fixed tag path appended, is
 * loaded with JavaScript, DOM storage and database storage enabled and form data not saved;
 * WebViewClientUtil handles navigation. WebView timers follow the activity's resume and pause, and
 * the view is destroyed with the activity. The close button just finishes.
 */
package com.valvolor.gps.activity;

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

@ContentView(R.layout.activity_web_promotion)
public class WebPromotionActivity extends BaseFramentActivity {

    @ViewInject(R.id.web_cls)
    private WebView WebCls;

    private String url;

    @Override
    protected void initResource() {
        url = bundle.getString("url");
    }

    @Override
    protected void initWidget() {
        // Removes the JavaScript interface named searchBoxJavaBridge so pages cannot call it by
        // that name.
        WebCls.removeJavascriptInterface("searchBoxJavaBridge");
        WebSettings webSettings = WebCls.getSettings();
        webSettings.setUseWideViewPort(true);
        //如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);

        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //表单数据
        webSettings.setSaveFormData(false);
        //设置缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //true：无论页面内容宽度多大，其宽度始终和WebView的宽度一致
        //false:页面内容的宽度大于WebView的宽度，则使用自动缩放
        webSettings.setLoadWithOverviewMode(false);

        // Navigation and page events go to WebViewClientUtil instead of the default WebView
        // client.
        WebCls.setWebViewClient(new WebViewClientUtil(this));

        // The suffix is appended as-is, with no check for a trailing slash on url.
        WebCls.loadUrl(url+"/tag/APP-AN-AD-WSY");

    }


    @Event(R.id.tv_close)
    private void onTvCloseClick(View view) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url",url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on all WebViews in the process, not just this one, so
        // they are paired with this activity's pause and resume.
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
        // The WebView cannot be used after this call.
        WebCls.destroy();
    }
}
