/*
 * Runs one listening question with four image options: tapping an option plays its audio and
 * highlights it, and a separate confirm button grades whatever is picked at that moment.
 * choicePosition carries the pick from choicePlayDo to the confirm handler. Grading marks the
 * right and wrong images and passes the result to the base class's analyzingResultes.
 * showErrorView then swaps the ok button for next, and onDestroy releases the audio player made in
 * initResource.
 */
package com.valvolor.gps.fragment.Exercises;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExercisesActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.fragment.base.BaseExerciseFragment;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.valvolor.gps.view.GpsTextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 题型1
 */
@ContentView(R.layout.fragment_exercises_first)
public class ExercisesFirstFragment extends BaseExerciseFragment {


    @ViewInject(R.id.tv_gps)
    private GpsTextView mTvGps;
    @ViewInject(R.id.btn_choice_first)
    private ImageView mBtnChoiceFirst;
    @ViewInject(R.id.btn_choice_secend)
    private ImageView mBtnChoiceSecend;
    @ViewInject(R.id.btn_choice_third)
    private ImageView mBtnChoiceThird;
    @ViewInject(R.id.btn_choice_fourth)
    private ImageView mBtnChoiceFourth;
    @ViewInject(R.id.iv_progress)
    private ImageView mIvProgress;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.btn_next)
    private Button mBtnNext;


    private ExercisesTool tool;
    private GpsEntity gps;
    private MediaPlayerUtil mediaPlayer;
    private List<GpsEntity> ltExercises;
    private ImageView[] btnChoice;
    /**
     * -1 means nothing is picked yet; the confirm handler refuses to grade in that state.
     */
    private int choicePosition = -1;

    @Override
    protected void initResource() {
        tool = ((ExercisesActivity) getActivity()).getCurrentTool();
        if (tool != null) {
            // Created only when there is a current tool, which is why onDestroy checks it for
            // null.
            mediaPlayer = new MediaPlayerUtil(x.app());
            gps = tool.getGps();
            ltExercises = gps.getLtGpsExercise();

        }
    }

    @Override
    protected void initWidget() {
        if (tool != null) {
            btnChoice = new ImageView[]{mBtnChoiceFirst, mBtnChoiceSecend, mBtnChoiceThird, mBtnChoiceFourth};
            mTvGps.setText(gps.getName());
            // Level is this entry's correct count plus that of its partner from getGpsFrend.
            mIvProgress.getDrawable().setLevel(gps.getRightSum() + tool.getGpsFrend().getRightSum());
        }
    }

    @Event(R.id.btn_choice_first)
    private void onBtnChoiceFirstClick(View view) {
        choicePlayDo(0);
    }

    @Event(R.id.btn_choice_secend)
    private void onBtnChoiceSecendClick(View view) {
        choicePlayDo(1);
    }

    @Event(R.id.btn_choice_third)
    private void onBtnChoiceThirdClick(View view) {
        choicePlayDo(2);
    }

    @Event(R.id.btn_choice_fourth)
    private void onBtnChoiceFourthClick(View view) {
        choicePlayDo(3);

    }

    @Event(R.id.btn_determinal)
    private void onBtnDeterminalClick(View view) {
        // Without a pick the user is asked to choose first and nothing is disabled.
        if (choicePosition == -1) {
            showMsg("请先选择一个答案 ");
            return;
        }
        // Only the confirm button is disabled; the option images stay tappable, so a later tap
        // still plays audio and moves the highlight but grades nothing.
        view.setEnabled(false);
        // Reference comparison: the answer is the option list element that is the very object gps.
        gps.setRight(gps == ltExercises.get(choicePosition));
        analyzingResultes(gps, 0);
        for (int index = 0; index < btnChoice.length; index++) {
            ImageView btn = btnChoice[index];
            // The correct option is marked whatever was picked; the error background goes only on
            // a wrong pick, which is never the correct image.
            if (gps == ltExercises.get(index)) {
                btn.setBackgroundResource(R.drawable.bg_question_item_right);
            }
            if (choicePosition == index && !gps.isRight()) {
                btn.setBackgroundResource(R.drawable.bg_question_item_error);
            }
        }
    }

    private void choicePlayDo(int position) {
        if (tool != null) {
            choicePosition = position;
            // Audio plays on every tap, including a repeat tap on the same option.
            mediaPlayer.play(ltExercises.get(position).getMp3());
            for (int index = 0; index < btnChoice.length; index++) {
                ImageView btn = btnChoice[index];
                // Exactly one option is hovered at a time, showing the current pick.
                if (index == position) {
                    btn.setHovered(true);
                } else {
                    btn.setHovered(false);
                }
            }
        }
    }

    /**
     * 显示答错视图
     */
    @Override
    protected void showErrorView() {
        // The base error handling runs first; then "ok" is swapped for "next", which on the last
        // question reads "end test".
        super.showErrorView();
        if (tool.isEnd()) {
            mBtnNext.setText("结束测试");
        }
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnOk.setVisibility(View.GONE);
    }

    @Event(R.id.btn_next)
    private void onBtnNextClick(View view) {
        // Disabling the button stops a double tap from moving on twice.
        view.setEnabled(false);
        doNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.destory();
        }
    }
}
