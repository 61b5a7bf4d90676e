/*
 * Runs one listening question in which a play button sounds the prompt entry's audio and four text
 * options show entry names. initResource takes the question and its options from the hosting
 * ExercisesActivity's current tool, and initWidget labels the options and sets progress. The first
 * tap on any option grades it through determinalDo. showErrorView reveals the next button, and
 * onDestroy releases the audio player.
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
import com.valvolor.gps.utils.MediaPlayerUtil;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 题型4
 */
@ContentView(R.layout.fragment_exercises_fourth)
public class ExercisesFourthFragment extends BaseExerciseFragment {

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
    private MediaPlayerUtil mediaPlayer;
    private List<GpsEntity> ltExercises;

    @Override
    protected void initResource() {

        tool = ((ExercisesActivity) getActivity()).getCurrentTool();
        if (tool != null) {
            gps = tool.getGps();
            // The player exists only when there is a current tool, hence the null check in
            // onDestroy.
            mediaPlayer = new MediaPlayerUtil(x.app());
            ltExercises = gps.getLtGpsExercise();
        }
    }

    @Override
    protected void initWidget() {
        if (tool != null) {
            // Level is this entry's correct count plus that of its partner from getGpsFrend.
            mIvProgress.getDrawable().setLevel(gps.getRightSum() + tool.getGpsFrend().getRightSum());
            btnChoice = new TextView[]{mBtnChoiceFirst, mBtnChoiceSecend, mBtnChoiceThird, mBtnChoiceFourth};
            // Assumes at least four options, since get is called for indexes 0 to 3.
            for (int index = 0; index < btnChoice.length; index++) {
                btnChoice[index].setText(ltExercises.get(index).getName());
            }
        }
    }

    @Event(R.id.btn_gps_play)
    private void onBtnGpsPlayClick(View view) {
        // The prompt can be replayed any number of times; only the text options grade.
        mediaPlayer.play(gps.getMp3(), view);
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
            // Reference comparison: only the option that is the same object as gps is correct.
            gps.setRight(gps == ltExercises.get(position));
            // This fragment passes 3 to the base class's analyzingResultes.
            analyzingResultes(gps, 3);
            for (int index = 0; index < btnChoice.length; index++) {
                TextView btn = btnChoice[index];
                // All options are disabled, so the question is answered only once.
                btn.setEnabled(false);
                if (gps == ltExercises.get(index)) {
                    btn.setBackgroundResource(R.drawable.bg_question_item_right);
                }
                // A wrong pick is never the correct option, so this never overwrites the right
                // background.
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
        // On the last question the next button reads "end test".
        if (tool.isEnd()) {
            mBtnNext.setText("结束测试");
        }
        mBtnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.destory();
        }
    }
}
