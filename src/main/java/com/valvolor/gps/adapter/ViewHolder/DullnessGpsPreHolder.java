/*
 * Binds a single-label row: it inflates item_dullness_pre, injects the tv_pre view through xUtils,
 * and on each setData writes the entity's name into that label.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DullnessGpsPreHolder extends BaseHolder<GpsEntity> {
    @ViewInject(R.id.tv_pre)
    private TextView mTvPre;

    public DullnessGpsPreHolder(ViewGroup parent) {
        super(parent, R.layout.item_dullness_pre);
        x.view().inject(this,itemView);
        AutoUtils.auto(itemView);
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        mTvPre.setText(data.getName());
    }
}
