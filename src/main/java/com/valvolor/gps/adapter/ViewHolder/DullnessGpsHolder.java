/*
 * Shows one row of a two-column list: the bound entity supplies the left name and the English
 * text, while the right name comes from the adapter's katakana list at the matching index. The
 * holder keeps the adapter so setData can look up that parallel entry.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.DullnessAdapter;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.GpsTextView;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DullnessGpsHolder extends BaseHolder<GpsEntity> {
    @ViewInject(R.id.tv_name_h)
    private GpsTextView mTvNameH;
    @ViewInject(R.id.tv_name_k)
    private GpsTextView mTvNameK;
    @ViewInject(R.id.tv_english)
    private TextView mTvEnglish;
    private DullnessAdapter adapter;

    public DullnessGpsHolder(ViewGroup parent, DullnessAdapter adapter) {
        super(parent, R.layout.item_dullness_gps);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.adapter = adapter;
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        // Subtracts one to skip a single leading row, so adapter position 1 reads katakana index
        // 0; without it the right column would pair with the next entry.
        int position = getAdapterPosition() - 1;
        GpsEntity gpsBin = adapter.getLtKatakana().get(position);
        mTvNameH.setText(data.getName());
        mTvNameK.setText(gpsBin.getName());
        mTvEnglish.setText(data.getEnglish());
    }

}
