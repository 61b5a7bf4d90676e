/*
 * Chooses a holder for each GpsEntity row from getPre(). A value of 2 gives a middle row, 3 gives
 * a footer MoreCommonHolder built with false, and any other value gives an ordinary
 * TwisteSoundsGpsHolder that is handed this adapter. getViewType and OnCreateViewHolder must agree
 * on the private codes.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.MoreCommonHolder;
import com.valvolor.gps.adapter.ViewHolder.TwisteSoundsGpsHolder;
import com.valvolor.gps.adapter.ViewHolder.TwisteSoundsMiddle;
import com.valvolor.gps.entity.GpsEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.xutils.x;

public class TwisteSoundsAdapter extends RecyclerArrayAdapter<GpsEntity> {
    /**
     * These codes belong to this adapter only: here 1 marks a middle row, while DullnessAdapter
     * uses 1 for pre rows.
     */
    private final int MIDDEL_TYPE = 1;
    private final int OTHER_TYPE = 2;
    private final int FOOTER_TYPE = 3;

    /**
     * Stored and returned only; rows are built from the adapter's own items, not from this list.
     */
    private List<GpsEntity> ltKatakana;


    public List<GpsEntity> getLtKatakana() {
        return ltKatakana;
    }

    public void setLtKatakana(List<GpsEntity> ltKatakana) {
        this.ltKatakana = ltKatakana;
    }

    public TwisteSoundsAdapter() {
        super(x.app());
    }

    @Override
    public int getViewType(int position) {
        int viewType;

        switch (getItem(position).getPre()) {
            case 2:
                viewType = MIDDEL_TYPE;
                break;
            case 3:
                viewType = FOOTER_TYPE;
                break;
            default:
                viewType = OTHER_TYPE;
                break;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == MIDDEL_TYPE) ? new TwisteSoundsMiddle(parent) :
                ((viewType == FOOTER_TYPE) ? new MoreCommonHolder(parent,false) : new TwisteSoundsGpsHolder(parent, this));
    }
}
