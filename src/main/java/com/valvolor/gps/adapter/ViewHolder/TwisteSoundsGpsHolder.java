/*
 * Binds a row showing a hiragana name, the matching katakana name and an English reading. The
 * hiragana and English come from the bound entity. The katakana is looked up in a parallel list
 * held by the adapter at the same position, so the two lists must stay aligned and cover every
 * row.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.TwisteSoundsAdapter;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.GpsTextView;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TwisteSoundsGpsHolder extends BaseHolder<GpsEntity> {

    @ViewInject(R.id.tv_name_h)
    private GpsTextView mTvNameH;
    @ViewInject(R.id.tv_name_k)
    private GpsTextView mTvNameK;
    @ViewInject(R.id.tv_english)
    private TextView mTvEnglish;

    private TwisteSoundsAdapter adapter;

    public TwisteSoundsGpsHolder(ViewGroup parent, TwisteSoundsAdapter adapter) {
        super(parent, R.layout.item_twistesounds_gps);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.adapter = adapter;
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        //片假名对象
        int curr = getAdapterPosition();
        GpsEntity katakana = adapter.getLtKatakana().get(curr);
        //平假名
        mTvNameH.setText(data.getName());
        //片假名
        mTvNameK.setText(katakana.getName());
        mTvEnglish.setText(data.getEnglish());

    }

}
