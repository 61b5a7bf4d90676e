/*
 * Provides a fixed header row for an EasyRecyclerView adapter, inflating the same
 * item_dullness_middel layout that DullnessMiddle uses, scaling it with AutoUtils, and on every
 * bind writing a constant label into its tv_name view.
 */
package com.valvolor.gps.adapter.ViewHeader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class DullnessExerciseHead implements RecyclerArrayAdapter.ItemView {
    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dullness_middel,parent,false);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {
        TextView mTv = (TextView)headerView.findViewById(R.id.tv_name);
        mTv.setText("浊音");
    }
}
