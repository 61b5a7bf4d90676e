/*
 * Runs one question in which the prompt shows an entry's name and the four text options show the
 * English text of candidate entries. Data comes from the hosting ExercisesActivity's current tool,
 * and the first tap on any option grades it. determinalDo grades by object identity and colours
 * the options. showErrorView reveals the next button, labelled "end test" on the last question.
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
 * 题型2
 */
@ContentView(R.layout.fragment_exercises_secend)
public class ExercisesSecendFragment extends BaseExerciseFragment {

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
    @ViewInject(R.id.iv_progress)
    private ImageView mIvProgress;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;


    private ExercisesTool tool;
    private GpsEntity gps;
    private TextView[] btnChoice;
    private List<GpsEntity> ltExercises;

    @Override
    protected void initResource() {
        tool = ((ExercisesActivity) getActivity()).getCurrentTool();
        if (tool != null) {
            gps = tool.getGps();
            ltExercises = gps.getLtGpsExercise();
        }
    }

    @Override
    protected void initWidget() {
        if (tool != null) {
            btnChoice = new TextView[]{mBtnChoiceFirst, mBtnChoiceSecend, mBtnChoiceThird, mBtnChoiceFourth};
            mTvGps.setText(gps.getName());
            // Assumes at least four options, since get is called for indexes 0 to 3.
            for (int index = 0; index < btnChoice.length; index++) {
                btnChoice[index].setText(ltExercises.get(index).getEnglish());
            }

            // Level is this entry's correct count plus that of its partner from getGpsFrend.
            mIvProgress.getDrawable().setLevel(gps.getRightSum() + tool.getGpsFrend().getRightSum());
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


    /**
     * 选择答案之后的显示处理
     */
    private void determinalDo(int position) {
        if (tool != null) {
            // Reference comparison: only the option that is the same object as gps is correct.
            gps.setRight(gps == ltExercises.get(position));
            // This fragment passes 1 to the base class's analyzingResultes.
            analyzingResultes(gps, 1);
            for (int index = 0; index < btnChoice.length; index++) {
                TextView btn = btnChoice[index];
                // All options are disabled, so only the first tap counts.
                btn.setEnabled(false);
                if (gps == ltExercises.get(index)) {
                    btn.setBackgroundResource(R.drawable.bg_question_item_right);
                }
                // A wrong pick is never the correct option, so the two backgrounds never share a
                // button.
                if (position == index && !gps.isRight()) {
                    btn.setBackgroundResource(R.drawable.bg_question_item_error);
                }
            }
        }
    }

    /**
     * 显示答错视图
     */
    @Override
    protected void showErrorView() {
        if (tool.isEnd()) {
            mBtnNext.setText("结束测试");
        }
        mBtnNext.setVisibility(View.VISIBLE);
    }
}
