package com.valvolor.gps;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.DbUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: xUtils keeps the first Application it was given, so each test hands it the
 * test's own one, and each test starts from a fresh copy of the kana database. Requests go to
 * the stand-in API server of stubs/, started once on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @Before
    public void resetApp() throws Exception {
        Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        x.Ext.init(RuntimeEnvironment.getApplication());
        freshDatabase();
        if (server == null) server = ApiServer.start(0);
        BaseConnectApi.ABip = server.api();
    }

    /** Each test starts from a fresh copy of the shipped kana database. */
    private static void freshDatabase() throws Exception {
        Field loader = DbUtil.class.getDeclaredField("loader");
        loader.setAccessible(true);
        DbUtil old = (DbUtil) loader.get(null);
        if (old != null) old.db.close();
        loader.set(null, null);
        File dir = new File("/data/data/com.valvolor.gps/databases");
        for (String suffix : new String[]{"", "-journal", "-wal", "-shm"}) new File(dir, "gps2" + suffix).delete();
        AbAppUtil.importDatabase(RuntimeEnvironment.getApplication(), "gps2", R.raw.gps);
    }

    /** Clicks the view; xUtils drops an @Event click that comes within 300 ms of the one before. */
    protected static void tap(View view) throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
    }

    /** The view showing this text in the tree (e.g. a dialog's button), or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
