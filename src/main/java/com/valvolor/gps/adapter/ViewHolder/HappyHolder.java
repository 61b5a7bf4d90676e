/*
 * Binds one phrase entry to a list row and shows its two content fields. Its play button logs two
 * analytics events and passes the entity's audio to the shared MediaPlayerUtil. The click handler
 * uses the entity kept from the latest setData, so a recycled row plays what it currently shows.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HappyHolder extends BaseHolder<HappyResopneseEntity> {

    @ViewInject(R.id.tv_top)
    private TextView mTvTop;
    @ViewInject(R.id.tv_low)
    private TextView mTvLow;

    private MediaPlayerUtil playerUtil;
    private HappyResopneseEntity data;

    public HappyHolder(ViewGroup parent, MediaPlayerUtil playerUtil) {
        super(parent, R.layout.item_fanshion);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.playerUtil = playerUtil;
    }

    @Override
    public void setData(HappyResopneseEntity data) {
        super.setData(data);
        this.data = data;
        mTvTop.setText(data.getJp_content());
        mTvLow.setText(data.getCn_content());
    }

    @Event(R.id.ibtn_play)
    private void onIbtnPlayClick(View v){
        //埋点
        collectionsClick("PopularPlay");
        collectionsClick("FeelingPlay");
        // A non-empty fileMp3 takes priority and the audio field is the fallback; the clicked view
        // goes to the player with the source.
        if (AbStrUtil.isEmpty(data.getFileMp3())){
            playerUtil.playLocalMp3(data.getAudio(),v);
        }else {
            playerUtil.playLocalMp3(data.getFileMp3(),v);
        }
    }
}
