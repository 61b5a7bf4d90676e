package com.valvolor.gps.adapter.ViewHeader;

import android.view.View;
import android.widget.TextView;

import com.valvolor.gps.R;

/**
 * Title row at the head of the voiceless (清音) chart: the voiced header's row with its own label.
 */
public class VoiceHead extends DullnessExerciseHead {

    @Override
    public void onBindView(View headerView) {
        TextView mTv = (TextView) headerView.findViewById(R.id.tv_name);
        mTv.setText("清音");
    }
}
