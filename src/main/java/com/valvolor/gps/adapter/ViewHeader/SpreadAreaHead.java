/*
 * Renders a list header holding an auto-scrolling image carousel built from the banner entities
 * passed to the constructor. onCreateView inflates the layout and keeps the Context. onBindView
 * casts the inflated root to ConvenientBanner, wires BannerHolder pages, indicator icons and this
 * class as the click listener, then starts turning. A tap logs an analytics event and opens
 * SpreadAreaWebActivity with the tapped banner's url, photo and title. startBanner and pauseBanner
 * both act on the carousel stored during binding, so onBindView must have run first.
 */
package com.valvolor.gps.adapter.ViewHeader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.spread.SpreadAreaWebActivity;
import com.valvolor.gps.adapter.ViewHolder.BannerHolder;
import com.valvolor.gps.entity.ApiResulte.SpreardAreaResulte;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.valvolor.gps.view.convenientbanner.ConvenientBanner;
import com.valvolor.gps.view.convenientbanner.holder.CBViewHolderCreator;
import com.valvolor.gps.view.convenientbanner.listener.OnItemClickListener;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SpreadAreaHead implements RecyclerArrayAdapter.ItemView,OnItemClickListener{
    /**
     * The carousel pages and onItemClick read this same list, held by reference, so a click
     * position always indexes the entries that were displayed.
     */
    private List<SpreardAreaResulte.BannerEntity> banners;
    //实例化相应的View控件
    private ConvenientBanner mConvenientBanner;
    private Context context;
    public SpreadAreaHead(List<SpreardAreaResulte.BannerEntity> banners) {
        this.banners=banners;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.item_spreadarea_head, parent, false);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {
        // The root view of item_spreadarea_head must itself be a ConvenientBanner, or this cast
        // throws ClassCastException.
        mConvenientBanner = (ConvenientBanner) headerView;
        //设置需要切换的View
            //设置轮播要显示的item
            mConvenientBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
                        @Override
                        public BannerHolder createHolder() {
                            return new BannerHolder();
                        }
                    }, banners)
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this);
        // Each rebind calls startBanner again; its isTurning guard skips startTurning when the
        // carousel is already scrolling.
        startBanner();
    }


    @Override
    public void onItemClick(int position) {
        MobclickAgent.onEvent(context, "BannerClick");
        //跳轉到web頁面 轉發功能
        Bundle bundle=new Bundle();
        // position is the page index reported by the carousel and is used directly against
        // banners, so it reads url, photo and title from the same entry.
        bundle.putString("url",banners.get(position).getUrl());
        bundle.putString("shareMsg"," ");
        bundle.putString("sharePhoto",banners.get(position).getFocus_photo());
        bundle.putString("photo",banners.get(position).getFocus_photo());
        bundle.putString("title",banners.get(position).getTitle());

        Intent intent=new Intent(context, SpreadAreaWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //开始自动翻页
    public void startBanner() {
        //开始自动翻页
        if (!mConvenientBanner.isTurning()) {
            // 4000 is the interval handed to startTurning, in milliseconds, so pages advance every
            // four seconds.
            mConvenientBanner.startTurning(4000);
        }
    }

    public void pauseBanner() {
        mConvenientBanner.stopTurning();
    }
}
