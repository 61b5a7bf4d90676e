/*
 * Confirm dialog for the kana choice screen. xUtils binds the two buttons through @Event once the
 * view is injected: OK closes the dialog and then asks the screen to go on with the tab change,
 * and Close only closes it.
 */
package com.valvolor.gps.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExercisesGramarChoiceActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * Asks before changing the tab of the kana choice, which clears the choice.
 */
public class ExerciseChoiceChangeDialog extends Dialog {

    private ExercisesGramarChoiceActivity activity;

    public ExerciseChoiceChangeDialog(ExercisesGramarChoiceActivity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_exercise_change, null);
        setContentView(view);
        // Injection must use the same view that was passed to setContentView, or the @Event
        // handlers are not bound.
        x.view().inject(this, view);
    }

    @Event(R.id.btn_ok)
    private void onBtnOkClick(View v) {
        dismiss();
        // Runs after dismiss, so the tab change happens with the dialog already gone.
        activity.continueDoChangeTab();
    }

    @Event(R.id.btn_close)
    private void onBtnCloseClick(View v) {
        dismiss();
    }
}
