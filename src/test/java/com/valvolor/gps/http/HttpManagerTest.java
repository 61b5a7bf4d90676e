/*
 * Tests how HttpManager turns server replies into listener calls, using the test server that
 * AppTestBase sets up. Each test posts one API object through a fresh manager and waits until the
 * recording listener is called. A reply with ret 1 hands the data and the method path to
 * onSuccess, and feedback hands over the whole reply. A reply with ret 0 hands its message to
 * onFailure, and so does a dead address, with a fixed network-error text.
 */
package com.valvolor.gps.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.api.HappyPracApi;
import com.valvolor.gps.api.QuestionApi;
import com.valvolor.gps.api.VedioDownApi;
import com.valvolor.gps.listener.HttpResponseListener;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HttpManagerTest extends AppTestBase {

    /** Records what HttpManager hands over (it keeps the listener only weakly). */
    static class Result implements HttpResponseListener {
        /**
         * Only the callback that fired sets its fields; the other callback's fields stay null,
         * which the tests assert.
         */
        String content, mothed, failure;
        boolean done;

        @Override
        public void onSuccess(String content, String mothed) {
            this.content = content;
            this.mothed = mothed;
            done = true;
        }

        @Override
        public void onFailure(String failure) {
            this.failure = failure;
            done = true;
        }
    }

    /**
     * Builds a throwaway activity as the manager's context, turns off the progress dialog, posts,
     * and waits on done. The local result variable keeps the listener reachable until then.
     */
    private Result post(BaseConnectApi api) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        HttpManager manager = new HttpManager(activity, result);
        manager.setShowProg(false);
        manager.doPost(api);
        waitFor(() -> result.done);
        return result;
    }

    @Test
    public void retOneHandsDataAndMethodToOnSuccess() throws Exception {
        Result r = post(new HappyPracApi("3"));
        assertNull(r.failure);
        assertEquals("AppFiftyToneGraph/practiceForFun", r.mothed);
        JSONArray data = JSONArray.parseArray(r.content);
        assertEquals(3, data.size());
        // Asking for category "3" returns three items, and every item carries that category.
        for (Object o : data) assertEquals("3", ((JSONObject) o).getString("category"));
    }

    @Test
    public void feedbackHandsTheRawReplyToOnSuccess() throws Exception {
        QuestionApi api = new QuestionApi();
        api.setFromurl("Android1.3.3");
        api.setMemo("声音太小");
        Result r = post(api);
        assertEquals("AppYuFaKu/feedback", r.mothed);
        // Unlike the ret 1 case above, the feedback content is the whole JSON reply, and its data
        // field is 1.
        assertEquals(1, (int) JSONObject.parseObject(r.content).getInteger("data"));
    }

    @Test
    public void retZeroHandsMsgToOnFailure() throws Exception {
        Result r = post(new VedioDownApi("nosuch.mp4", true));
        assertNull(r.content);
        // For a ret 0 reply, the server's msg text becomes the failure, and content stays null
        // because onSuccess never ran.
        assertEquals("视频不存在", r.failure);
    }

    @Test
    public void deadAddressGivesOnFailure() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; closing the socket at once leaves that port
        // with no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String api = BaseConnectApi.ABip;
        BaseConnectApi.ABip = "http://127.0.0.1:" + port + "/Api/";
        // ABip is static and used by every API object, so it is restored in finally even when an
        // assert fails.
        try {
            Result r = post(new HappyPracApi("3"));
            assertNull(r.content);
            assertEquals("网络错误", r.failure);
        } finally {
            BaseConnectApi.ABip = api;
        }
    }
}
