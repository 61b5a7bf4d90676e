/*
 * Handles callbacks from the Alibaba push SDK's MessageReceiver, and most of them only write to
 * the log. A notification is the one case with side effects: it logs every extra key/value pair,
 * sets the shared-preference flags BC_NT_M and BC_NT_A to true, and posts code 2 on the default
 * RxBus. Plain messages, opened notifications and removed notifications are only logged.
 */
package com.valvolor.gps.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.utils.Ablibrary.AbLogUtil;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;

import java.util.Map;

import org.xutils.x;

public class BcReceiver extends MessageReceiver {
    /**
     * 消息接收部分的LOG_TAG
     */
    public static final String REC_TAG = "receiver";


    /**
     * 通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // A null map gets its own log line, while an empty map makes the loop log nothing.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                AbLogUtil.d(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            AbLogUtil.d(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        AbLogUtil.d(REC_TAG, "收到一条推送通知 ： " + title);
        // Both flags are written through the application context from x.app() rather than the
        // callback's context, and nothing in this class sets them back to false.
        AbSharedUtil.putBoolean(x.app(), "BC_NT_M", true);
        AbSharedUtil.putBoolean(x.app(), "BC_NT_A", true);
        // The post comes after both flags are written, so a subscriber that reacts to code 2
        // already sees them as true.
        RxBus.getDefault().post(2, "收到通知");
    }


    /**
     * 消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Any exception thrown while reading the title, such as one from a null message, is logged
        // instead of leaving the callback.
        try {
            AbLogUtil.d(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            AbLogUtil.d(REC_TAG, e.toString());
        }
    }

    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        AbLogUtil.d(REC_TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除回调
     *
     * @param context
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        AbLogUtil.d(REC_TAG, "onNotificationRemoved ： " + messageId);
    }
}
