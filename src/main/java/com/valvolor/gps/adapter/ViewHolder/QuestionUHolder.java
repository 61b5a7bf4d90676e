/*
 * Inflates the holder_qs_u layout, injects its text view and scales it; setData binds nothing, so
 * the row shows whatever text the layout itself holds.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.content.Entity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人类问题
 */

public class QuestionUHolder extends BaseHolder<Entity> {

    //留着更改内容
    @ViewInject(R.id.tv_qs)
    private TextView mTvQs;

    public QuestionUHolder(ViewGroup parent) {
        super(parent, R.layout.holder_qs_u);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
    }

    /**
     * No field of the Entity argument is read here.
     */
    @Override
    public void setData(Entity data) {

    }
}
