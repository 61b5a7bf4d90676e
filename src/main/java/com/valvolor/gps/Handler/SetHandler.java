/*
 * Handler that dispatches message codes to a SetActivity, calling hildeVoice for code 1 and
 * hildeShare for code 2. The activity is held through a weak reference, and a message arriving
 * after it has been collected is ignored.
 */
package com.valvolor.gps.Handler;

import android.os.Handler;
import android.os.Message;

import com.valvolor.gps.activity.SetActivity;

import java.lang.ref.WeakReference;

public class SetHandler extends Handler {
    private final WeakReference<SetActivity> mActivity;

    public SetHandler(SetActivity activity) {
        mActivity = new WeakReference<>(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SetActivity setActivity = mActivity.get();
        if (setActivity != null) {
            switch (msg.what) {
                case 1:
                    setActivity.hildeVoice();
                    break;
                case 2:
                    setActivity.hildeShare();
                    break;
            }

        }
    }
}
