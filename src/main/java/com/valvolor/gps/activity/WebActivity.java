/*
 * Shows a web page in a WebView with a title and a close button, all bound through xUtils
 * annotations. initResource reads the URL, title and tag flag from the base class's bundle, and
 * onSaveInstanceState writes them back under the same keys. initWidget uses those fields, so it
 * relies on initResource having run first. The WebView's timers follow the activity's resume and
 * pause, and the view is destroyed along with the activity.
 */
package com.valvolor.gps.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.utils.WebViewClientUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_promotion)
public class WebActivity extends BaseFramentActivity {

    @ViewInject(R.id.web_cls)
    private WebView WebCls;

    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;

    private String url;
    private String title;
    private boolean tag;

    @Override
    protected void initResource() {
        url = bundle.getString("url");
        title = bundle.getString("title");
        tag = bundle.getBoolean("tag");
    }

    @Override
    protected void initWidget() {
        mTvTitle.setText(title);

        // Removes the searchBoxJavaBridge object that older WebView versions expose to page
        // scripts, since JavaScript is turned on just below.
        WebCls.removeJavascriptInterface("searchBoxJavaBridge");
        WebSettings settings = WebCls.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(false);

        WebCls.setWebViewClient(new WebViewClientUtil(this));
        // When tag is true, a fixed suffix starting with ? is appended to the url exactly as it
        // is.
        WebCls.loadUrl(tag ? url + "?tag/APP-AN-AD-WSY" : url);
    }

    @Event(R.id.tv_close)
    private void onTvCloseClick(View view) {
        finish();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("title", title);
        outState.putBoolean("tag", tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebCls.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In WebView, pauseTimers is process-wide: it pauses JavaScript timers in every WebView,
        // and onResume undoes it.
        WebCls.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebCls.destroy();
    }
}
