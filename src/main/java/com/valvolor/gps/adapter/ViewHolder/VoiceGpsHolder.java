/*
 * Binds a row with a hiragana name, a katakana name from the adapter's parallel list, and an
 * English reading, with both names colored by the entity's remark. The katakana list is read one
 * index behind the row position, so the adapter's positions run one ahead of that list.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.VoiceAdapter;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.view.GpsTextView;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoiceGpsHolder extends BaseHolder<GpsEntity> {

    @ViewInject(R.id.tv_name_h)
    private GpsTextView mTvNameH;
    @ViewInject(R.id.tv_name_k)
    private GpsTextView mTvNameK;
    @ViewInject(R.id.tv_english)
    private TextView mTvEnglish;
    private VoiceAdapter adapter;

    public VoiceGpsHolder(ViewGroup parent, VoiceAdapter adapter) {
        super(parent, R.layout.item_voice_gps);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.adapter = adapter;
    }

    @Override
    public void setData(GpsEntity data) {
        super.setData(data);
        int curr = getAdapterPosition();
        // Position 1 reads katakana index 0, position 2 reads index 1, and so on.
        GpsEntity gpsBin = adapter.getLtKatakana().get(curr - 1);
        //文字颜色选择
        int colorId = "0".equals(data.getRemark()) ? R.color.tv_orange_low : R.color.tv_orange_deep;
        mTvNameH.setTextColor(x.app().getResources().getColor(colorId));
        mTvNameK.setTextColor(x.app().getResources().getColor(colorId));
        mTvNameH.setText(data.getName());
        mTvNameK.setText(gpsBin.getName());
        mTvEnglish.setText(data.getEnglish());
    }
}
