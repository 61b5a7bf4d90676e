/*
 * Base list adapter over a raw List that leaves getView to subclasses and adds a per-row cache of
 * child views. get keeps a SparseArray of the children it has found in the row view's tag, so each
 * id costs a findViewById only the first time it is asked for on that view.
 */
package com.valvolor.gps.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over ltData; get(convertView, id) finds a child once and keeps it in the row's tag.
 */
public abstract class BaseAdapters extends BaseAdapter {
    private List ltData;

    public BaseAdapters(List ltData) {
        this.ltData = ltData;
    }

    public List getLtData() {
        return ltData;
    }

    public void setLtData(List ltData) {
        this.ltData = ltData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return ltData == null ? 0 : ltData.size();
    }

    @Override
    public Object getItem(int position) {
        return ltData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public View get(View convertView, int id) {
        // The row view's tag is used for this cache; a row whose tag holds something else fails
        // this cast.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // An id that is not found is stored as null and looked up again on the next call.
            views.put(id, child);
        }
        return child;
    }
}
