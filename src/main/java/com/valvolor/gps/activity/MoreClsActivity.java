/*
 * Shows a web page whose base address comes from a POST request. initResource sends MoreClsApi
 * through HttpManager with this activity as listener. onSuccess then loads the returned content,
 * joined with the UMENG_MORE_CLS meta-data value, into the WebView set up in initWidget.
 */
package com.valvolor.gps.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.api.MoreClsApi;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.WebViewClientUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：更多精彩
 */
@ContentView(R.layout.activity_more_cls)
public class MoreClsActivity extends BaseFramentActivity implements HttpResponseListener {

    @ViewInject(R.id.web_cls)
    private WebView WebCls;

    private HttpManager manager;

    @Override
    protected void initResource() {
        collectionsClick("MoreWonderful");
        manager = new HttpManager(this, this);
        manager.doPost(new MoreClsApi());
    }

    @Override
    protected void initWidget() {

        // The interface registered under this name is removed before JavaScript is enabled below.
        WebCls.removeJavascriptInterface("searchBoxJavaBridge");
        WebSettings settings = WebCls.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);                            // 允许javascript执行
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);                                //不保存表单数据
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);                //默认使用缓存
        settings.setLoadWithOverviewMode(false);                        //详细内容详细显示

        // Page loading is handled by WebViewClientUtil, which is given this activity.
        WebCls.setWebViewClient(new WebViewClientUtil(this));
    }

    @Override
    public void onFailure(String content) {

    }

    @Override
    public void onSuccess(String content, String HttpApiName) {
        // The response body is used as the start of the address, with the meta-data value appended
        // unchanged.
        WebCls.loadUrl(content + AbAppUtil.readMetaDataFromApplication(this, "UMENG_MORE_CLS"));
    }

    @Event(R.id.tv_close)
    private void onTvCloseClick(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, so this call must stay
        // paired with the one in onPause.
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
        // The WebView is destroyed after super.onDestroy, once the activity is being torn down.
        WebCls.destroy();
    }
}
