/*
 * Shows SpreardAreaResulte.ArticleEntity items in a RecyclerView list. It declares a single view
 * type, so every row gets a SpreadAreaHolder, which does the binding.
 */
package com.valvolor.gps.adapter;

import android.view.ViewGroup;

import com.valvolor.gps.adapter.ViewHolder.SpreadAreaHolder;
import com.valvolor.gps.entity.ApiResulte.SpreardAreaResulte;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.xutils.x;

public class SpreadAreaAdapter extends RecyclerArrayAdapter<SpreardAreaResulte.ArticleEntity> {

    public SpreadAreaAdapter() {
        super(x.app());
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpreadAreaHolder(parent);
    }
}
