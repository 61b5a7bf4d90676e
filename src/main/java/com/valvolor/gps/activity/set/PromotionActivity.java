/*
 * Shows a promotional image passed in by the caller. When the image is tapped, it records an
 * ADClick event and hands the linked page to WebActivity. Tapping the background or the close
 * button just dismisses it.
 */
package com.valvolor.gps.activity.set;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.WebActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_promotion)
public class PromotionActivity extends BaseFramentActivity {

    @ViewInject(R.id.img)
    private RoundedImageView img;

    private String imgUrl;
    private String viewUrl;

    @Override
    protected void initResource() {
        // url is the image address to load, and view is the page opened when the image is tapped.
        imgUrl = bundle.getString("url");
        viewUrl = bundle.getString("view");
    }

    @Override
    protected void initWidget() {
        Glide.with(this).load(imgUrl).into(img);
    }

    @Event(R.id.rlyout_main)
    private void onrlyoutMainClick(View view) {
        finish();
    }

    @Event(value = R.id.ibtn_close)
    private void onibtnCloseClick(View view) {
        finish();
    }

    @Event(R.id.img)
    private void onimgClick(View view) {
        collectionsClick("ADClick");
        Bundle bundle = new Bundle();
        bundle.putString("url", viewUrl);
        bundle.putString("title", getString(R.string.promotion_zaodao));
        // tag is true here, while the about page in SetActivity passes false to the same
        // WebActivity.
        bundle.putBoolean("tag", true);
        jumpActivityFinish(WebActivity.class, bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves both addresses under the same keys initResource reads.
        super.onSaveInstanceState(outState);
        outState.putString("url", imgUrl);
        outState.putString("view", viewUrl);
    }
}
