/*
 * Covers three paths from the settings screen. The voice choice is saved in shared preferences and
 * restored on a new instance. The about entry opens the web screen with its fixed page and title.
 * The sister-app button starts the APK download service with type 1 after a server lookup.
 */
package com.valvolor.gps.set;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.WebActivity;
import com.valvolor.gps.activity.set.SetActivity;
import com.valvolor.gps.service.UploadApkService;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetActivityTest extends AppTestBase {


    @Test
    public void voiceChoiceIsStoredAndReadBack() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Opening the voice option shows the radio buttons; choosing the third stores 3 under the
        // voice key.
        tap(set.findViewById(R.id.tv_voice));
        tap(set.findViewById(R.id.rbtn_third));
        assertEquals(3, AbSharedUtil.getInt(RuntimeEnvironment.getApplication(), "voice"));

        // A fresh activity reads the stored value back, which shows the choice is persisted rather
        // than held in the old instance.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rbtn_third)).isChecked());
    }

    @Test
    public void aboutOpensWebActivityWithItsAddress() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.tv_about));
        // The intent produced by the tap is fed into a new WebActivity, so the address and title
        // it carries are checked as the screen renders them.
        Intent intent = shadowOf(set).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://ss.school.example/Public/app/netschool/index.html",
                shadowOf((WebView) web.findViewById(R.id.web_cls)).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void sisterAppIsFetchedAndItsDownloadStarted() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.btn_yfk));
        // The tap sends a server request first, so the test waits until a service start has been
        // recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadApkService.class.getName(), service.getComponent().getClassName());
        // The url is built from the same API base, with its /Api/ segment replaced by the apk
        // path.
        assertEquals(server.api().replace("/Api/", "/files/apk/yfk.apk"), service.getStringExtra("url"));
        assertEquals(1, service.getIntExtra("type", -1));
        assertEquals("已开始后台下载", ShadowToast.getTextOfLatestToast());
    }
}
