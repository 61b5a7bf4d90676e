/*
 * Checks the event bus's routing. A subscriber method marked with code 2 and MAIN thread mode
 * receives only String posts sent with that code, runs on the main looper thread, and receives
 * nothing after it is unregistered.
 */
package com.valvolor.gps.rx;

import android.os.Looper;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.rx.rxbus.Subscribe;
import com.valvolor.gps.rx.rxbus.ThreadMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RxBusTest extends AppTestBase {

    /**
     * Records each delivered message and the thread that ran the handler, so the test can check
     * both what arrived and where it ran.
     */
    public static class Receiver {
        final List<String> got = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Subscribe(code = 2, threadMode = ThreadMode.MAIN)
        public void event(String msg) {
            got.add(msg);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversByCodeOnTheMainThreadUntilUnregistered() throws Exception {
        final Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);
        // Neither of these two posts should arrive: code 1 does not match, and an Integer does not
        // fit the String parameter.
        RxBus.getDefault().post(1, "other code");
        RxBus.getDefault().post(2, 7);
        // Posting from a background thread is what makes the later main-thread check meaningful.
        new Thread(() -> RxBus.getDefault().post(2, "new content")).start();
        waitFor(() -> !receiver.got.isEmpty());
        RxBus.getDefault().unRegister(receiver);
        RxBus.getDefault().post(2, "after unregister");
        // Drains the main looper, so any delivery still queued, including one for the post after
        // unregistering, would run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("new content"), receiver.got);
        assertTrue(receiver.threads.get(0) == Looper.getMainLooper().getThread());
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
