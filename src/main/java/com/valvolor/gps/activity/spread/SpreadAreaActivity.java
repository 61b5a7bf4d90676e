/*
 * Shows a promotion area from one SpreadAreaApi response, which holds a banner list and an article
 * list. The banner becomes a SpreadAreaHead header above the articles. onResume and onPause start
 * and pause that banner once it exists. More than one article adds a footer; otherwise fl_more is
 * shown, and its click opens MoreClsActivity. A failed request shows nothing.
 */
package com.valvolor.gps.activity.spread;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.SpreadAreaAdapter;
import com.valvolor.gps.adapter.ViewFooter.MoreCommonFooter;
import com.valvolor.gps.adapter.ViewHeader.SpreadAreaHead;
import com.valvolor.gps.api.SpreadAreaApi;
import com.valvolor.gps.entity.ApiResulte.SpreardAreaResulte;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_spread_area)
public class SpreadAreaActivity extends BaseFramentActivity implements HttpResponseListener {
    private SpreadAreaAdapter adapter;
    @ViewInject(R.id.rc_common)
    private EasyRecyclerView mRcCommon;
    @ViewInject(R.id.fl_more)
    private FrameLayout mFlMore;
    private SpreardAreaResulte areaResulte;
    /**
     * Null until the first response arrives, so onResume and onPause skip it until then.
     */
    private SpreadAreaHead banner;

    @Override
    protected void initResource() {
        adapter = new SpreadAreaAdapter();
        HttpManager manager = new HttpManager(this, this);
        manager.doPost(new SpreadAreaApi());
    }

    @Override
    protected void initWidget() {
        mRcCommon.setLayoutManager(new LinearLayoutManager(x.app()));
        mRcCommon.setAdapter(adapter);
    }

    @Event(R.id.btn_close)
    private void onIvBackClick(View v) {
        finish();
    }

    @Event(R.id.fl_more)
    private void onFlMoreClick(View v) {
        jumpActivity(MoreClsActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null)
            banner.startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.pauseBanner();
    }

    @Override
    public void onSuccess(String content, String mothed) {
        areaResulte = JSONObject.parseObject(content, SpreardAreaResulte.class);
        // The header is added before the articles so it sits at the top. Only after this point do
        // onResume and onPause start or pause the banner.
        banner = new SpreadAreaHead(areaResulte.getBanner());
        adapter.addHeader(banner);
        adapter.addAll(areaResulte.getArticle());
        // For example, 2 or more articles add the footer, while 1 or 0 show fl_more.
        if (areaResulte.getArticle().size() > 1) {
            adapter.addFooter(new MoreCommonFooter());
        } else {
            mFlMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String content) {

    }
}
