package com.valvolor.gps.adapter.ViewHeader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Title row at the head of the voiceless (清音) chart.
 */
public class VoiceHead implements RecyclerArrayAdapter.ItemView {
    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dullness_middel, parent, false);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {
        TextView mTv = (TextView) headerView.findViewById(R.id.tv_name);
        mTv.setText("清音");
    }
}
