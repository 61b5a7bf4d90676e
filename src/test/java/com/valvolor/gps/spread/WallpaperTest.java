/*
 * Tests the wallpaper grid and the full-size picture screen it opens. Opening a picture downloads
 * it into DCIM/ZDscreen under its key; the download button then reports success and hides itself.
 * With permission, the grid's own download writes one png into a different DCIM folder. A picture
 * screen destroyed before its download finishes leaves no file, which is checked with a local
 * socket server that answers only after the screen is gone.
 */
package com.valvolor.gps.spread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.PictureActivity;
import com.valvolor.gps.activity.spread.DownScreenPictureActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper grid and the big picture it opens. */
public class WallpaperTest extends AppTestBase {

    /**
     * Reads a picture exactly as the test server serves it, for byte comparison.
     */
    private static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/server/files/pic/" + name).toPath());
    }

    /** The grid's first cell (wall1), once the server's list is shown. */
    private static View firstCell(DownScreenPictureActivity grid) throws Exception {
        GridView gridView = grid.findViewById(R.id.gridview);
        // The server lists three wallpapers, so the grid counts as loaded once all three cells
        // exist.
        waitFor(() -> gridView.getChildCount() == 3);
        View cell = gridView.getChildAt(0);
        assertEquals("wall1", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        return cell;
    }

    @Test
    public void gridOpensTheBigPictureWhoseDownloadKeepsIt() throws Exception {
        DownScreenPictureActivity grid = Robolectric.buildActivity(DownScreenPictureActivity.class).setup().get();
        tap(firstCell(grid).findViewById(R.id.img));
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), intent.getComponent().getClassName());
        // The key extra names the picture, and the big screen uses it as the saved file's base
        // name: key wall1 gives wall1.png.
        assertEquals("wall1", intent.getStringExtra("key"));

        ActivityController<PictureActivity> big = Robolectric.buildActivity(PictureActivity.class, intent).setup();
        File kept = new File(Environment.getExternalStorageDirectory(), "DCIM/ZDscreen/wall1.png");
        // The file is written as the picture screen opens, before any tap; the test waits until
        // its length matches the served picture.
        waitFor(() -> kept.length() == served("wall1.png").length);
        View down = big.get().findViewById(R.id.btn_down);
        tap(down);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bizhixiazhaichegngong),
                ShadowToast.getTextOfLatestToast());
        // The button hides after a successful save.
        assertEquals(View.GONE, down.getVisibility());
        big.pause().stop().destroy();
        // Tearing down the screen must leave the kept file whole and unchanged.
        assertArrayEquals(served("wall1.png"), Files.readAllBytes(kept.toPath()));
    }

    @Test
    public void gridDownloadWithPermissionWritesThePictureIntoDcim() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownScreenPictureActivity grid = Robolectric.buildActivity(DownScreenPictureActivity.class).setup().get();
        tap(firstCell(grid).findViewById(R.id.rlyout_down));
        String done = RuntimeEnvironment.getApplication().getString(R.string.bizhixiazhaichegngong);
        // The grid download runs in the background, so the success toast marks its end.
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/五十音图").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertArrayEquals(served("wall1.png"), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aPictureLeftBeforeItsDownloadEndsIsNotKept() throws Exception {
        byte[] png = served("wall1.png");
        CountDownLatch left = new CountDownLatch(1);
        File kept = new File(Environment.getExternalStorageDirectory(), "DCIM/ZDscreen/slow.png");
        try (ServerSocket slow = new ServerSocket(0)) {
            // accept waits at most five seconds, so the thread ends even if no request ever
            // arrives.
            slow.setSoTimeout(5000);
            Thread answer = new Thread(() -> {
                try (Socket s = slow.accept()) {
                    // The answer is held back until the screen is destroyed, so the download
                    // cannot finish while the screen is alive.
                    left.await();
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
                            + "\r\nConnection: close\r\n\r\n").getBytes());
                    out.write(png);
                } catch (Exception closedOrCancelled) {
                }
            });
            answer.start();
            Intent intent = new Intent().putExtra("key", "slow")
                    .putExtra("url", "http://127.0.0.1:" + slow.getLocalPort() + "/slow.png");
            // Builds, shows and tears down the screen in one go, before any byte has been sent.
            Robolectric.buildActivity(PictureActivity.class, intent).setup().pause().stop().destroy();
            left.countDown();
            // Waits until the full response has been written, or until the thread has failed and
            // ended.
            answer.join();
        }
        // Polls for up to two seconds (100 times 20 ms), giving a late write time to appear before
        // asserting that it never does.
        for (int i = 0; i < 100 && !kept.exists(); i++) Thread.sleep(20);
        assertFalse(kept.exists());
    }
}
