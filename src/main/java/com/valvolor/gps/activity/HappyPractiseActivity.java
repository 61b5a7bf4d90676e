/*
 * Menu screen whose buttons open practice screens and log each choice through collectionsClick.
 * Three buttons open AnimationActivity with cat "1", "2" or "3", which picks that screen's title,
 * layout and data; one opens MathActivity, and one opens MoreClsActivity without logging.
 */
package com.valvolor.gps.activity;

import android.os.Bundle;
import android.view.View;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * ===============================
 * 描    述：欢乐练习的activity
 * ===============================
 */
@ContentView(R.layout.activity_happy_practise_old)
public class HappyPractiseActivity extends BaseFramentActivity {
    @Override
    protected void initResource() {

    }

    @Override
    protected void initWidget() {

    }

    /**
     * Home simply finishes this screen, returning to whatever started it.
     */
    @Event(R.id.btn_home)
    private void onbtnHomeClick(View view) {
        finish();
    }

    @Event(R.id.rlyout_dm)
    private void onllyoutDmClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("cat", "1");
        jumpActivity(AnimationActivity.class, bundle);
        collectionsClick("Cartoon");
    }

    @Event(R.id.rlyout_fanshion)
    private void onrlyoutFanshionClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("cat", "2");
        jumpActivity(AnimationActivity.class, bundle);
        collectionsClick("Catchword");
    }

    @Event(R.id.llyout_math)
    private void onllyoutMathClick(View view) {
        jumpActivity(MathActivity.class);
        collectionsClick("Digital");
    }

    @Event(R.id.llyout_motion)
    private void onllyoutMotionClick(View view) {
        Bundle bundle = new Bundle();
        // Category "3" selects the third title image in AnimationActivity's titleSrc.
        bundle.putString("cat", "3");
        jumpActivity(AnimationActivity.class, bundle);
        collectionsClick("Emotion");
    }

    @Event(R.id.rlyout_jp)
    private void onrlyoutJpClick(View view) {
        jumpActivity(MoreClsActivity.class);
    }
}
