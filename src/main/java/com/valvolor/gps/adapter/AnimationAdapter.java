/*
 * Shows HappyResopneseEntity rows in a RecyclerView through AnimationHolder. Every holder gets the
 * same MediaPlayerUtil, which is built once with the application context, and onDestory releases
 * that shared player.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.AnimationHolder;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.x;

/**
 * Des:快乐时 动画
 */

public class AnimationAdapter extends RecyclerArrayAdapter<HappyResopneseEntity> {
    /**
     * One player per adapter, shared by all rows rather than created for each holder.
     */
    private MediaPlayerUtil mediaPlayerUtils;

    public AnimationAdapter() {
        super(x.app());
        mediaPlayerUtils = new MediaPlayerUtil(x.app());
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnimationHolder(parent, mediaPlayerUtils);
    }

    public void onDestory() {
        mediaPlayerUtils.destory();
    }
}
