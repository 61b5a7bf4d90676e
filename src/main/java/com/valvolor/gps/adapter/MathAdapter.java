/*
 * Lists HappyResopneseEntity rows with MathHolder and passes every holder the one MediaPlayerUtil
 * that the adapter owns.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.MathHolder;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.x;

public class MathAdapter extends RecyclerArrayAdapter<HappyResopneseEntity> {

    private MediaPlayerUtil playerUtil;

    public MathAdapter() {
        super(x.app());
        // Unlike the other player adapters, this player is built with the int stored under the
        // "voice" key through AbSharedUtil. The value is read once here, so a later change to it
        // does not reach an adapter that already exists.
        playerUtil = new MediaPlayerUtil(x.app(), AbSharedUtil.getInt(x.app(), "voice"));
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MathHolder(parent, playerUtil);
    }

    /**
     * 使用此方法的时候一定要在生命周期结束的时候调用
     */
    public void onDestory() {
        playerUtil.destory();
    }

}
