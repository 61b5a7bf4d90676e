/*
 * Base for the exercise screens: getExerciseViewBy chooses the concrete fragment from the tool's
 * exercise type, and subclasses report a graded answer through analyzingResultes. That method lets
 * ExercisesActivity judge the entry and updates one slot of the entry's result string. It then
 * either schedules doNext or calls the showErrorView hook that subclasses override.
 */
package com.valvolor.gps.fragment.base;

import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.activity.exercise.ExercisesActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.fragment.Exercises.ExercisesFifthFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesFirstFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesFourthFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesSecendFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesThirdFragment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BaseExerciseFragment extends BaseFragment {

    @Override
    protected void initResource() {

    }

    @Override
    protected void initWidget() {

    }

    /**
     * 根据练习类型获取练习view
     */
    public static BaseExerciseFragment getExerciseViewBy(ExercisesTool t) {
        // Shuffles the exercise list in place on each call, before the fragment is picked, so the
        // choice order a subclass reads is already random.
        Collections.shuffle(t.getGps().getLtGpsExercise());
        BaseExerciseFragment f;
        // Types 0 to 3 give the first to fourth fragments; any other value, negatives included,
        // gives the fifth.
        switch (t.getExerciseType()) {
            case 0:
                f = new ExercisesFirstFragment();
                break;
            case 1:
                f = new ExercisesSecendFragment();
                break;
            case 2:
                f = new ExercisesThirdFragment();
                break;
            case 3:
                f = new ExercisesFourthFragment();
                break;
            default:
                f = new ExercisesFifthFragment();
                break;
        }
        return f;

    }

    /**
     * 根据测试类型解析测试结果
     *
     * @param type 测试类型
     */
    protected void analyzingResultes(GpsEntity gps, int type) {
        ((ExercisesActivity) getActivity()).judgeResulte(gps);
        // The result holds ">>>"-separated slots and must have more than type parts. "100" becomes
        // "1" (right) or "2" (wrong); a later right answer lifts "2" to "1"; "1" never goes back.
        String[] rs = gps.getResulte().split(">>>");
        if (rs[type].equals("100")) {
            rs[type] = gps.isRight() ? "1" : "2";
            gps.setResulte(joinResults(rs));
        }
        if (rs[type].equals("2")) {
            if (gps.isRight()) {
                rs[type] = "1";
                gps.setResulte(joinResults(rs));
            }
        }
        // A right answer advances after one second, on the main thread and bound to the activity
        // lifecycle; a wrong one waits for the user.
        if (gps.isRight()) {
            // The context must be a BaseFramentActivity; bindToLifecycle drops the pending timer
            // if that activity's lifecycle ends first, so doNext is not run on a dead screen.
            BaseFramentActivity activity = (BaseFramentActivity) getContext();
            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<Long>bindToLifecycle()).
                    subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            doNext();
                        }
                    });
        } else
            showErrorView();
    }

    /**
     * Puts ">>>" between parts and none after the last, e.g. {"1","2","100"} gives "1>>>2>>>100".
     */
    private String joinResults(String[] rs) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < rs.length; i++) {
            String r = rs[i];
            if (i == rs.length - 1) s.append(r);
            else s.append(r + ">>>");
        }
        return s.toString();
    }

    /**
     * Delegates to the host ExercisesActivity; it is also run by the one-second timer after a
     * right answer.
     */
    protected void doNext() {
        ((ExercisesActivity) getActivity()).doNext();
    }

    /**
     * Empty by default and called only after a wrong answer.
     */
    protected void showErrorView() {
    }
}
