/*
 * Lets the user pick entries to practise across three tabs, each an ExercisesGramarChoiceFragment
 * with index 0, 1 or 2. ExerciseChoiceGramarChoseRx emits one GpCombinTool per fragment index, and
 * every emitted entry is collected. On completion the collected entries are wrapped in an
 * ExerciseShareTool under key 3 of GpApplication.SA. While resumed, the screen polls the shown
 * fragment every 500 ms to refresh the selected list and its label. The start button needs at
 * least 6 selections and passes them under key 2 to ExercisesActivity.
 */
package com.valvolor.gps.activity.exercise;

import android.view.View;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.dialog.ExerciseChoiceChangeDialog;
import com.valvolor.gps.dialog.ExercisePop;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExerciseChooseTool;
import com.valvolor.gps.entity.Tool.ExerciseShareTool;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.Exercises.ExercisesGramarChoiceFragment;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.valvolor.gps.rx.RxTask.ExerciseChoiceGramarChoseRx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_exercises_gramar_choice)
public class ExercisesGramarChoiceActivity extends BaseFramentActivity {

    @ViewInject(R.id.tv_all)
    private TextView mTvAll;
    @ViewInject(R.id.tv_choose_sum)
    private TextView mTvChooseSum;
    @ViewInject(R.id.rb_voice)
    private TextView mRbVoice;

    /**
     * Replaced on every poll in onResume with the shown fragment's current selection.
     */
    private ArrayList<GpsEntity> ltChoiceGps;
    /**
     * Every entry from all three tabs, not just the selected ones.
     */
    private List<GpsEntity> ltAllChoiceGps;
    private List<BaseFragment> ltExerciseFragment;
    /**
     * Tab index waiting to be shown, set by changeTabDo and used by continueDoChangeTab after
     * confirmation.
     */
    private int positionCurrent; //记录每次选中的那个fragment
    private TextView tvCurrent;
    private TextView tvPre;

    Subscriber<GpCombinTool> subscriber = new Subscriber<GpCombinTool>() {
        @Override
        public void onCompleted() {
            ExerciseShareTool tool = new ExerciseShareTool();
            tool.setLtChoiceGps(ltAllChoiceGps);
            GpApplication.SA.put(3, tool);
        }

        @Override
        public void onError(Throwable e) { }

        @Override
        public void onNext(GpCombinTool tool) {
            // The tool's getIndex() picks which of the three fragments receives the data, so it
            // must be 0, 1 or 2.
            ltExerciseFragment.get(tool.getIndex()).setData(tool);
            ltAllChoiceGps.addAll(tool.getLtHiragana());
        }
    };

    @Override
    protected void initResource() {
        ltAllChoiceGps = new ArrayList<>();
        ltExerciseFragment = new ArrayList<>();
        ltExerciseFragment.add(ExercisesGramarChoiceFragment.newInstance(0));
        ltExerciseFragment.add(ExercisesGramarChoiceFragment.newInstance(1));
        ltExerciseFragment.add(ExercisesGramarChoiceFragment.newInstance(2));
        new ExerciseChoiceGramarChoseRx().excute(subscriber, this);
    }

    @Override
    protected void initWidget() {
        initFragment(R.id.fl_content, ltExerciseFragment);

        // The first tab starts highlighted to match showFragment(0).
        tvPre = mRbVoice;
        tvPre.setBackgroundResource(R.drawable.img_exer_tab_p);
        tvPre.setTextColor(getResources().getColor(R.color.tv_orange_deep));
        showFragment(0);
        positionCurrent = 0;
    }

    @Event(R.id.iv_back)
    private void onIvBackClick(View v) { finish(); }

    @Event(R.id.rb_voice)
    private void onRbVoiceClick(TextView v) {
        changeTabDo(0, v);
    }

    @Event(R.id.rb_dull)
    private void onRbDullClick(TextView v) {
        changeTabDo(1, v);
    }

    @Event(R.id.rb_twist)
    private void onRbTwistClick(TextView v) {
        changeTabDo(2, v);
    }

    @Event(R.id.tv_all)
    private void onTvAllClick(TextView v) {
        collectionsClick("TestAll");
        // Select-all toggles only when the shown fragment's isLock() returns true; otherwise a
        // toast asks the user to unlock first. The button's hovered state holds the toggle and is
        // passed to setAllChoise.
        ExercisesGramarChoiceFragment cFragment = (ExercisesGramarChoiceFragment) ltExerciseFragment.get(showIndex);
        if (cFragment.isLock()) {
            v.setHovered(!v.isHovered());
            cFragment.setAllChoise(v.isHovered());
        } else {
            showToast("请先解锁！");
        }
    }

    @Event(R.id.btn_determinal)
    private void onBtnDeterminalClick(View v) {
        collectionsClick("TestStart");
        // At least 6 selected entries are needed; with fewer, ExercisePop is shown anchored to the
        // button.
        if (6 <= ltChoiceGps.size()) {
            GpApplication.SA.put(2, ltChoiceGps);
            jumpActivity(ExercisesActivity.class);
        } else {
            new ExercisePop(this).showAs(v);
        }
    }

    /*************** 通用接口处理 ***************************/

    private void changeTabDo(int position, TextView v) {
        // Tapping the tab already held by showIndex does nothing. With any selection the change
        // waits for ExerciseChoiceChangeDialog; with none the highlight swaps and the fragment
        // switches at once.
        if (showIndex == position) {return;}
        positionCurrent = position;
        tvCurrent = v;

        if (ltChoiceGps.size() > 0) {
            new ExerciseChoiceChangeDialog(this).show();
        } else {
            tvCurrent.setBackgroundResource(R.drawable.img_exer_tab_p);
            tvCurrent.setTextColor(getResources().getColor(R.color.tv_orange_deep));

            tvPre.setBackgroundResource(R.drawable.img_exer_tab_n);
            tvPre.setTextColor(getResources().getColor(R.color.tv_black_deep));

            tvPre = tvCurrent;
            showFragment(positionCurrent);
        }
    }

    //tab切换   dialog 回调接口
    public void continueDoChangeTab() {
        //给一个页面的所有条目设置未全选
        ((ExercisesGramarChoiceFragment) ltExerciseFragment.get(showIndex)).setAllChoise(false);
        // Same highlight swap as the no-selection path in changeTabDo, after clearing the old
        // tab's selection.
        tvCurrent.setBackgroundResource(R.drawable.img_exer_tab_p);
        tvCurrent.setTextColor(getResources().getColor(R.color.tv_orange_deep));

        tvPre.setBackgroundResource(R.drawable.img_exer_tab_n);
        tvPre.setTextColor(getResources().getColor(R.color.tv_black_deep));

        tvPre = tvCurrent;
        showFragment(positionCurrent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //重置刷新数据
        ((ExercisesGramarChoiceFragment) ltExerciseFragment.get(showIndex)).updateProgressData();
        // First tick after 2 ms, then every 500 ms. The map step reads the shown fragment's
        // choices and all-selected flag, and the subscriber updates the label and select-all state
        // on the main thread.
        Observable.interval(2, 500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                  .compose(this.<Long>bindToLifecycle())
                  .map(new Func1<Long, ExerciseChooseTool>() {
                      @Override
                      public ExerciseChooseTool call(Long aLong) {
                          ExercisesGramarChoiceFragment frag = (ExercisesGramarChoiceFragment) ltExerciseFragment
                                  .get(showIndex);
                          return new ExerciseChooseTool(frag.getChoiceData(), frag.isAllChoise());
                      }
                  }).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<ExerciseChooseTool>() {
                      @Override public void onCompleted() {}

                      @Override public void onError(Throwable e) {}

                      @Override
                      public void onNext(ExerciseChooseTool tool) {
                          ltChoiceGps = tool.getLtGps();

                          if (ltChoiceGps.size() == 0) {
                              mTvChooseSum.setText(R.string.choose_intre);
                          } else {
                              mTvChooseSum.setText("已选" + ltChoiceGps.size() + "个练习的假名");
                          }
                          // Select-all shows as active only when something is selected and the
                          // fragment reports all chosen.
                          mTvAll.setHovered(ltChoiceGps.size() == 0 ? false : tool.isAll());
                      }
                  });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both keys so the share tool and selection do not stay stored after this screen is
        // destroyed.
        GpApplication.SA.remove(3);
        GpApplication.SA.remove(2);
    }
}
