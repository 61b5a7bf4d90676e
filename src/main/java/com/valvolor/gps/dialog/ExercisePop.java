package com.valvolor.gps.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvolor.gps.R;

/**
 * Says that at least 6 kana must be chosen; a tap outside closes it.
 */
public class ExercisePop extends PopupWindow {

    public ExercisePop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_exercise, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }

    /** Shows it just above the anchor. */
    public void showAs(View anchor) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
    }
}
