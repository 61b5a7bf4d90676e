/*
 * Tests the older settings screen, the screens it opens, and the app-update flow that leads to a
 * promotion page. Each screen is started by Robolectric with its intent, and the test then checks
 * views, toasts, stored preferences, started activities and services, or what reached the test
 * server. Several tests change global state that later screens read: the voice preference, the
 * static API address and the feedback list kept by the server. Started activities are read from
 * the shadow queue, and each read removes the entry it returns.
 */
package com.valvolor.gps.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.AboutActivity;
import com.valvolor.gps.activity.LoginActivity;
import com.valvolor.gps.activity.PromotionActivity;
import com.valvolor.gps.activity.QuestionActivity;
import com.valvolor.gps.activity.SetActivity;
import com.valvolor.gps.activity.UploadActivity;
import com.valvolor.gps.activity.WebPromotionActivity;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.service.UploadApkService;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older settings screen and the screens it and the update prompt open, each started by its intent. */
public class OldSetScreensTest extends AppTestBase {

    @Test
    public void voiceChoiceIsStoredAndItsGroupSlidesAway() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("1.3.3", ((TextView) set.findViewById(R.id.tv_version)).getText().toString());
        View group = set.findViewById(R.id.group_voice);
        // Tapping the voice label shows the group of voice choices.
        tap(set.findViewById(R.id.tv_voice));
        assertEquals(View.VISIBLE, group.getVisibility());
        tap(set.findViewById(R.id.rbtn_third));
        // The chosen radio button is stored as 3 under the "voice" preference key.
        assertEquals(3, AbSharedUtil.getInt(RuntimeEnvironment.getApplication(), "voice"));

        // A second tap starts hiding the group; it is still visible at once and is gone only after
        // 200 ms of main-looper time.
        tap(set.findViewById(R.id.tv_voice));
        assertEquals(View.VISIBLE, group.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, group.getVisibility());

        // A new settings screen reads the stored preference, so the third choice comes up checked.
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rbtn_third)).isChecked());
    }

    @Test
    public void sharePanelOffersOnlyInstalledAppsAndReportsTheShare() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.tv_share));
        assertEquals(View.VISIBLE, set.findViewById(R.id.llyout_share).getVisibility());
        // The first three share targets stay hidden because their apps are not installed in the
        // test environment.
        for (int id : new int[]{R.id.tv_wx, R.id.tv_wxp, R.id.tv_qq})
            assertEquals(View.GONE, set.findViewById(id).getVisibility());
        tap(set.findViewById(R.id.tv_wb));
        // Sharing through the remaining target ends with the share-failed toast.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsOpenAboutQuestionAndOnTheFifthLogoTapLogin() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.tv_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        tap(set.findViewById(R.id.tv_question));
        assertEquals(QuestionActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // The first four logo taps start nothing, so the queue of started activities is still
        // empty afterwards.
        for (int i = 0; i < 4; i++)
            tap(set.findViewById(R.id.img_logo));
        assertNull(shadowOf(set).getNextStartedActivity());
        // The fifth tap opens the login screen.
        tap(set.findViewById(R.id.img_logo));
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheAboutPage() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView web = a.findViewById(R.id.web_cls);
        assertEquals("http://ss.school.example/Public/app/netschool/index.html", shadowOf(web).getLastLoadedUrl());
        // The close button finishes the about screen.
        tap(a.findViewById(R.id.tv_close));
        assertTrue(a.isFinishing());
    }

    @Test
    public void questionFormNeedsAQuestionThenSendsItWithTheContacts() throws Exception {
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // The feedback count is taken before the tap, so the check below proves that no request
        // was sent.
        int sent = server.feedback().size();
        tap(a.findViewById(R.id.btn_commit));
        // An empty question only shows the prompt string as a toast.
        assertEquals(a.getString(R.string.question), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.feedback().size());

        ((EditText) a.findViewById(R.id.etv_question)).setText("听不到声音");
        ((EditText) a.findViewById(R.id.etv_qq)).setText("10001");
        ((EditText) a.findViewById(R.id.etv_email)).setText("me@example.com");
        tap(a.findViewById(R.id.btn_commit));
        waitFor(a::isFinishing);
        Map<String, String> got = server.feedback().get(server.feedback().size() - 1);
        assertEquals("听不到声音", got.get("memo"));
        assertEquals("10001", got.get("qq"));
        assertEquals("me@example.com", got.get("email"));
        // Phone is left empty and is still sent, as an empty string.
        assertEquals("", got.get("tel"));
        // The fromurl field is a fixed app label followed by the version shown on the settings
        // screen.
        assertEquals("Android五十音图1.3.3", got.get("fromurl"));
        // The thank-you text is shown in a toast with a custom view, so the text is read from that
        // view.
        assertEquals(a.getString(R.string.old_ths), ((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    @Test
    public void adminLoginSwitchesTheAddressOnlyWithGoodCredentials() throws Exception {
        String api = BaseConnectApi.ABip;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The address label shows the current static API address.
        assertEquals(api, ((TextView) login.findViewById(R.id.tv_ads)).getText().toString());
        ((EditText) login.findViewById(R.id.etv_name)).setText("admin");
        ((EditText) login.findViewById(R.id.etv_psd)).setText("wrong");
        tap(login.findViewById(R.id.btn_login));
        // A wrong password for the admin name gives the no-permission toast and does not change
        // the address.
        waitFor(() -> "抱歉，你无此权限！".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.etv_psd)).setText("gps2017");
        tap(login.findViewById(R.id.btn_login));
        // With the right password a dialog lists addresses; the test waits until the test-address
        // entry is in it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "测试地址") != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "测试地址").performClick();
        // Choosing that entry replaces the static API address and finishes the login screen.
        assertEquals("https://dev.school.example/Api/", BaseConnectApi.ABip);
        assertTrue(login.isFinishing());
    }

    @Test
    public void updateStartsTheDownloadThenTheAdOpensItsPage() throws Exception {
        // Files are served from the same server, under /files/ in place of /Api/.
        String files = server.api().replace("/Api/", "/files/");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("url", files + "apk/gps.apk").putExtra("content", "1.修复已知问题")
                .putExtra("url_pro", files + "pic/ad.png").putExtra("view_pro", files + "page/ad.html");
        ActivityController<UploadActivity> controller = Robolectric.buildActivity(UploadActivity.class, start).setup();
        UploadActivity upload = controller.get();
        assertEquals("1.修复已知问题", ((TextView) upload.findViewById(R.id.tv_msg)).getText().toString());
        tap(upload.findViewById(R.id.btn_upload));
        // The upload button starts UploadApkService with the apk url and shows the upload toast.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadApkService.class.getName(), service.getComponent().getClassName());
        assertEquals(files + "apk/gps.apk", service.getStringExtra("url"));
        assertEquals(upload.getString(R.string.upload_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        // The promotion screen is looked for only after the update screen has been paused, stopped
        // and destroyed.
        controller.pause().stop().destroy();
        Intent ad = shadowOf(upload).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), ad.getComponent().getClassName());
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, ad).setup().get();
        ImageView picture = promotion.findViewById(R.id.img);
        // Waits until the picture has been loaded, which gives a drawable wider than two pixels.
        waitFor(() -> picture.getDrawable().getIntrinsicWidth() > 2);
        tap(picture);
        // Tapping the picture finishes the promotion screen and starts the web page screen.
        assertTrue(promotion.isFinishing());

        Intent page = shadowOf(promotion).getNextStartedActivity();
        assertEquals(files + "page/ad.html", page.getStringExtra("url"));
        WebPromotionActivity web = Robolectric.buildActivity(WebPromotionActivity.class, page).setup().get();
        // The web screen adds a fixed tag path to the page url before loading it.
        assertEquals(files + "page/ad.html/tag/APP-AN-AD-WSY", shadowOf((WebView) web.findViewById(R.id.web_cls)).getLastLoadedUrl());
    }

}
