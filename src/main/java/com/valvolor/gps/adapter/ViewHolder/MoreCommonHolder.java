/*
 * Renders a footer row whose tap records a "Boutique" click and opens MoreClsActivity. A divider
 * image is shown or hidden in setData by a flag fixed at construction, so a holder keeps the same
 * divider state for every item it binds.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MoreCommonHolder extends BaseHolder<GpsEntity> {

    @ViewInject(R.id.iv_line)
    private ImageView mIvLine;
    //是否显示分割线
    private boolean showLine;

    public MoreCommonHolder(ViewGroup parent, boolean line) {
        super(parent, R.layout.item_common_more_cls_footer);
        AutoUtils.auto(itemView);
        x.view().inject(this, itemView);
        showLine = line;
    }

    /**
     * Same as the two-argument form with line set to true.
     */
    public MoreCommonHolder(ViewGroup parent) {
        super(parent, R.layout.item_common_more_cls_footer);
        AutoUtils.auto(itemView);
        x.view().inject(this, itemView);
        //默认显示
        showLine = true;
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        //是否显示分割线
        mIvLine.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);
    }

    @Event(R.id.tv_common_more_cls)
    private void onTvCommonMoreClsClick(View view) {
        collectionsClick("Boutique");
        jumpActivity(MoreClsActivity.class);
    }

}
