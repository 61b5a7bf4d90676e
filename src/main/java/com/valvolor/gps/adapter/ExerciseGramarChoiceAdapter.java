/*
 * Chooses a holder for each GpsEntity row of an exercise list. A row whose remark is "0" gets the
 * empty holder; otherwise getPre() picks a pre, middle or ordinary holder. getViewType returns a
 * private type code and OnCreateViewHolder maps it back, passing this adapter to the pre and
 * ordinary holders.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.DullnessMiddle;
import com.valvolor.gps.adapter.ViewHolder.ExerciseChoiceEmpityHolder;
import com.valvolor.gps.adapter.ViewHolder.ExerciseChoiceHolder;
import com.valvolor.gps.adapter.ViewHolder.ExerciseChoicePreHolder;
import com.valvolor.gps.entity.GpsEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.xutils.x;

public class ExerciseGramarChoiceAdapter extends RecyclerArrayAdapter<GpsEntity> {
    private final int PRE_TYPE = 1;
    private final int OTHER_TYPE = 2;
    private final int MIDDLE_TYPE = 3;
    private final int EMPTY_TYPE = 4;

    private List<GpsEntity> ltKatakana;

    public List<GpsEntity> getLtKatakana() {
        return ltKatakana;
    }

    public void setLtKatakana(List<GpsEntity> ltKatakana) {
        this.ltKatakana = ltKatakana;
    }

    public ExerciseGramarChoiceAdapter() {
        super(x.app());
    }

    @Override
    public int getViewType(int position) {
        int viewType = OTHER_TYPE;
        // The remark test runs before getPre(), so a row with remark "0" and pre 1 still gets
        // EMPTY_TYPE. Putting the literal first makes a null remark simply not match.
        if("0".equals(getItem(position).getRemark())){
            return EMPTY_TYPE;
        }else{
            // Unlike DullnessAdapter, there is no case for 3 here, so a row with pre 3 becomes
            // OTHER_TYPE.
            switch (getItem(position).getPre()) {
                case 1:
                    viewType = PRE_TYPE;
                    break;
                case 2:
                    viewType = MIDDLE_TYPE;
                    break;
            }
        }

        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == PRE_TYPE) ? new ExerciseChoicePreHolder(parent,this) :
                ((viewType == MIDDLE_TYPE) ? new DullnessMiddle(parent) :
                        ((viewType == EMPTY_TYPE) ? new ExerciseChoiceEmpityHolder(parent) : new ExerciseChoiceHolder(parent,this)));
    }
}
