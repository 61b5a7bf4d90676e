/*
 * Placeholder row in the exercise list that reuses the item_exercise_choice layout but shows no
 * names. Every setData only resets both name views to the plain underline background.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.GpsTextView;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 练习循环页面 占位图
 */

public class ExerciseChoiceEmpityHolder extends BaseHolder<GpsEntity> {
    @ViewInject(R.id.tv_name_h)
    private GpsTextView mTvNameH;
    @ViewInject(R.id.tv_name_k)
    private GpsTextView mTvNameK;
    public ExerciseChoiceEmpityHolder(ViewGroup parent) {
        super(parent, R.layout.item_exercise_choice);
        x.view().inject(this,itemView);
        AutoUtils.auto(itemView);
    }
    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        // This is the same unselected background that ExerciseChoiceHolder.chooseUI applies, so
        // the placeholder looks like a normal unchosen row.
        mTvNameH.setBackgroundResource(R.drawable.bg_tv_down_line);
        mTvNameK.setBackgroundResource(R.drawable.bg_tv_down_line);
    }
}
