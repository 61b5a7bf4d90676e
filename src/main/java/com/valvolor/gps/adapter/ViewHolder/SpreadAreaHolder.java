/*
 * Shows one article card with a rounded image, a title and a label, and opens either a web page or
 * a share screen depending on which part is tapped. setData stores the article so both click
 * handlers can build a Bundle from it. Each handler records its own click event before starting
 * its activity. The image is loaded with Glide from the list photo address.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.spread.SpreadAreaShareActivity;
import com.valvolor.gps.activity.spread.SpreadAreaWebActivity;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.ApiResulte.SpreardAreaResulte;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpreadAreaHolder extends BaseHolder<SpreardAreaResulte.ArticleEntity> {

    @ViewInject(R.id.riv)
    private RoundedImageView mRiv;
    @ViewInject(R.id.tv_top)
    private TextView mTvTop;
    @ViewInject(R.id.tv_low)
    private TextView mTvLow;

    /**
     * Set in setData and read by both click handlers, so the handlers depend on a bind having
     * happened first.
     */
    private SpreardAreaResulte.ArticleEntity articleEntity;


    public SpreadAreaHolder(ViewGroup parent) {
        super(parent, R.layout.item_spreadare);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
    }

    @Override
    public void setData(SpreardAreaResulte.ArticleEntity data) {
        super.setData(data);
        articleEntity = data;
        mTvTop.setText(data.getTitle());
        mTvLow.setText(data.getLabel());
        // Loading into the same ImageView replaces any earlier Glide request for it, so a recycled
        // holder shows the new article's image.
        Glide.with(getContext()).load(data.getList_photo()).into(mRiv);
    }

    @Event(R.id.riv)
    private void onRivClick(View v) {
        collectionsClick("TabloidCardClick");
        // The web screen receives the keys url, shareMsg, sharePhoto, photo and title.
        Bundle bundle = new Bundle();
        bundle.putString("url", articleEntity.getUrl());
        bundle.putString("shareMsg", articleEntity.getShare_message());
        bundle.putString("sharePhoto", articleEntity.getShare_photo());
        bundle.putString("photo", articleEntity.getList_photo());
        bundle.putString("title", articleEntity.getTitle());
        jumpActivity(SpreadAreaWebActivity.class, bundle);
    }

    @Event(R.id.iv_share)
    private void onIvShareClick(View v) {
        collectionsClick("TabloidShare");
        // The share screen gets share_msg and share_photo with underscores, unlike the camelCase
        // keys sent to the web screen, so each receiving activity must read its own spelling.
        Bundle bundle = new Bundle();
        bundle.putString("share_msg", articleEntity.getShare_message());
        bundle.putString("share_photo", articleEntity.getShare_photo());
        bundle.putString("photo", articleEntity.getList_photo());
        bundle.putString("url", articleEntity.getUrl());
        bundle.putString("title", articleEntity.getTitle());
        jumpActivity(SpreadAreaShareActivity.class, bundle);
    }
}
