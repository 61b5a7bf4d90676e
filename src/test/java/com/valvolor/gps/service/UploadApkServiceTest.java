/*
 * Drives the APK download service under Robolectric against the test server's files. A started
 * download must save the served bytes as app_<type>.apk in the download folder and then launch a
 * package-install view through the app's file provider. While one download runs, a second start
 * request and the update buttons of other screens must not begin another. Before each test,
 * FileProvider's cached roots are emptied through reflection.
 */
package com.valvolor.gps.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.set.SetActivity;
import com.valvolor.gps.activity.set.UploadActivity;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadApkServiceTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the first test's folders for good; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is a private static map, so it is reached by reflection; clearing it affects
        // every later FileProvider lookup in this process.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds a start intent whose url swaps the API base's /Api/ segment for the apk folder, e.g.
     * a base ending in /Api/ becomes .../files/apk/school.apk. The type extra picks the saved
     * name: type 0 gives app_0.apk.
     */
    private Intent download(String apk, int type) {
        return new Intent(app, UploadApkService.class).putExtra("type", type)
                .putExtra("url", server.api().replace("/Api/", "/files/apk/") + apk);
    }

    @Test
    public void downloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, as the system would.
        ServiceController<UploadApkService> service =
                Robolectric.buildService(UploadApkService.class, download("school.apk", 0)).create().startCommand(0, 1);
        // The service stops itself once the download and the hand-off to the installer are done,
        // so this marks completion.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());

        File file = new File(AbFileUtil.getFileDownloadDir(app) + "app_0.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/apk/school.apk").toPath()),
                Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI must carry the app's FileProvider authority rather than a plain file path.
        assertEquals("com.valvolor.gps.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void oneDownloadAtATime() throws Exception {
        ServiceController<UploadApkService> service =
                Robolectric.buildService(UploadApkService.class, download("school.apk", 0)).create().startCommand(0, 1);
        // A second start command of type 2 arrives while the first download runs; it must not
        // produce app_2.apk.
        service.withIntent(download("word.apk", 2)).startCommand(0, 2);
        // the system lists a started service until it stops
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, UploadApkService.class);
        // Listing the service as running lets screens that query ActivityManager see that a
        // download is already in progress.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The settings screen's word button must refuse with the expected toast instead of
        // starting a download.
        tap(set.findViewById(R.id.btn_word));
        assertEquals("正在下载中，请稍候", ShadowToast.getTextOfLatestToast());
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class,
                new Intent().putExtra("url", "x").putExtra("content", "")).setup().get();
        tap(upload.findViewById(R.id.btn_upload));
        // The update screen stays open, rather than finishing as it does after starting an update.
        assertFalse(upload.isFinishing());

        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // No screen started another service while the first one was running.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(new File(AbFileUtil.getFileDownloadDir(app) + "app_0.apk").exists());
        assertFalse(new File(AbFileUtil.getFileDownloadDir(app) + "app_2.apk").exists());
    }
}
