/*
 * Holder for a static row: it only inflates item_dullness_middel, injects and scales its views,
 * and binds no data of its own.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.x;

public class DullnessMiddle extends BaseHolder<GpsEntity> {
    public DullnessMiddle(ViewGroup parent) {
        super(parent, R.layout.item_dullness_middel);
        x.view().inject(this,itemView);
        AutoUtils.auto(itemView);
    }
}
