/*
 * Binds ScreenPictureApi items to rows that show the item's key and a Glide thumbnail. The
 * thumbnail's click calls jupBigSc and the download area's click calls down on the hosting
 * DownScreenPictureActivity. Both listeners cast the context to that activity, so it must be one.
 */
package com.valvolor.gps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.spread.DownScreenPictureActivity;
import com.valvolor.gps.adapter.base.BaseAdapters;
import com.valvolor.gps.api.ScreenPictureApi;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

public class ScreenPictureAdapter extends BaseAdapters {
    private Context context;
    private int srcW;

    public ScreenPictureAdapter(Context context) {
        super(null);
        this.context = context;
        // Width that AutoUtils.getPercentWidthSize derives from 150. It is computed once and
        // appended after "@w_" to every thumbnail URL.
        srcW = AutoUtils.getPercentWidthSize(150);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_screen_picture, null);
            // Only freshly inflated rows are scaled, so a recycled row is not resized a second
            // time.
            AutoUtils.autoSize(convertView);
        }

        final ScreenPictureApi screenPictureEntity = (ScreenPictureApi) getLtData().get(position);
        ImageView imageView = (ImageView) get(convertView, R.id.img);
        TextView textView = (TextView) get(convertView, R.id.tv_name);
        RelativeLayout rlyout = (RelativeLayout) get(convertView, R.id.rlyout_down);

        textView.setText(screenPictureEntity.getKey());

        Glide.with(context).load(screenPictureEntity.getSmall_img_url() + "@w_" + srcW).into(imageView);

        // Both listeners are set again on every bind, so a recycled row acts on its current entity
        // rather than the one it first showed.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DownScreenPictureActivity) context).jupBigSc(screenPictureEntity);
            }
        });
        rlyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DownScreenPictureActivity) context).down(screenPictureEntity);
            }
        });
        return convertView;
    }
}
