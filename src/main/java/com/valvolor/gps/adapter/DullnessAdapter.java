/*
 * Picks one of four holder kinds for each GpsEntity row from its getPre() value, so a single
 * RecyclerView list can mix pre, middle, footer and ordinary rows. getViewType turns the value
 * into a private type code and OnCreateViewHolder turns that code back into a holder, so both must
 * use the same constants.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.DullnessGpsHolder;
import com.valvolor.gps.adapter.ViewHolder.DullnessGpsPreHolder;
import com.valvolor.gps.adapter.ViewHolder.DullnessMiddle;
import com.valvolor.gps.adapter.ViewHolder.MoreCommonHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.xutils.x;

public class DullnessAdapter extends RecyclerArrayAdapter<GpsEntity>{
    private final int PRE_TYPE = 1;
    private final int OTHER_TYPE = 2;
    private final int MIDDLE_TYPE = 3;
    private final int FOOTER_TYPE = 4;

    /**
     * A GpsEntity list kept apart from the adapter's own items; this class only stores it and
     * hands it back.
     */
    private List<GpsEntity> ltKatakana;

    public List<GpsEntity> getLtKatakana() {
        return ltKatakana;
    }

    public void setLtKatakana(List<GpsEntity> ltKatakana) {
        this.ltKatakana = ltKatakana;
    }

    public DullnessAdapter() {
        super(x.app());
    }

    @Override
    public int getViewType(int position) {
        // Any getPre() value other than 1, 2 or 3, such as 0, keeps this default and becomes an
        // ordinary row.
        int viewType = OTHER_TYPE;
        switch (getItem(position).getPre()) {
            case 1:
                viewType = PRE_TYPE;
                break;
            case 2:
                viewType = MIDDLE_TYPE;
                break;
            case 3:
                viewType = FOOTER_TYPE;
                break;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, pre 3 gives FOOTER_TYPE and so a MoreCommonHolder built with false, while
        // ordinary rows get a DullnessGpsHolder that is passed this adapter.
        return (viewType == PRE_TYPE) ? new DullnessGpsPreHolder(parent) :
                ((viewType == MIDDLE_TYPE) ? new DullnessMiddle(parent) :
                        ((viewType == FOOTER_TYPE) ? new MoreCommonHolder(parent,false) : new DullnessGpsHolder(parent,this)));
    }
}
