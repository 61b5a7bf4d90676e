/*
 * Tests the extended-study hub against the test server. The hub shows the daily entry, each topic
 * tile starts its screen with a category extra, and the share icon opens the share card only once
 * the entry has loaded. The card is checked for its failing share path, which shows a toast and
 * closes, and for saving the daily picture into a DCIM folder when storage permission is granted.
 */
package com.valvolor.gps.spread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.spread.AnimationActivity;
import com.valvolor.gps.activity.spread.DownScreenPictureActivity;
import com.valvolor.gps.activity.spread.HappyStudyActivity;
import com.valvolor.gps.activity.spread.MathActivity;
import com.valvolor.gps.activity.spread.SpreadShareActivity;
import com.valvolor.gps.activity.spread.SpreadStudyActivity;
import com.valvolor.gps.api.BaseConnectApi;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The hub of the extended study and its daily share card. */
public class SpreadStudyTest extends AppTestBase {

    /**
     * Waits for the daily title to be filled in, which marks the entry as loaded from the server.
     */
    private static SpreadStudyActivity hub() throws Exception {
        SpreadStudyActivity hub = Robolectric.buildActivity(SpreadStudyActivity.class).setup().get();
        TextView title = hub.findViewById(R.id.tv_day_title);
        waitFor(() -> title.length() > 0);
        return hub;
    }

    /** The share card as the hub opens it. */
    private static SpreadShareActivity shareCard() throws Exception {
        SpreadStudyActivity hub = hub();
        tap(hub.findViewById(R.id.iv_day_share));
        // The hub's intent is replayed into a fresh card activity, so the card gets exactly the
        // extras the hub sends.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(SpreadShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SpreadShareActivity.class, intent).setup().get();
    }

    @Test
    public void hubShowsTheDailyEntryAndOpensTheTopicsWithTheirCat() throws Exception {
        SpreadStudyActivity hub = hub();
        assertEquals("今日もいい天気ですね。", ((TextView) hub.findViewById(R.id.tv_day_title)).getText().toString());
        assertEquals("今天也是个好天气呢。", ((TextView) hub.findViewById(R.id.tv_day_msg)).getText().toString());

        int[] tiles = {R.id.iv_fashion, R.id.iv_emotion, R.id.iv_animation, R.id.iv_vedio, R.id.iv_math, R.id.iv_picture};
        Class<?>[] screens = {HappyStudyActivity.class, HappyStudyActivity.class, AnimationActivity.class,
                AnimationActivity.class, MathActivity.class, DownScreenPictureActivity.class};
        // The three arrays are parallel, pairing each tile with its screen and category; the
        // wallpaper tile sends no cat, so null is expected.
        String[] cats = {"2", "3", "8", "6", "7", null};
        for (int i = 0; i < tiles.length; i++) {
            tap(hub.findViewById(tiles[i]));
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(cats[i], next.getStringExtra("cat"));
        }
    }

    @Test
    public void shareOpensNothingBeforeTheEntryHasLoaded() throws Exception {
        // With the dead base the entry never loads; the error toast marks that the request has
        // failed.
        BaseConnectApi.ABip = HappyListTest.DEAD;
        Activity hub = Robolectric.buildActivity(SpreadStudyActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        tap(hub.findViewById(R.id.iv_day_share));
        // No activity is started, because there is no loaded entry to put on a card.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void shareCardHandsTheCardToTheShareServiceAndClosesWithItsFailure() throws Exception {
        SpreadShareActivity card = shareCard();
        assertEquals("今日もいい天気ですね。", ((TextView) card.findViewById(R.id.tv_day_title)).getText().toString());
        // The test expects this share to fail: the card shows the failure toast and finishes.
        tap(card.findViewById(R.id.tv_wb));
        waitFor(card::isFinishing);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCardDownloadWithPermissionSavesThePictureIntoDcim() throws Exception {
        // Granting write permission beforehand lets the save go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpreadShareActivity card = shareCard();
        tap(card.findViewById(R.id.tv_down));
        waitFor(card::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.down_picture_suc),
                ShadowToast.getTextOfLatestToast());
        // Exactly one png must land in the folder, matching the served daily picture byte for
        // byte.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/五十音图").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/pic/day.png").toPath()),
                Files.readAllBytes(saved[0].toPath()));
    }
}
