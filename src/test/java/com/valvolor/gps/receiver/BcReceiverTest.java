/*
 * Tests that a push broadcast of type notification sets two stored flags and posts an RxBus event
 * with code 2. A subscriber registers for that code on the main thread, the test sends the
 * broadcast and waits until the event arrives, and then reads both preference flags.
 */
package com.valvolor.gps.receiver;

import android.content.Intent;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.rx.rxbus.Subscribe;
import com.valvolor.gps.rx.rxbus.ThreadMode;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class BcReceiverTest extends AppTestBase {

    /**
     * Subscribes to code 2 on the main thread and records each message, so the test can wait until
     * one has arrived.
     */
    public static class Home {
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 2, threadMode = ThreadMode.MAIN)
        public void event(String msg) {
            got.add(msg);
        }
    }

    @Test
    public void pushNotificationSetsBothFlagsAndPostsCodeTwo() throws Exception {
        Home home = new Home();
        RxBus.getDefault().register(home);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE")
                    .putExtra("type", "notification").putExtra("title", "新内容").putExtra("summary", "快来看看"));
            waitFor(() -> !home.got.isEmpty());
        } finally {
            // Unregistered in finally so that the shared default bus does not keep this subscriber
            // for later tests.
            RxBus.getDefault().unRegister(home);
        }
        assertTrue(AbSharedUtil.getBoolean(RuntimeEnvironment.getApplication(), "BC_NT_M", false));
        assertTrue(AbSharedUtil.getBoolean(RuntimeEnvironment.getApplication(), "BC_NT_A", false));
    }
}
