/*
 * Binds one animation phrase entry to a list row: setData shows its two text fields and loads its
 * image through Glide at a screen-scaled width. The share button logs two analytics events and
 * opens SpreadShareActivity with the entity as a Parcelable. The play button logs two events and
 * passes an audio source to the shared MediaPlayerUtil. Both click handlers read the entity stored
 * by the latest setData call.
 */
package com.valvolor.gps.adapter.ViewHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.spread.SpreadShareActivity;
import com.valvolor.gps.adapter.base.BaseHolder;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AnimationHolder extends BaseHolder<HappyResopneseEntity> {

    @ViewInject(R.id.tv_top)
    private TextView mTvTop;
    @ViewInject(R.id.tv_low)
    private TextView mTvLow;
    @ViewInject(R.id.riv)
    private RoundedImageView mRiv;

    private MediaPlayerUtil playerUtil;
    /**
     * Kept so that after recycling, the click handlers act on the entity this row currently shows.
     */
    private HappyResopneseEntity data;
    private int srcW ;



    public AnimationHolder(ViewGroup parent, MediaPlayerUtil playerUtil) {
        super(parent, R.layout.item_animation);
        x.view().inject(this, itemView);
        AutoUtils.auto(itemView);
        this.playerUtil = playerUtil;
        // Computed once by AutoUtils from a design width of 400, then appended to every image URL,
        // e.g. a result of 300 yields image + "@w_300".
        srcW =  AutoUtils.getPercentWidthSize(400);
    }

    @Override
    public void setData(HappyResopneseEntity data) {
        super.setData(data);
        this.data = data;
        mTvTop.setText(data.getJp_content());
        mTvLow.setText(data.getCn_content());
        Glide.with(getContext()).load(data.getImage()+"@w_"+srcW).into(mRiv);
    }

    @Event(R.id.tv_share)
    private void onTvShareClick(View v){
        //埋点
        collectionsClick("EpisodeShare");
        collectionsClick("CartoonShare");
        Bundle bundle=new Bundle();
        bundle.putParcelable("animal",data);
        jumpActivity(SpreadShareActivity.class,bundle);
    }

    @Event(R.id.ibtn_play)
    private void onIbtnPlayClick(View v){
        //埋点
        collectionsClick("EpisodePlay");
        collectionsClick("CartoonPlay");

        // A non-empty fileMp3 takes priority and the audio field is the fallback; the clicked view
        // is passed along with the source.
        if (AbStrUtil.isEmpty(data.getFileMp3())){
            playerUtil.playLocalMp3(data.getAudio(),v);
        }else {
            playerUtil.playLocalMp3(data.getFileMp3(),v);
        }
    }
}
