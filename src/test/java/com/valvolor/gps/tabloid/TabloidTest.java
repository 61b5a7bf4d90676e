/*
 * Runs the tabloid screen against the test server and reads its RecyclerView by child index, with
 * child 0 the banner and then one row per article. With three articles a more footer follows; with
 * one, there is no footer and the fl_more frame shows instead. The tall screen qualifier lets
 * every row be laid out at once, which the list helper relies on. The controller field keeps the
 * last activity built, so tests can pause and resume it and read its started intents.
 */
package com.valvolor.gps.tabloid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.spread.SpreadAreaActivity;
import com.valvolor.gps.activity.spread.SpreadAreaWebActivity;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.view.convenientbanner.ConvenientBanner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ApiServer;

/** The tabloid screen: banner head, article list, and what their taps open. */
@Config(qualifiers = "h2000dp")
public class TabloidTest extends AppTestBase {

    /**
     * Holds the data folder for the one-article server started in the footer test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<SpreadAreaActivity> controller;

    private RecyclerView list() throws Exception {
        controller = Robolectric.buildActivity(SpreadAreaActivity.class).setup();
        RecyclerView list = (RecyclerView) ((ViewGroup) controller.get().findViewById(R.id.rc_common)).getChildAt(0);
        // Waits until the number of laid-out children equals the adapter's item count; on a screen
        // too short for all rows the two counts would differ.
        waitFor(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == list.getChildCount());
        return list;
    }


    private String files(String path) {
        return "http://127.0.0.1:" + server.port() + "/files/" + path;
    }

    @Test
    public void showsServerBannerAndArticles_tapsOpenArticlePage() throws Exception {
        RecyclerView list = list();
        ConvenientBanner banner = (ConvenientBanner) list.getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // header, three articles, the "more" footer
        assertEquals(5, list.getChildCount());
        String[] titles = {"五十音图学习方法", "日语入门常用语", "平假名与片假名"};
        for (int i = 0; i < 3; i++)
            assertEquals(titles[i], ((TextView) list.getChildAt(i + 1).findViewById(R.id.tv_top)).getText().toString());
        assertEquals("口语", ((TextView) list.getChildAt(2).findViewById(R.id.tv_low)).getText().toString());

        // the second banner page opens its article
        pager.setCurrentItem(1, false);
        // Jumping without animation and idling the main looper lets the pager lay out the new page
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(1).performClick();
        Intent fromBanner = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SpreadAreaWebActivity.class.getName(), fromBanner.getComponent().getClassName());
        assertEquals(files("page/article2.html?id=2"), fromBanner.getStringExtra("url"));

        // the third article's picture opens its page, which loads the article's address
        tap(list.getChildAt(3).findViewById(R.id.riv));
        // The picture tapped was on child 3, the third article, because child 0 is the banner.
        Intent fromArticle = shadowOf(controller.get()).getNextStartedActivity();
        SpreadAreaWebActivity web = Robolectric.buildActivity(SpreadAreaWebActivity.class, fromArticle).setup().get();
        WebView webView = web.findViewById(R.id.web_cls);
        // The web page has loaded the url extra by the end of setup, so no wait is needed here.
        assertEquals(files("page/article3.html?id=3"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bannerTurnsEveryFourSecondsAndPausesWithTheScreen() throws Exception {
        ConvenientBanner banner = (ConvenientBanner) list().getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertTrue(banner.isTurning());
        assertEquals(0, pager.getCurrentItem());
        // Four seconds of looper time turn the banner once, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, pager.getCurrentItem());

        controller.pause();
        assertFalse(banner.isTurning());
        // While the screen is paused, twice that interval passes with no turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, pager.getCurrentItem());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // After resume, one more interval turns page 1 back to page 0, since the two pages wrap
        // around.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void moreThanOneArticleAddsTheMoreFooter_elseTheMoreFrameShows() throws Exception {
        RecyclerView list = list();
        View more = controller.get().findViewById(R.id.fl_more);
        assertEquals(View.GONE, more.getVisibility());
        // Child 4 is the footer: banner, three articles, then the footer.
        list.getChildAt(4).performClick();
        assertEquals(MoreClsActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // a server with one article
        File data = tmp.newFolder("data");
        // The data folder gets a tabloid.json with no banner and a single article, served by a
        // second ApiServer rooted at the temporary folder.
        Files.write(new File(data, "tabloid.json").toPath(), ("{\"banner\":[],\"article\":[{\"title\":\"一\","
                + "\"url\":\"/files/page/article1.html?id=1\"}]}").getBytes(StandardCharsets.UTF_8));
        ApiServer one = ApiServer.start(0, tmp.getRoot());
        try {
            // The app's static API address is switched to the one-article server before a new
            // screen is built, and list() replaces the controller.
            BaseConnectApi.ABip = one.api();
            list = list();
            // Two children: the banner and the single article, with no footer.
            assertEquals(2, list.getChildCount());
            more = controller.get().findViewById(R.id.fl_more);
            assertEquals(View.VISIBLE, more.getVisibility());
            tap(more);
            assertEquals(MoreClsActivity.class.getName(),
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The second server is stopped even when an assertion fails.
            one.stop();
        }
    }
}
