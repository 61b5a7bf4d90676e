/*
 * Shows the quiz score from ExercisesActivity: a fixed count of 15, percent right, and average
 * seconds per question, and lets the user retry or close.
 */
package com.valvolor.gps.activity.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_exercises_resulte)
public class ExercisesResulteActivity extends BaseFramentActivity {

    @ViewInject(R.id.tv_number)
    private TextView mTvNumber;
    @ViewInject(R.id.tv_percent)
    private TextView mTvPercent;
    @ViewInject(R.id.tv_time)
    private TextView mTvTime;

    private int right;
    private long time;

    @Override
    protected void initResource() {
        time = bundle.getLong("time");
        right = bundle.getInt("right");
    }

    @Override
    protected void initWidget() {
        mTvNumber.setText("答题数:   15题");

        // Truncated toward zero; for example, 11 right gives 73.33, shown as 73%.
        double percent = 1.0 * right / 15 * 100;
        mTvPercent.setText("正确率:   " + (int) percent + "%");

        // Integer division of total milliseconds by 15 questions times 1000; for example, 95000 ms
        // shows 6 seconds.
        mTvTime.setText("平均每题用时" + (time / 15000) + "秒");
    }

    @Event(R.id.btn_agin)
    private void onBtnAginClick(View v) {
        collectionsClick("AnswerRedo");
        jumpActivityFinish(ExercisesActivity.class);
    }

    @Event(R.id.iv_close)
    private void onIvCloseClick(View v) {
        scrollToFinishActivity();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys initResource reads.
        outState.putLong("time", time);
        outState.putInt("right", right);
    }
}
