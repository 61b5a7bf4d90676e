/*
 * Inflates a fixed middle row for the twisted-sounds list, then injects and scales it; it has no
 * fields and no binding, so it shows only what its layout defines.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.x;

public class TwisteSoundsMiddle extends BaseHolder<GpsEntity> {
    public TwisteSoundsMiddle(ViewGroup parent) {
        super(parent, R.layout.item_twistesounds_middel);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
    }


}
