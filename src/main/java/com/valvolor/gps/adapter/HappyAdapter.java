/*
 * Shows HappyResopneseEntity rows in a RecyclerView with HappyHolder. Each holder shares the one
 * MediaPlayerUtil created with the application context in the constructor.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.HappyHolder;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.x;

public class HappyAdapter extends RecyclerArrayAdapter<HappyResopneseEntity>{
    /**
     * Shared by every holder this adapter creates; onDestory releases it through destory().
     */
    private  MediaPlayerUtil mediaPlayerUtils;

    public HappyAdapter() {
        super(x.app());
        mediaPlayerUtils=new MediaPlayerUtil(x.app());
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HappyHolder(parent,mediaPlayerUtils);
    }

    /**
     * 使用此方法的时候一定要在生命周期结束的时候调用
     */
    public void onDestory(){
        mediaPlayerUtils.destory();
    }
}
