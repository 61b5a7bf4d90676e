/*
 * Handler that turns message codes into seek calls on a StudyGpsFragment: code 111 calls
 * seekToFrameStart, 222 calls seekToFrameEnd, and other codes do nothing. The fragment is held
 * through a weak reference, so queued messages do not keep it alive and are dropped once it has
 * been collected.
 */
package com.valvolor.gps.Handler;

import android.os.Handler;
import android.os.Message;

import com.valvolor.gps.fragment.StudyGpsFragment;

import java.lang.ref.WeakReference;

public class AnimalStopHandler extends Handler {
    private final WeakReference<StudyGpsFragment> mFragment;

    public AnimalStopHandler(StudyGpsFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StudyGpsFragment fragment = mFragment.get();
        switch (msg.what) {
            case 111:
                if (fragment != null) {
                    fragment.seekToFrameStart();
                }
                break;
            case 222:
                if (fragment != null) {
                    fragment.seekToFrameEnd();
                }
                break;
        }

    }
}
