/*
 * Follows the update screen through to its promotion. The update button starts the download
 * service with the apk url and type 103, then finishes. After teardown the screen has started the
 * promotion activity, and tapping the promotion image opens the web screen on the ad page with a
 * tag appended.
 */
package com.valvolor.gps.set;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.WebActivity;
import com.valvolor.gps.activity.set.PromotionActivity;
import com.valvolor.gps.activity.set.UploadActivity;
import com.valvolor.gps.service.UploadApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    @Test
    public void updateStartsTheServiceThenTheAdOpensItsPage() throws Exception {
        // Every extra points into the test server's files folder, which is derived by replacing
        // /Api/ in the API base.
        String files = server.api().replace("/Api/", "/files/");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("url", files + "apk/gps.apk").putExtra("content", "1.修复已知问题")
                .putExtra("url_pro", files + "pic/ad.png").putExtra("view_pro", files + "page/ad.html");
        ActivityController<UploadActivity> controller = Robolectric.buildActivity(UploadActivity.class, start).setup();
        UploadActivity upload = controller.get();
        assertEquals("1.修复已知问题", ((TextView) upload.findViewById(R.id.tv_msg)).getText().toString());

        // The service intent is read straight after the tap, so the start must happen
        // synchronously in the click handler.
        tap(upload.findViewById(R.id.btn_upload));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadApkService.class.getName(), service.getComponent().getClassName());
        assertEquals(files + "apk/gps.apk", service.getStringExtra("url"));
        assertEquals(103, service.getIntExtra("type", -1));
        assertTrue(upload.isFinishing());

        // The promotion intent is looked for only after the screen has been paused, stopped and
        // destroyed.
        controller.pause().stop().destroy();
        Intent ad = shadowOf(upload).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), ad.getComponent().getClassName());
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, ad).setup().get();
        tap(promotion.findViewById(R.id.img));

        Intent page = shadowOf(promotion).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The loaded address is the view_pro extra followed by a fixed query suffix.
        assertEquals(files + "page/ad.html?tag/APP-AN-AD-WSY",
                shadowOf((WebView) web.findViewById(R.id.web_cls)).getLastLoadedUrl());
    }
}
