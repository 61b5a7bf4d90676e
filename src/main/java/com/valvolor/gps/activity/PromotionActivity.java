/*
 * Full-screen promotion that shows the image at the bundle's "url". Tapping the image records
 * "ADClick" and replaces this screen with WebPromotionActivity for the "view" address. Tapping the
 * background or the close button just finishes. Both values are saved under their original keys,
 * so a recreated screen reads them the same way.
 */
package com.valvolor.gps.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.common.ImageOptionsUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_promotion_old)
public class PromotionActivity extends BaseFramentActivity {
    @ViewInject(R.id.img)
    private ImageView img;

    private String imgUrl;
    private String viewUrl;

    @Override
    protected void initResource() {
        // Both values are read from the inherited bundle with no null check, so the caller must
        // supply it.
        imgUrl = bundle.getString("url");
        viewUrl = bundle.getString("view");
    }

    @Override
    protected void initWidget() {
        x.image().bind(img, imgUrl, ImageOptionsUtils.get(0, 0, 10, R.drawable.bg_question_input));
    }

    @Event(R.id.rlyout_main)
    private void onrlyoutMainClick(View view) {
        finish();
    }

    @Event(R.id.ibtn_close)
    private void onibtnCloseClick(View view) {
        finish();
    }

    @Event(R.id.img)
    private void onimgClick(View view) {
        collectionsClick("ADClick");
        // This local bundle shadows the inherited field. It passes viewUrl under "url", the key
        // WebPromotionActivity reads.
        Bundle bundle = new Bundle();
        bundle.putString("url",viewUrl);
        jumpActivityFinish(WebPromotionActivity.class,bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url",imgUrl);
        outState.putString("view",viewUrl);
    }
}
