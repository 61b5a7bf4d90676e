/*
 * Exercises the video list screen against the test server: downloading a row's lesson, playing a
 * stored file or a server address, and matching each asynchronous reply to the row that asked for
 * it. Rows are read by index from the llyout_vedio container. wifi() replaces Robolectric's
 * mobile-data network, so taps go ahead without the confirmation dialog. The download test also
 * checks the record DbUtil keeps for the video and that a new list plays it from the saved file.
 */
package com.valvolor.gps.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.VedioClsActivity;
import com.valvolor.gps.activity.VideoActivity;
import com.valvolor.gps.download.DownloadInfo;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.DbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VedioClsActivityTest extends AppTestBase {

    private static View row(Activity list, int index) {
        // Row index follows the container's child order, so index 0 is the あ row and 1 the か row.
        return ((ViewGroup) list.findViewById(R.id.llyout_vedio)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void wifi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as the active one on the application's
        // ConnectivityManager.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void videoIsFetchedFromTheServerAndStoredWithItsPath() throws Exception {
        ActivityController<VedioClsActivity> controller = Robolectric.buildActivity(VedioClsActivity.class).setup();
        View first = row(controller.get(), 0);
        assertEquals("あ行 发音讲解", text(first, R.id.tv_title));
        tap(first.findViewById(R.id.btn_down));
        // on mobile data (Robolectric's network) the download waits for the prompt
        findText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "继续").performClick();
        // The button text changes when the download finishes, which is the signal that the file
        // can be read.
        waitFor(() -> "已下载".equals(text(first, R.id.btn_down)));

        // The file name is appended straight to the download directory string, with no separator
        // added here.
        File video = new File(AbFileUtil.getFileDownloadDir(RuntimeEnvironment.getApplication()) + "row_a.mp4");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/video/lesson.mp4").toPath()),
                Files.readAllBytes(video.toPath()));
        // The stored record is read only after the list activity has been paused, stopped and
        // destroyed.
        controller.pause().stop().destroy();
        DownloadInfo stored = DbUtil.getInstance().getVideoData().get(0);
        assertEquals(video.getPath(), stored.getFileSavePath());
        assertEquals(100, stored.getProgress());

        // back on the list, the stored video plays from its file, with no request
        VedioClsActivity list = Robolectric.buildActivity(VedioClsActivity.class).setup().get();
        tap(row(list, 0).findViewById(R.id.btn_play));
        assertEquals(video.getPath(), shadowOf(list).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void videoIsPlayedFromTheList() throws Exception {
        wifi();
        VedioClsActivity list = Robolectric.buildActivity(VedioClsActivity.class).setup().get();
        System.gc(); // the rows must keep their holders: xUtils holds click handlers weakly
        tap(row(list, 1).findViewById(R.id.btn_play));
        // The player activity starts asynchronously after the tap, so the test polls for it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.api().replace("/Api/", "/files/video/lesson.mp4"), intent.getStringExtra("path"));

        // The intent the list started is replayed into a real VideoActivity to check the title it
        // shows and the player's preparation.
        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity video = player.get();
        assertEquals("か行 发音讲解", text(video.getWindow().getDecorView(), R.id.videoplayer_tv_title));
        // prepared: the loading sign goes and the length shows
        waitFor(() -> video.findViewById(R.id.videoplayer_progressBar).getVisibility() == View.GONE);
        assertEquals("01:00", text(video.getWindow().getDecorView(), R.id.videoplayer_alltime));
        player.pause().stop().destroy();
    }

    @Test
    public void eachReplyGoesToTheRowThatAskedForIt() throws Exception {
        wifi();
        VedioClsActivity list = Robolectric.buildActivity(VedioClsActivity.class).setup().get();
        // the second tap comes before the first reply
        tap(row(list, 0).findViewById(R.id.btn_down));
        tap(row(list, 1).findViewById(R.id.btn_play));
        // Waits for both outcomes: row 0's button marked as downloaded and a started activity from
        // row 1's play.
        waitFor(() -> "已下载".equals(text(row(list, 0), R.id.btn_down)) && shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("か行 发音讲解", shadowOf(list).getNextStartedActivity().getStringExtra("title"));
        // Exactly one activity was started, and it carries row 1's title, so row 0's download
        // reply did not start a player.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
