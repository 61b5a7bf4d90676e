/*
 * Confirm dialog for leaving a quiz: OK dismisses it and then finishes the quiz screen, and Close
 * only dismisses it. xUtils binds both buttons through @Event after injection into the inflated
 * view.
 */
package com.valvolor.gps.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExercisesActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * Asks before leaving an unfinished quiz; leaving drops its answers.
 */
public class ExerciseExitDialog extends Dialog {

    private ExercisesActivity activity;

    public ExerciseExitDialog(ExercisesActivity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exercise_exit, null);
        setContentView(view);
        x.view().inject(this, view);
    }

    @Event(R.id.btn_ok)
    private void onBtnOkClick(View v) {
        // Dismissed before the screen finishes, so the dialog's window is not left attached to a
        // finished screen.
        dismiss();
        activity.finish();
    }

    @Event(R.id.btn_close)
    private void onBtnCloseClick(View v) {
        dismiss();
    }
}
