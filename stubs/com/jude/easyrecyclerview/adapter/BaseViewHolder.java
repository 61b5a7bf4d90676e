// Stand-in for the EasyRecyclerView library's BaseViewHolder: a RecyclerView holder inflating its layout.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Called with the item of the data list this holder is bound to. */
    public void setData(M data) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
