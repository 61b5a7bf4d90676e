/*
 * Tests the older study hub and the cartoon, numbers and wallpaper screens it leads to. Each
 * screen starts from its own intent, and the test follows its effects: activities it starts, views
 * filled from the test server, rows stored through DbOperator and files written to external
 * storage. The cartoon test also checks offline use, by pointing the static API address at a
 * closed port and starting the screen again so that it shows the stored line.
 */
package com.valvolor.gps.old;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.AnimationActivity;
import com.valvolor.gps.activity.DownScreenPictureActivity;
import com.valvolor.gps.activity.HappyPractiseActivity;
import com.valvolor.gps.activity.MathActivity;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.PictureActivity;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.db.DbOperator;
import com.valvolor.gps.entity.HappyResopneseEntity;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older hub and its cartoon/words, numbers and wallpaper screens, each started by its intent. */
public class OldStudyScreensTest extends AppTestBase {


    @Test
    public void hubOpensCartoonWordsFeelingsNumbersAndMore() throws Exception {
        HappyPractiseActivity a = Robolectric.buildActivity(HappyPractiseActivity.class).setup().get();
        int[] tiles = {R.id.rlyout_dm, R.id.rlyout_fanshion, R.id.llyout_motion, R.id.llyout_math, R.id.rlyout_jp};
        Class<?>[] screens = {AnimationActivity.class, AnimationActivity.class, AnimationActivity.class, MathActivity.class, MoreClsActivity.class};
        // The three cartoon tiles pass categories "1", "2" and "3"; the numbers and more tiles
        // pass no category, so their extra reads as null.
        String[] cats = {"1", "2", "3", null, null};
        for (int i = 0; i < tiles.length; i++) {
            tap(a.findViewById(tiles[i]));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(cats[i], next.getStringExtra("cat"));
        }
    }

    @Test
    public void cartoonShowsAndPlaysItsLinesAndKeepsThemForOffline() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimationActivity.class).putExtra("cat", "1");
        AnimationActivity a = Robolectric.buildActivity(AnimationActivity.class, intent).setup().get();
        // Category "1" selects the first gift string and the animal title image.
        assertEquals(a.getResources().getStringArray(R.array.gift)[0], ((TextView) a.findViewById(R.id.tv_gift)).getText());
        assertEquals(R.mipmap.img_title_animal, shadowOf(((ImageView) a.findViewById(R.id.llyout_title)).getDrawable()).getCreatedFromResId());
        LinearLayout content = a.findViewById(R.id.llyout_content);
        // The server's lines arrive after start-up; category "1" yields one line.
        waitFor(() -> content.getChildCount() == 1);
        View line = content.getChildAt(0);
        assertEquals("いただきます！", ((TextView) line.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("我开动了！", ((TextView) line.findViewById(R.id.tv_low)).getText().toString());
        assertTrue(line.findViewById(R.id.img) instanceof ImageView);
        View play = line.findViewById(R.id.btn_play);
        play.performClick();
        // Clicking play marks the button as hovered while the sound is handled.
        assertTrue(play.isHovered());
        // the sound is downloaded and the line stored with it
        waitFor(() -> {
            // The line counts as stored once it is saved under category "1" together with a
            // downloaded mp3 file.
            List<HappyResopneseEntity> stored = DbOperator.getHappyStudy("1");
            return stored != null && stored.size() == 1 && stored.get(0).getFileMp3() != null;
        });

        // without the server the stored line is shown
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes as the try block ends, so the address points at a port with no
            // listener.
            BaseConnectApi.ABip = "http://127.0.0.1:" + closed.getLocalPort() + "/Api/";
        }
        // A second cartoon screen cannot reach the server and shows the line stored earlier.
        AnimationActivity offline = Robolectric.buildActivity(AnimationActivity.class, intent).setup().get();
        LinearLayout offlineContent = offline.findViewById(R.id.llyout_content);
        waitFor(() -> offlineContent.getChildCount() == 1);
        assertEquals("我开动了！", ((TextView) offlineContent.getChildAt(0).findViewById(R.id.tv_low)).getText().toString());
    }

    @Test
    public void mathGridShowsTheNumbers() {
        MathActivity a = Robolectric.buildActivity(MathActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        String[] math = a.getResources().getStringArray(R.array.math);
        // The grid has one cell per entry of the math string array, and each cell shows its entry.
        assertEquals(math.length, grid.getAdapter().getCount());
        assertEquals(math[2], ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString());
    }

    @Test
    public void wallpaperGridSavesUnderItsKeyAndOpensTheBigPicture() throws Exception {
        DownScreenPictureActivity a = Robolectric.buildActivity(DownScreenPictureActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        // The three wallpapers come from the server, so the test waits until the grid has all
        // three cells.
        waitFor(() -> grid.getChildCount() == 3);
        View cell = grid.getChildAt(0);
        assertEquals("wall1", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());

        cell.findViewById(R.id.rlyout_down).performClick();
        String done = a.getString(R.string.bizhixiazhaichegngong);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match the stub server's image byte for byte, under DCIM/ZDscreen
        // with the wallpaper's key as its name.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/pic/wall1.png").toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/ZDscreen/wall1.png").toPath()));

        // Tapping the image opens the big picture with the wallpaper's key and file url.
        cell.findViewById(R.id.img).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("wall1", big.getStringExtra("key"));
        assertTrue(big.getStringExtra("url").endsWith("/files/pic/wall1.png"));
    }
}
