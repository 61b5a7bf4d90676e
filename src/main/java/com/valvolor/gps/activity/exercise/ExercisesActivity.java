/*
 * Runs a timed quiz of 15 questions over the entries stored under key 2 of GpApplication.SA.
 * ExerciseChoiceGramarRx turns the shuffled entries into ExercisesTool items, and each item is
 * shown as a fragment from BaseExerciseFragment.getExerciseViewBy. Fragments call judgeResulte to
 * mark the current slot in a row of 15 icons and doNext to move on. finishDo counts the icons
 * marked right, saves the entries through DbUtil and opens ExercisesResulteActivity with the
 * elapsed time and score.
 */
package com.valvolor.gps.activity.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.dialog.ExerciseExitDialog;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.fragment.base.BaseExerciseFragment;
import com.valvolor.gps.rx.RxTask.ExerciseChoiceGramarRx;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscriber;

@ContentView(R.layout.activity_exercises)
public class ExercisesActivity extends BaseFramentActivity {

    @ViewInject(R.id.ll_resulte)
    private LinearLayout mLlResulte;

    private List<ExercisesTool> ltExerciseTool;
    private ArrayList<GpsEntity> ltChoiceGps;
    /**
     * Index of the current question. It is also the view id of that question's result icon, 0 to
     * 14.
     */
    private int position; //当前题目
    private long startTime; //开始时间

    /**
     * onNext shuffles the loaded tools, flags the last one in the list with setEnd(true), and
     * shows the tool at position, which is 0 on first load.
     */
    private Subscriber<List<ExercisesTool>> subscriber = new Subscriber<List<ExercisesTool>>() {
        @Override
        public void onCompleted() {
            closeLoading();
        }

        @Override
        public void onError(Throwable e) {
            closeLoading();
            showError();
        }

        @Override
        public void onNext(List<ExercisesTool> exercisesTools) {
            Collections.shuffle(exercisesTools);
            ltExerciseTool = exercisesTools;
            ltExerciseTool.get(ltExerciseTool.size() - 1).setEnd(true);
            setFragment(R.id.fl_exercise, BaseExerciseFragment.getExerciseViewBy(ltExerciseTool.get
                    (position)));
        }

        @Override
        public void onStart() {
            super.onStart();
            showLoading(false);
        }
    };

    @Override
    protected void initResource() {
        setBackEnable(false);
        ltChoiceGps = GpApplication.SA.get(2);
        // Loading and the timer start only when the stored list is non-empty. Otherwise
        // ltExerciseTool stays null and getCurrentTool returns null.
        if (!AbStrUtil.isEmpty(ltChoiceGps)) {
            Collections.shuffle(ltChoiceGps);
            new ExerciseChoiceGramarRx(ltChoiceGps).excute(subscriber, this);
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void initWidget() {
        // Creates the 15 result icons with ids 0 to 14, so findViewById(position) in judgeResulte
        // and finishDo reaches the icon for that question.
        for (int i = 0; i < 15; i++) {
            View view = LayoutInflater.from(x.app()).inflate(R.layout.view_img_exer_resulte, null);
            AutoUtils.auto(view);
            view.setId(i);
            mLlResulte.addView(view);
        }
    }

    @Event(R.id.iv_back)
    private void onIvBackClick(View view) {
        // From the last question (position 14) back goes straight to results; earlier it asks
        // through ExerciseExitDialog.
        if (position >= 14) {
            finishDo();
        } else {
            new ExerciseExitDialog(this).show();
        }
    }

    /*****************
     * 通用接口处理
     **********************************/

    public void judgeResulte(GpsEntity gps) {
        ImageView img = (ImageView) mLlResulte.findViewById(position).findViewById(R.id.iv);
        // Level 1 marks a right answer and 2 a wrong one. Unanswered icons keep the Drawable
        // default level of 0, so finishDo does not count them.
        int level = gps.isRight() ? 1 : 2;
        img.getDrawable().setLevel(level);
    }

    public void doNext() {
        // Incremented before the check, so the call made after the 15th question (14 becomes 15)
        // ends the quiz.
        position++;
        if (position > 14) {
            finishDo();
        } else {
            setFragment(R.id.fl_exercise, BaseExerciseFragment.getExerciseViewBy(ltExerciseTool.get(position)));
        }
    }

    private void finishDo() {
        int right = 0;
        for (int i = 0; i < mLlResulte.getChildCount(); i++) {
            if (1 == ((ImageView) mLlResulte.findViewById(i).findViewById(R.id
                    .iv)).getDrawable().getLevel()) {
                right++;
            }
        }
        DbUtil.getInstance().updateGps(ltChoiceGps);
        Bundle bundle = new Bundle();
        // Elapsed milliseconds since loading began; ExercisesResulteActivity divides this by
        // 15000.
        bundle.putLong("time", System.currentTimeMillis() - startTime);
        bundle.putInt("right", right);
        jumpActivityFinish(ExercisesResulteActivity.class, bundle);
    }

    public ExercisesTool getCurrentTool() {
        return AbStrUtil.isEmpty(ltExerciseTool) ? null : ltExerciseTool.get(position);
    }

    @Override
    public void onBackPressed() {
        if (position >= 14) {
            finishDo();
        } else {
            new ExerciseExitDialog(this).show();
        }
    }
}
