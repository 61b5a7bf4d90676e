/*
 * Shows one question: the entry's English text plus four buttons labelled with the names of the
 * first four items of its exercise list. initResource fills the fields from the host
 * ExercisesActivity and must run before initWidget, which reads them. A tap grades the choice,
 * recolours the buttons and passes the entry to the base class as result slot 2, which either
 * advances after a delay or calls showErrorView here.
 */
package com.valvolor.gps.fragment.Exercises;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExercisesActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.fragment.base.BaseExerciseFragment;
import com.valvolor.gps.view.GpsTextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 选择gps对应中文
 */
@ContentView(R.layout.fragment_exercises_third)
public class ExercisesThirdFragment extends BaseExerciseFragment {


    @ViewInject(R.id.tv_gps)
    private GpsTextView mTvGps;
    @ViewInject(R.id.btn_choice_first)
    private TextView mBtnChoiceFirst;
    @ViewInject(R.id.btn_choice_secend)
    private TextView mBtnChoiceSecend;
    @ViewInject(R.id.btn_choice_third)
    private TextView mBtnChoiceThird;
    @ViewInject(R.id.btn_choice_fourth)
    private TextView mBtnChoiceFourth;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;
    @ViewInject(R.id.iv_progress)
    private ImageView mIvProgress;

    private GpsEntity gps;
    private List<GpsEntity> ltExercises;
    private TextView[] btnChoice;
    private ExercisesTool tool;

    @Override
    protected void initResource() {
        // With no current tool every later step is skipped and the views stay unfilled.
        tool = ((ExercisesActivity) getActivity()).getCurrentTool();
        if (tool != null) {
            gps = tool.getGps();
            ltExercises = gps.getLtGpsExercise();
        }
    }

    @Override
    protected void initWidget() {
        if (tool != null) {
            // The level is the right count of this entry plus that of getGpsFrend, e.g. 3 and 2
            // give 5.
            mIvProgress.getDrawable().setLevel(gps.getRightSum() + tool.getGpsFrend().getRightSum());
            btnChoice = new TextView[]{mBtnChoiceFirst, mBtnChoiceSecend, mBtnChoiceThird, mBtnChoiceFourth};
            mTvGps.setText(gps.getEnglish());
            for (int i = 0; i < btnChoice.length; i++) {
                // The list needs at least four items; their order comes from the shuffle in
                // getExerciseViewBy.
                btnChoice[i].setText(ltExercises.get(i).getName());
            }
        }
    }

    @Event(R.id.btn_choice_first)
    private void onBtnChoiceFirstClick(View view) {
        determinalDo(0);
    }

    @Event(R.id.btn_choice_secend)
    private void onBtnChoiceSecendClick(View view) {
        determinalDo(1);
    }

    @Event(R.id.btn_choice_third)
    private void onBtnChoiceThirdClick(View view) {
        determinalDo(2);
    }

    @Event(R.id.btn_choice_fourth)
    private void onBtnChoiceFourthClick(View view) {
        determinalDo(3);
    }

    @Event(R.id.btn_next)
    private void onBtnNextClick(View view) {
        doNext();
    }

    private void determinalDo(int index) {
        if (tool != null) {
            // Right only when the tapped item is the same object as the entry, not merely an equal
            // one.
            gps.setRight(gps == ltExercises.get(index));
            analyzingResultes(gps, 2);
            // Disabling every button stops a second grading; e.g. tapping index 1 when the entry
            // sits at 3 marks 3 right and 1 as an error.
            for (int i = 0; i < btnChoice.length; i++) {
                TextView btn = btnChoice[i];
                btn.setEnabled(false);
                if (gps == ltExercises.get(i))
                    btn.setBackgroundResource(R.drawable.bg_question_item_right);
                if (index == i && !gps.isRight())
                    btn.setBackgroundResource(R.drawable.bg_question_item_error);
            }
        }
    }

    @Override
    protected void showErrorView() {
        // On the last question the button is relabelled to end the test.
        if (tool.isEnd()) mBtnNext.setText("结束测试");
        mBtnNext.setVisibility(View.VISIBLE);
    }
}
