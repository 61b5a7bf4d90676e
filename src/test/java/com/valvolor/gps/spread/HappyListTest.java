/*
 * Exercises the extended-study list screens. Each loads the entries of one category from the
 * server, stores them in the local database and shows them in a RecyclerView; when the server is
 * unreachable, it falls back to the stored rows. The math screen also saves each entry's sound as
 * <id>.mp3 in the download folder, reuses a file already on disk and plays the sound on tap. Each
 * screen shows either a list footer or a separate more frame, depending on its entry count.
 */
package com.valvolor.gps.spread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.spread.AnimationActivity;
import com.valvolor.gps.activity.spread.HappyStudyActivity;
import com.valvolor.gps.activity.spread.MathActivity;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.DbUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The list screens of the extended study: popular words/feelings, cartoons/film lines, numbers. */
public class HappyListTest extends AppTestBase {

    /**
     * A loopback address on port 1, where connections fail; it forces the offline path.
     */
    static final String DEAD = "http://127.0.0.1:1/Api/";

    /**
     * Starts a screen with the category passed as the cat extra and runs the screen through setup.
     */
    static <T extends Activity> T start(Class<T> screen, String cat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cat", cat);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    /**
     * The list is the first child of the container with the given id, not the view with that id
     * itself.
     */
    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    static RecyclerArrayAdapter<?> adapter(RecyclerView list) {
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    /** The row shown at this position, once the list has laid it out. */
    static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the list bind the row; the view holder exists only after layout.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads one stored entry by its id directly from the database, without going through any
     * screen.
     */
    static HappyResopneseEntity stored(int id) throws Exception {
        return DbUtil.getInstance().db.findById(HappyResopneseEntity.class, id);
    }

    @Test
    public void listShowsTheCatStoresItAndShowsItOfflineFromTheDatabase() throws Exception {
        HappyStudyActivity online = start(HappyStudyActivity.class, "2");
        RecyclerView list = list(online, R.id.rc_common);
        // The server answers category 2 with seven entries.
        waitFor(() -> adapter(list).getCount() == 7);
        assertEquals("流行语", ((TextView) online.findViewById(R.id.tv_title)).getText().toString());
        View first = row(list, 0);
        assertEquals("すごい！", text(first, R.id.tv_top));
        assertEquals("好厉害！", text(first, R.id.tv_low));
        // All seven entries are saved in the database under category 2.
        assertEquals(7, DbUtil.getInstance().getHappyStudy("2").size());

        // With the base pointed at the dead address, the second screen can show only what the
        // first one stored.
        BaseConnectApi.ABip = DEAD;
        HappyStudyActivity offline = start(HappyStudyActivity.class, "2");
        RecyclerView again = list(offline, R.id.rc_common);
        waitFor(() -> adapter(again).getCount() == 7);
        assertEquals("よろしく！", text(row(again, 6), R.id.tv_top));
    }

    @Test
    public void tappingAnEntryPlaysItsCachedSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each created player's shadow, so the last one in the list is the player the tap
        // created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MathActivity screen = start(MathActivity.class, "7");
        String mp3 = AbFileUtil.getFileDownloadDir(screen) + "15.mp3";
        // Waits for both the full list and the saved sound path of entry 15, the entry shown in
        // the first row.
        waitFor(() -> adapter(list(screen, R.id.rc_math)).getCount() == 10 && stored(15).getFileMp3() != null);
        // Registers the file with the shadow player as 1000 ms long with no preparation delay, so
        // the player is able to start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(1000, 0));

        View first = row(list(screen, R.id.rc_math), 0);
        assertEquals("一", text(first, R.id.tv_number));
        View play = first.findViewById(R.id.ibtn_play);
        tap(play);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(mp3), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The play button is marked hovered while its sound plays.
        assertTrue(play.isHovered());
    }

    @Test
    public void mp3IsNamedByIdAndAFileOnDiskIsReused() throws Exception {
        String dir = AbFileUtil.getFileDownloadDir(RuntimeEnvironment.getApplication());
        // A file already named 15.mp3 must be kept as it is, not replaced by the download.
        Files.write(new File(dir + "15.mp3").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        start(MathActivity.class, "7");
        waitFor(() -> stored(16) != null && stored(16).getFileMp3() != null);

        assertEquals(dir + "16.mp3", stored(16).getFileMp3());
        // Entry 16 gets the served tone file saved under its id with the .mp3 name, whatever the
        // served file's own extension.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/sound/tone.wav").toPath()),
                Files.readAllBytes(new File(dir + "16.mp3").toPath()));
        assertEquals(dir + "15.mp3", stored(15).getFileMp3());
        assertEquals("kept", new String(Files.readAllBytes(new File(dir + "15.mp3").toPath()), StandardCharsets.UTF_8));
    }

    /** Saves entries of the cat until it holds n, then opens the screen without the server. */
    private static void checkMore(Class<? extends Activity> screen, String cat, int listId, int n, boolean footer)
            throws Exception {
        // Starts at the stored count, so only the missing entries are added. Ids are 100 times the
        // category plus the index, e.g. category 3 and index 6 give 306.
        for (int id = DbUtil.getInstance().getHappyStudy(cat).size(); id < n; id++) {
            HappyResopneseEntity entity = new HappyResopneseEntity();
            entity.setId(100 * Integer.parseInt(cat) + id);
            entity.setCategory(cat);
            entity.setJp_content("ja" + id);
            entity.setCn_content("zh" + id);
            DbUtil.getInstance().db.save(entity);
        }
        Activity a = start(screen, cat);
        RecyclerView list = list(a, listId);
        waitFor(() -> adapter(list).getCount() == n);
        View frame = a.findViewById(R.id.fl_more);
        // footer true means the adapter holds one item beyond the n entries and the frame is
        // hidden; false means there is no extra item and the frame is visible.
        assertEquals(screen.getSimpleName() + " " + n, footer, adapter(list).getItemCount() == n + 1);
        assertEquals(footer ? View.GONE : View.VISIBLE, frame.getVisibility());
        if (!footer) {
            // On the study screen only a child of the frame opens more; on the other screens the
            // frame itself is tapped.
            View more = screen == HappyStudyActivity.class ? frame.findViewById(R.id.tv_common_more_cls) : frame;
            tap(more);
            assertEquals(MoreClsActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void moreFooterOrFrameByEntryCount() throws Exception {
        // Offline, the counts come only from the database. The calls run in order, each adding one
        // entry to the same category, so each pair shows where the footer replaces the frame: at 7
        // entries for category 3, 2 for category 6 and 8 for category 7.
        BaseConnectApi.ABip = DEAD;
        checkMore(HappyStudyActivity.class, "3", R.id.rc_common, 6, false);
        checkMore(HappyStudyActivity.class, "3", R.id.rc_common, 7, true);
        checkMore(AnimationActivity.class, "6", R.id.rc_common, 1, false);
        checkMore(AnimationActivity.class, "6", R.id.rc_common, 2, true);
        checkMore(MathActivity.class, "7", R.id.rc_math, 7, false);
        checkMore(MathActivity.class, "7", R.id.rc_math, 8, true);
    }
}
