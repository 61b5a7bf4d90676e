/*
 * Opens the kana pager the way the chart does, with a GpsEntity from DbUtil's combined rows in the
 * DATA extra, and then inspects the page fragment for a given kana. Sounds go through Robolectric
 * MediaPlayer shadows that are installed before each test. Sounds.player is the last player
 * created, and its data source names the asset it plays. The checks cover the opening page and its
 * sound, the stroke animation toggle, the writing pad, the row indicator with its placeholder
 * cells, and how often the sound repeats.
 */
package com.valvolor.gps.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.StudyGpsActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.fragment.StudyGpsFragment;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;
import com.valvolor.gps.utils.DbUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyGpsActivityTest extends AppTestBase {

    @Before
    public void sounds() {
        // Installed before every test so the activity's player is captured and given a 500 ms
        // length.
        Sounds.install();
    }

    /** Opens the pager as the chart does, on the kana of the given row and column. */
    private StudyGpsActivity open(int category, int row, int section) {
        // The section argument counts hiragana columns with placeholders included; the page the
        // pager lands on can differ, as the や row test shows.
        GpsEntity gps = DbUtil.getInstance().getComBin(category, row).getLtHiragana().get(section);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyGpsActivity.class);
        intent.putExtra("DATA", gps);
        return Robolectric.buildActivity(StudyGpsActivity.class, intent).setup().get();
    }

    /** The page of this kana. */
    private static View page(StudyGpsActivity activity, String name) {
        // A page is matched by the name of the GpsEntity in its DATA argument; if no attached page
        // shows that kana, an AssertionError is thrown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof StudyGpsFragment && name.equals(((GpsEntity) f.getArguments().getParcelable("DATA")).getName()))
                return f.getView();
        throw new AssertionError("no page for " + name);
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pagerShowsTheTappedKanaPlaysItsSoundAndItsStrokes() throws Exception {
        StudyGpsActivity activity = open(0, 1, 1);
        // き is column 1 of the か row, and with no placeholders the list runs か カ き キ …, so its
        // page index is 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        View ki = page(activity, "き");
        assertEquals("ki", ((TextView) ki.findViewById(R.id.tv_english)).getText().toString());
        assertEquals(Sounds.asset("sound/ki.wav"), shadowOf(Sounds.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Sounds.player).getState());

        // the stroke animation pauses and plays again
        GifDrawable strokes = (GifDrawable) ((GifImageView) ki.findViewById(R.id.gif_study)).getDrawable();
        assertTrue(strokes.isPlaying());
        tap(ki.findViewById(R.id.btn_animal));
        assertFalse(strokes.isPlaying());
        tap(ki.findViewById(R.id.btn_animal));
        waitFor(strokes::isPlaying);

        // a voiced kana has no animation, and no stroke button to tap
        assertFalse(page(open(1, 2, 3), "で").findViewById(R.id.btn_animal).isShown());
    }

    @Test
    public void writingPadReportsADrawnMoveAndClears() throws Exception {
        StudyGpsActivity activity = open(0, 0, 0);
        View a = page(activity, "あ");
        View pad = activity.findViewById(R.id.paint);
        View write = a.findViewById(R.id.btn_paint);
        // The pad is found on the activity, not the page, and stays hidden until a page's write
        // button is tapped.
        assertEquals(View.GONE, pad.getVisibility());
        tap(write);
        assertEquals(View.VISIBLE, pad.getVisibility());

        long t = SystemClock.uptimeMillis();
        // One stroke from (10, 10) to (60, 80) as a down, move, up sequence sharing one down time.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 80, 0));
        // the move reached the page: its button now offers to clear
        assertEquals(R.drawable.selector_imgbtn_clear_write, background(write));
        assertFalse(padIsBlank(pad));

        tap(write);
        assertEquals(R.drawable.selector_imgbtn_write, background(write));
        assertTrue(padIsBlank(pad));
    }

    /** Draws the pad and tells whether its stroke path is empty. */
    private static boolean padIsBlank(View pad) {
        // A 100 by 100 bitmap is enough because only the path recorded by the shadow canvas is
        // inspected, not pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        pad.draw(canvas);
        return shadowOf(canvas).getDrawnPath(0).isEmpty();
    }

    @Test
    public void indicatorShowsThePagesRowAndSkipsPlaceholders() throws Exception {
        // や row: や (い) ゆ (え) よ; the pager holds や ヤ ゆ ユ よ ヨ
        StudyGpsActivity activity = open(0, 7, 4);
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_study_gps);
        // Column 4 is よ. The indicator has one child per column, placeholders included, which
        // gives 5 children and row 4 expanded with its hiragana marked.
        assertEquals(5, rows.getChildCount());
        assertRowShown(rows, 4, true);
        for (int i : new int[]{1, 3}) {
            View placeholder = rows.getChildAt(i).findViewById(R.id.ll_gps);
            // Placeholders at 1 and 3 (い and え) take no clicks and use the faded orange text
            // color.
            assertFalse(placeholder.hasOnClickListeners());
            assertEquals(activity.getResources().getColor(R.color.tv_orange_low),
                    ((TextView) placeholder.findViewById(R.id.tv_name_h)).getCurrentTextColor());
        }
        // tapping ユ in the ゆ row turns to page 3
        rows.getChildAt(2).findViewById(R.id.tv_name_secend).performClick();
        // In the pager list without placeholders (や ヤ ゆ ユ よ ヨ) ユ is index 3, and row 2 is now
        // expanded with its katakana marked.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        assertRowShown(rows, 2, false);
    }

    /** Only this row is expanded, with its hiragana or its katakana marked. */
    private static void assertRowShown(ViewGroup rows, int shown, boolean hiragana) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(i == shown ? View.VISIBLE : View.GONE, row.findViewById(R.id.ll_gps_data).getVisibility());
            assertEquals(i == shown ? View.GONE : View.VISIBLE, row.findViewById(R.id.ll_gps).getVisibility());
        }
        View data = rows.getChildAt(shown);
        // The marked script gets bg_study_gps_choose and the other gets the underline background,
        // so both cells of the expanded row are checked.
        assertEquals(hiragana ? R.drawable.bg_study_gps_choose : R.drawable.bg_tv_down_line, background(data.findViewById(R.id.tv_name_first)));
        assertEquals(hiragana ? R.drawable.bg_tv_down_line : R.drawable.bg_study_gps_choose, background(data.findViewById(R.id.tv_name_secend)));
    }

    @Test
    public void soundRepeatsAsOftenAsTheVoiceSettingSays() throws Exception {
        // A voice setting of 2 is stored before the activity opens, so the first sound plays
        // twice.
        AbSharedUtil.putInt(RuntimeEnvironment.getApplication(), "voice", 2);
        open(0, 0, 0);
        assertEquals(Sounds.asset("sound/a.wav"), shadowOf(Sounds.player).getDataSource());
        // 510 ms passes the 500 ms length once: the first play is over, but the player has started
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(Sounds.LENGTH + 10));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Sounds.player).getState());
        // After a second 510 ms both plays have ended, and the player reports completion.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(Sounds.LENGTH + 10));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(Sounds.player).getState());
    }
}
