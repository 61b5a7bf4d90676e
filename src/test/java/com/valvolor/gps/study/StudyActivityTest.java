/*
 * Drives the study chart screen under Robolectric. It finds the voiceless page's chart, waits
 * until the first kana cell is laid out and reads cells by adapter position. Tapping a kana cell
 * starts the pager activity with that kana in the DATA extra. Tapping a row label, once the mobile
 * data prompt is confirmed, starts the video activity on the test server's lesson address.
 */
package com.valvolor.gps.study;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.StudyActivity;
import com.valvolor.gps.activity.StudyGpsActivity;
import com.valvolor.gps.activity.VideoActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.fragment.VoicelessFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StudyActivityTest extends AppTestBase {

    /** The chart of the voiceless page, once GetAllGpsRx has filled it. */
    private RecyclerView voicelessChart(StudyActivity activity) throws Exception {
        VoicelessFragment page = null;
        // If several voiceless fragments are attached, the last one listed is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof VoicelessFragment) page = (VoicelessFragment) f;
        final RecyclerView chart = (RecyclerView) ((ViewGroup) page.getView()).getChildAt(0);
        // Position 2 is the first kana cell, so once its holder exists the header, the あ row label
        // and at least one kana are bound.
        waitFor(() -> chart.findViewHolderForAdapterPosition(2) != null);
        return chart;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A kana cell: hiragana, katakana and romaji. */
    private static String kana(RecyclerView chart, int position) {
        View cell = chart.findViewHolderForAdapterPosition(position).itemView;
        return text(cell, R.id.tv_name_h) + " " + text(cell, R.id.tv_name_k) + " " + text(cell, R.id.tv_english);
    }

    @Test
    public void chartListsVoicelessKanaAndOpensThePagerOnATap() throws Exception {
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView chart = voicelessChart(activity);
        // header, then the あ row: its label cell and its kana with their katakana
        assertEquals("清音", text(chart.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        assertEquals("あ行", text(chart.findViewHolderForAdapterPosition(1).itemView, R.id.tv_pre));
        assertEquals("あ ア a", kana(chart, 2));
        // Position 8 is か: 0 is the header, 1 the あ label, 2 to 6 are あ い う え お, and 7 is the か
        // label.
        assertEquals("か カ ka", kana(chart, 8));

        chart.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyGpsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped kana travels as a parcelable GpsEntity under the DATA key, the same extra the
        // pager tests build by hand.
        assertEquals("か", ((GpsEntity) next.getParcelableExtra("DATA")).getName());

        // the radio buttons turn the pages; the lesson button shows past the first page
        activity.findViewById(R.id.rbtn_twist).performClick();
        // rbtn_twist selects the third page, index 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_gps)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void rowLabelPlaysTheRowsLessonAfterTheMobileDataPrompt() throws Exception {
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView chart = voicelessChart(activity);
        tap(chart.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pre));
        // Robolectric's network is mobile data: the alert asks first
        Dialog alert = ShadowDialog.getLatestDialog();
        findText(alert.findViewById(android.R.id.content), "继续").performClick();
        // The video activity starts asynchronously after the prompt's button is clicked, so the
        // test polls for it instead of reading it at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("あ行", video.getStringExtra("title"));
        // The expected path is the API address with its /Api/ segment replaced, so "…/Api/"
        // becomes "…/files/video/lesson.mp4" on whatever port the test server took.
        assertEquals(server.api().replace("/Api/", "/files/video/lesson.mp4"), video.getStringExtra("path"));
    }
}
