/*
 * Checks that the more-courses page loads the test server's page address with a channel suffix
 * taken from the manifest, and that its close button finishes the activity.
 */
package com.valvolor.gps.tabloid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The "more courses" page. */
public class BoutiqueTest extends AppTestBase {

    @Test
    public void loadsTheServersAddressWithTheChannelSuffix_closeReturns() throws Exception {
        MoreClsActivity more = Robolectric.buildActivity(MoreClsActivity.class).setup().get();
        WebView web = more.findViewById(R.id.web_cls);
        // The URL may not be loaded yet when setup returns, so the test waits until the WebView
        // records one.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the server's address, then the manifest's UMENG_MORE_CLS value
        assertEquals("http://127.0.0.1:" + server.port() + "/files/page/more.html?from=/channel/APP_XIAOMI",
                shadowOf(web).getLastLoadedUrl());
        tap(more.findViewById(R.id.tv_close));
        assertTrue(more.isFinishing());
    }
}
