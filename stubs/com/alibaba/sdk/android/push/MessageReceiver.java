// Stand-in for the Alibaba push SDK's MessageReceiver: turns push broadcasts into callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Broadcasts (String extras):
 * - RECEIVE with "type" = "notification": onNotification(title, summary, extraMap), where extraMap
 *   holds every other extra (null when there is none);
 * - RECEIVE with "type" = "message": onMessage(CPushMessage(title, content));
 * - NOTIFICATION_OPENED: onNotificationOpened(title, summary, extraMap), extraMap a String extra;
 * - NOTIFICATION_REMOVED: onNotificationRemoved(messageId), from "messageId".
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    private static final String RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    private static final String NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    private static final String NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (RECEIVE.equals(action)) {
            String type = intent.getStringExtra("type");
            if ("notification".equals(type)) {
                Bundle extras = intent.getExtras();
                Map<String, String> extraMap = new HashMap<>();
                for (String key : extras.keySet()) {
                    if (!key.equals("type") && !key.equals("title") && !key.equals("summary")) {
                        extraMap.put(key, String.valueOf(extras.get(key)));
                    }
                }
                onNotification(context, extras.getString("title"), extras.getString("summary"),
                        extraMap.isEmpty() ? null : extraMap);
            } else if ("message".equals(type)) {
                onMessage(context, new CPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
            }
        } else if (NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    intent.getStringExtra("extraMap"));
        } else if (NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
