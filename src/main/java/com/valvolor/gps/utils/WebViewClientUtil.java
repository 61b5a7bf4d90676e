/*
 * WebView page events reach the activity only through a weak reference. Page start calls
 * showLoading(true) and page finish calls closeLoading. Once the activity has been collected, both
 * callbacks do nothing.
 */
package com.valvolor.gps.utils;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvolor.gps.activity.base.BaseFramentActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps links inside the WebView and shows the screen's loading view while a page loads.
 */
public class WebViewClientUtil extends WebViewClient {
    /**
     * Weak so that a WebView outliving its screen does not keep the activity from being collected.
     */
    private final WeakReference<BaseFramentActivity> mActivity;

    public WebViewClientUtil(BaseFramentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        BaseFramentActivity activity = mActivity.get();
        if (activity != null)
            activity.showLoading(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BaseFramentActivity activity = mActivity.get();
        if (activity != null)
            activity.closeLoading();
    }
}
