/*
 * Drives MainActivity's home menu through Robolectric. Flings are fed straight to onFling, and the
 * main looper is advanced by fixed amounts so animations can finish. Visibility of the menu views
 * is checked before and after each step. The last test checks that a stored push flag and a bus
 * message each show their badge dot.
 */
package com.valvolor.gps.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * An upward fling has toY smaller than fromY, for example 500 to 300. Both events sit at x
     * 100, 50 ms apart, with zero velocities.
     */
    private static void fling(MainActivity home, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        home.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0),
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, toY, 0), 0, 0);
    }

    private static int visibility(MainActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void studyEntryFansOutAndItsSubButtonOpensTheKanaChart() throws Exception {
        MainActivity home = start();
        fling(home, 500, 300);
        // 800 ms lets the fling's animation end before the menu is checked.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, visibility(home, R.id.llyout_tab));
        assertEquals(View.VISIBLE, visibility(home, R.id.rl_set));

        tap(home.findViewById(R.id.llyout_study));
        assertEquals(View.VISIBLE, visibility(home, R.id.img_study_gps));
        assertEquals(View.VISIBLE, visibility(home, R.id.img_study_vedio));
        tap(home.findViewById(R.id.img_study_gps));
        assertEquals(StudyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second tap on the study entry folds its sub-buttons again within 200 ms.
        tap(home.findViewById(R.id.llyout_study));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, visibility(home, R.id.img_study_gps));
    }

    @Test
    public void aSecondFlingDuringTheAnimationIsIgnored() {
        MainActivity home = start();
        fling(home, 500, 300);
        // Sent while the first animation still runs, so the logo stays hidden.
        fling(home, 300, 500);
        assertEquals(View.INVISIBLE, visibility(home, R.id.rlyout_logo));
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        fling(home, 300, 500);
        // The downward fling brings the logo back at once, while the tab row hides only after the
        // animation time.
        assertEquals(View.VISIBLE, visibility(home, R.id.rlyout_logo));
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, visibility(home, R.id.llyout_tab));
    }

    @Test
    public void aDownwardFlingFoldsTheFannedOutMenu() throws Exception {
        MainActivity home = start();
        fling(home, 500, 300);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        tap(home.findViewById(R.id.llyout_practise));
        assertEquals(View.VISIBLE, visibility(home, R.id.img_screen));
        fling(home, 300, 500);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, visibility(home, R.id.img_screen));
        assertEquals(View.GONE, visibility(home, R.id.img_study_more));
        // Folding also resets the practise entry's tag to false.
        assertEquals(false, home.findViewById(R.id.llyout_practise).getTag());
    }

    @Test
    public void storedPushFlagShowsItsDotAndCodeTwoLightsBoth() throws Exception {
        // Written before the activity starts, so the stored flag is read at creation.
        AbSharedUtil.putBoolean(RuntimeEnvironment.getApplication(), "BC_NT_M", true);
        MainActivity home = start();
        assertEquals(View.VISIBLE, visibility(home, R.id.iv_sprear_point));
        assertEquals(View.GONE, visibility(home, R.id.iv_article_point));

        RxBus.getDefault().post(2, "new");
        // Delivery can be asynchronous, so the main looper runs until the dot shows.
        waitFor(() -> visibility(home, R.id.iv_article_point) == View.VISIBLE);
    }
}
