/*
 * Grid adapter that shows each string of the given array in its own cell. A recycled cell gets the
 * new text on the old view instead of being inflated again.
 */
package com.valvolor.gps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvolor.gps.R;

/**
 * The numbers (R.array.math), one grid cell each.
 */
public class StudyMathAdapter extends BaseAdapter {
    private String[] list;
    private Context context;

    public StudyMathAdapter(String[] list, Context context) {
        // The array is held, not copied, so changes made to it later show up after
        // notifyDataSetChanged.
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below needs item_study_math to have a TextView as its root; a recycled cell is
        // reused as it is.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_study_math, null);
        ((TextView) convertView).setText(list[position]);
        return convertView;
    }
}
