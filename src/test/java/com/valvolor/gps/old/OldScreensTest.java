package com.valvolor.gps.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.AboutActivity;
import com.valvolor.gps.activity.AnimationActivity;
import com.valvolor.gps.activity.HappyPractiseActivity;
import com.valvolor.gps.activity.MathActivity;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.QuestionActivity;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.db.DbOperator;
import com.valvolor.gps.entity.HappyResopneseEntity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens of older versions, each started by its intent. */
public class OldScreensTest extends AppTestBase {

    /** Clicks the view; xUtils drops a click that comes within 300 ms of the one before. */
    static void tap(View v) throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
    }

    @Test
    public void aboutShowsTheAboutPage() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView web = a.findViewById(R.id.web_cls);
        assertEquals("http://ss.school.example/Public/app/netschool/index.html", shadowOf(web).getLastLoadedUrl());
        tap(a.findViewById(R.id.tv_close));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mathGridShowsTheNumbers() {
        MathActivity a = Robolectric.buildActivity(MathActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        String[] math = a.getResources().getStringArray(R.array.math);
        assertEquals(math.length, grid.getAdapter().getCount());
        assertEquals(math[2], ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString());
    }

    @Test
    public void questionFormNeedsAQuestionThenSendsItWithTheContacts() throws Exception {
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        int sent = server.feedback().size();
        tap(a.findViewById(R.id.btn_commit));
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
        assertEquals("", got.get("tel"));
        assertEquals("Android五十音图1.3.3", got.get("fromurl"));
        assertEquals(a.getString(R.string.old_ths), ((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    @Test
    public void hubOpensCartoonWordsFeelingsNumbersAndMore() throws Exception {
        HappyPractiseActivity a = Robolectric.buildActivity(HappyPractiseActivity.class).setup().get();
        int[] tiles = {R.id.rlyout_dm, R.id.rlyout_fanshion, R.id.llyout_motion, R.id.llyout_math, R.id.rlyout_jp};
        Class<?>[] screens = {AnimationActivity.class, AnimationActivity.class, AnimationActivity.class, MathActivity.class, MoreClsActivity.class};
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
        assertEquals(a.getResources().getStringArray(R.array.gift)[0], ((TextView) a.findViewById(R.id.tv_gift)).getText());
        assertEquals(R.mipmap.img_title_animal, shadowOf(((ImageView) a.findViewById(R.id.llyout_title)).getDrawable()).getCreatedFromResId());
        LinearLayout content = a.findViewById(R.id.llyout_content);
        waitFor(() -> content.getChildCount() == 1);
        View line = content.getChildAt(0);
        assertEquals("いただきます！", ((TextView) line.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("我开动了！", ((TextView) line.findViewById(R.id.tv_low)).getText().toString());
        assertTrue(line.findViewById(R.id.img) instanceof ImageView);
        View play = line.findViewById(R.id.btn_play);
        play.performClick();
        assertTrue(play.isHovered());
        // the sound is downloaded and the line stored with it
        waitFor(() -> {
            List<HappyResopneseEntity> stored = DbOperator.getHappyStudy("1");
            return stored != null && stored.size() == 1 && stored.get(0).getFileMp3() != null;
        });

        // without the server the stored line is shown
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseConnectApi.ABip = "http://127.0.0.1:" + closed.getLocalPort() + "/Api/";
        }
        AnimationActivity offline = Robolectric.buildActivity(AnimationActivity.class, intent).setup().get();
        LinearLayout offlineContent = offline.findViewById(R.id.llyout_content);
        waitFor(() -> offlineContent.getChildCount() == 1);
        assertEquals("我开动了！", ((TextView) offlineContent.getChildAt(0).findViewById(R.id.tv_low)).getText().toString());
    }
}
