/*
 * Runs one question of a four-option quiz in which the prompt shows an entry's name and each
 * option shows the name of the entry paired with that option in the database. initResource reads
 * the current question from the hosting ExercisesActivity and fills in the paired names.
 * initWidget draws the prompt, the options and the progress image, and a tap on any option grades
 * it at once through determinalDo. The showErrorView override reveals the next button, and every
 * step is skipped when the activity has no current tool.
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
import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.view.GpsTextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 题型5
 */
@ContentView(R.layout.fragment_exercises_fifth)
public class ExercisesFifthFragment extends BaseExerciseFragment {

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
    /**
     * Candidate entries for the four buttons; one of them is the very object held in gps, which is
     * how the right answer is recognised.
     */
    private List<GpsEntity> ltExercises;
    private TextView[] btnChoice;

    @Override
    protected void initResource() {
        tool = ((ExercisesActivity) getActivity()).getCurrentTool();
        if (tool != null) {
            gps = tool.getGps();
            ltExercises = gps.getLtGpsExercise();
            for (GpsEntity gpsTemp : ltExercises) {
                // Entries in group 1 look up the id one below, all others the id one above; e.g.
                // id 10 in group 1 reads id 9, and id 10 in another group reads id 11.
                GpsEntity gpsSingle = DbUtil.getInstance().getSingleGps(1 == gpsTemp.getGroup() ? gpsTemp.getId() - 1 : gpsTemp.getId() + 1);
                gpsTemp.setCommonGpsName(gpsSingle.getName());
            }
        }
    }


    @Override
    protected void initWidget() {
        if (tool != null) {
            // The level is the correct count of this entry plus that of its partner from
            // getGpsFrend, so the progress image moves when either one is answered right.
            mIvProgress.getDrawable().setLevel(gps.getRightSum() + tool.getGpsFrend().getRightSum());
            btnChoice = new TextView[]{mBtnChoiceFirst, mBtnChoiceSecend, mBtnChoiceThird, mBtnChoiceFourth};
            mTvGps.setText(gps.getName());
            // Assumes at least four options, since get is called for indexes 0 to 3.
            for (int index = 0; index < btnChoice.length; index++) {
                btnChoice[index].setText(ltExercises.get(index).getCommonGpsName());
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

    private void determinalDo(int position) {
        if (tool != null) {
            // Compared by reference rather than equals, so only the exact instance held in the
            // option list counts as correct.
            gps.setRight(gps == ltExercises.get(position));
            // Each fragment in this package passes its own value here (0, 1, 3 or 4); this one
            // passes 4.
            analyzingResultes(gps, 4);
            for (int index = 0; index < btnChoice.length; index++) {
                TextView btn = btnChoice[index];
                // Every option is disabled, so a question can be answered only once.
                btn.setEnabled(false);
                if (gps == ltExercises.get(index)) {
                    btn.setBackgroundResource(R.drawable.bg_question_item_right);
                }
                // A wrong pick is never the correct option, so the error background and the right
                // background never land on the same button.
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
        // On the last question the next button reads "end test" instead of its default label.
        if (tool.isEnd()) {
            mBtnNext.setText("结束测试");
        }
        mBtnNext.setVisibility(View.VISIBLE);
    }

}
