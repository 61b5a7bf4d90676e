/*
 * Opens an article page with the extras an article card passes, taps its share button and builds
 * the share sheet from the intent the page started. Which platform entries appear depends on what
 * the package manager reports as installed. The tests register a stub ACTION_SEND activity,
 * register nothing, or grant storage permission so the article picture is saved from the test
 * server.
 */
package com.valvolor.gps.tabloid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.spread.SpreadAreaShareActivity;
import com.valvolor.gps.activity.spread.SpreadAreaWebActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article page's share sheet: the share stand-in and the picture download. */
public class ArticleShareTest extends AppTestBase {

    private String files(String path) {
        return "http://127.0.0.1:" + server.port() + "/files/" + path;
    }

    /** Opens the article page as an article card does and taps its share button. */
    private SpreadAreaShareActivity shareSheet() throws Exception {
        Intent article = new Intent(RuntimeEnvironment.getApplication(), SpreadAreaWebActivity.class)
                .putExtra("url", files("page/article1.html?id=1"))
                .putExtra("shareMsg", "一起来学五十音图")
                .putExtra("sharePhoto", files("pic/article.png"))
                .putExtra("photo", files("pic/article.png"))
                .putExtra("title", "五十音图学习方法");
        SpreadAreaWebActivity web = Robolectric.buildActivity(SpreadAreaWebActivity.class, article).setup().get();
        tap(web.findViewById(R.id.iv_share));
        // The share button starts the sheet activity, and its intent is replayed into a real one
        // so the sheet receives the article's extras.
        Intent share = shadowOf(web).getNextStartedActivity();
        return Robolectric.buildActivity(SpreadAreaShareActivity.class, share).setup().get();
    }

    @Test
    public void shareHandsTheArticleToTheInstalledWeChat() throws Exception {
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        // With this activity and its text/plain ACTION_SEND filter registered, the sheet shows
        // tv_wx; with nothing registered, as in the next test, tv_wx is hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, send);

        SpreadAreaShareActivity sheet = shareSheet();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_wx).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_qq).getVisibility());
        tap(sheet.findViewById(R.id.tv_wx));
        Intent sent = shadowOf(sheet).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("五十音图学习方法", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is shareMsg, a newline, then the page url with &is=open appended; & fits
        // because the url already carries ?id=1.
        assertEquals("一起来学五十音图\n" + files("page/article1.html?id=1") + "&is=open",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        // Returning RESULT_OK for the sent intent produces the asserted toast and finishes the
        // sheet.
        shadowOf(sheet).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void withoutThePlatformAppTheShareFailsAndTheSheetCloses() throws Exception {
        SpreadAreaShareActivity sheet = shareSheet();
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_wx).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_frend).getVisibility());
        // tv_wb is tapped with no app for it registered; the sheet finishes asynchronously, so the
        // test waits before reading the toast.
        tap(sheet.findViewById(R.id.tv_wb));
        waitFor(sheet::isFinishing);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithPermissionSavesThePictureIntoTheGallery() throws Exception {
        // Storage permission is granted first so the download can write the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpreadAreaShareActivity sheet = shareSheet();
        tap(sheet.findViewById(R.id.tv_down));
        waitFor(sheet::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.down_picture_suc),
                ShadowToast.getTextOfLatestToast());
        // Exactly one PNG lands in DCIM/五十音图 under external storage, byte for byte the same as the
        // stub server's picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/五十音图").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/pic/article.png").toPath()),
                Files.readAllBytes(saved[0].toPath()));
    }
}
