/*
 * Banner page view: createView makes one center-cropped image view per page, and UpdateUI loads
 * the entry's picture into it with Glide. UpdateUI writes into mIv, so createView must have run
 * first on the same holder.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvolor.gps.entity.ApiResulte.SpreardAreaResulte;
import com.valvolor.gps.view.convenientbanner.holder.Holder;

/**
 * Banner page: the banner's focus picture.
 */
public class BannerHolder implements Holder<SpreardAreaResulte.BannerEntity> {
    private ImageView mIv;

    @Override
    public View createView(Context context) {
        mIv = new ImageView(context);
        mIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mIv;
    }

    @Override
    public void UpdateUI(Context context, int position, SpreardAreaResulte.BannerEntity data) {
        // Glide loads asynchronously and replaces any earlier load into the same view.
        Glide.with(context).load(data.getFocus_photo()).into(mIv);
    }
}
