// Stand-in for the Alibaba feedback SDK's FeedbackAPI: there is no feedback service here.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.feedback.util.IWxCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * No feedback screen exists: opening it only logs, the settings for it are dropped, and the unread
 * count is 0, answered through the callback on the main looper.
 */
public final class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void openFeedbackActivity(Context context) {
        Log.i("FeedbackAPI", "no feedback service here; feedback screen not opened");
    }

    public static void setUICustomInfo(Map<String, String> info) {
    }

    public static void setCustomContact(String contact, boolean hide) {
    }

    public static void setAppExtInfo(JSONObject info) {
    }

    public static void getFeedbackUnreadCount(Context context, String userNick, final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }
}
