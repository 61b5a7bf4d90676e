package com.valvolor.gps.study;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** Taps for the study tests. */
class Screens {


    /** Taps the button with this text in the view tree (a dialog's buttons). */
    static void tapButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                tapButton(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
