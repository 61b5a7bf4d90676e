/*
 * Picks a holder for each GpsEntity row from getPre(). A value of 1 gives VoiceGpsPreHolder, 3
 * gives a footer MoreCommonHolder, and the rest give an ordinary VoiceGpsHolder that is handed
 * this adapter.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.MoreCommonHolder;
import com.valvolor.gps.adapter.ViewHolder.VoiceGpsHolder;
import com.valvolor.gps.adapter.ViewHolder.VoiceGpsPreHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.xutils.x;

public class VoiceAdapter extends RecyclerArrayAdapter<GpsEntity> {

    private final int PRE_TYPE = 1;
    private final int OTHER_TYPE = 2;
    private final int FOOTER_TYPE = 3;

    /**
     * Held only for callers through the getter and setter; the rows come from the adapter's own
     * items.
     */
    private List<GpsEntity> ltKatakana;

    public List<GpsEntity> getLtKatakana() {
        return ltKatakana;
    }

    public void setLtKatakana(List<GpsEntity> ltKatakana) {
        this.ltKatakana = ltKatakana;
    }

    public VoiceAdapter() {
        super(x.app());
    }

    @Override
    public int getViewType(int position) {
        int viewType;
        switch (getItem(position).getPre()) {
            case 1:
                viewType = PRE_TYPE;
                break;
            case 3:
                viewType = FOOTER_TYPE;
                break;
            default:
                // This adapter has no middle type, so a row with pre 2, which DullnessAdapter
                // shows as a middle row, renders here as an ordinary row.
                viewType = OTHER_TYPE;
                break;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == PRE_TYPE) ? new VoiceGpsPreHolder(parent) :
                ((viewType == FOOTER_TYPE) ? new MoreCommonHolder(parent) : new VoiceGpsHolder(parent,this));
    }
}
