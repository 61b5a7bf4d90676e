/*
 * Turns message codes into calls on the home screen, so animation ends are handled on the screen's
 * thread. The screen is held only weakly, so a message delivered after the screen has been
 * collected is dropped, and codes other than 1 to 4 do nothing.
 */
package com.valvolor.gps.Handler;

import android.os.Handler;
import android.os.Message;

import com.valvolor.gps.activity.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Ends the home screen's animations: 1 hides the study sub-buttons, 2 the practise ones, 3 and 4
 * finish the swipe up and down.
 */
public class MainHandler extends Handler {
    /**
     * Weak, so a delayed message waiting in the queue does not keep a closed screen in memory.
     */
    private final WeakReference<MainActivity> mActivity;

    public MainHandler(MainActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Null once the screen has been collected; then the message is ignored.
        MainActivity mainActivity = mActivity.get();
        if (mainActivity != null) {
            switch (msg.what) {
                case 1:
                    mainActivity.dismissStudy();
                    break;
                case 2:
                    mainActivity.dismissMore();
                    break;
                case 3:
                    mainActivity.slipUpFinish();
                    break;
                case 4:
                    mainActivity.slipDownFinish();
                    break;
            }
        }
    }
}
