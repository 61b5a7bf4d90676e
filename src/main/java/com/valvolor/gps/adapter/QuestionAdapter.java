/*
 * Chat list whose row kind depends only on position: even rows (0, 2, …) use QuestionCHolder and
 * odd rows use QuestionUHolder. The items themselves are never checked, so the data must be added
 * in strict alternating order, starting with the service side.
 */
package com.valvolor.gps.adapter;

import android.content.Entity;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvolor.gps.adapter.ViewHolder.QuestionCHolder;
import com.valvolor.gps.adapter.ViewHolder.QuestionUHolder;

import org.xutils.x;

/**
 * The feedback chat: rows alternate between the service's bubble (even) and the user's (odd).
 */
public class QuestionAdapter extends RecyclerArrayAdapter<Entity> {

    public QuestionAdapter() {
        super(x.app());
    }

    @Override
    public int getViewType(int position) {
        return position % 2;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new QuestionCHolder(parent) : new QuestionUHolder(parent);
    }
}
