/*
 * Starts the app from its launcher intent and follows the welcome screen until it finishes, then
 * checks which screens it started. Normally that is the home screen alone after the splash. When
 * the installed version name is changed, it is the update screen on top of the home screen,
 * showing the update notes.
 */
package com.valvolor.gps.activity;

import android.content.Intent;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.set.UploadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private WelcomActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher activity must be the welcome screen for the rest of the test to
        // hold.
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        WelcomActivity welcom = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        waitFor(welcom::isFinishing);
        return welcom;
    }

    @Test
    public void withoutUpdateOrAdTheHomeScreenFollowsTheSplash() throws Exception {
        long start = System.currentTimeMillis();
        WelcomActivity welcom = launch();
        // The splash waits at least two seconds before starting the home screen.
        assertEquals(true, System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivity.class.getName(), shadowOf(welcom).getNextStartedActivity().getComponent().getClassName());
        // A null here shows that the home screen was the only start.
        assertNull(shadowOf(welcom).getNextStartedActivity());
    }

    @Test
    public void anUpdateOpensTheUpdateScreenOverTheHomeScreen() throws Exception {
        // Changing the installed version name before launch is what makes the welcome screen also
        // start UploadActivity, as the waits below check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.2.0";
        WelcomActivity welcom = launch();
        // a reply slower than the splash's 2 s timer still opens the update screen, after it
        waitFor(() -> shadowOf(welcom).peekNextStartedActivity().getComponent().getClassName().equals(UploadActivity.class.getName()));
        // the most recent start first: the update screen, then the home screen under it
        Intent update = shadowOf(welcom).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(welcom).getNextStartedActivity().getComponent().getClassName());

        // Built from the intent the welcome screen sent, the update screen must show both numbered
        // update notes.
        UploadActivity screen = Robolectric.buildActivity(UploadActivity.class, update).setup().get();
        assertEquals("1.修复已知问题\n2.优化视频播放", ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
    }
}
