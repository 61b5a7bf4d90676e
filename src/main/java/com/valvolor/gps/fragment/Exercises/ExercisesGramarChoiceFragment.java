/*
 * Shows a grid of selectable entries from which exercises are picked: the hiragana list is shown
 * in the adapter and the katakana list is kept beside it, index for index. The host passes type
 * through newInstance, initResource derives spanCount and an optional header from it, and
 * initWidget lays the rows out on a 17-column grid. setData loads a GpCombinTool and builds the
 * ExerciseChoiceProcessRx that updateProgressData later runs to save entries. setAllChoise,
 * getChoiceData and isLock read or change the choice and lock flags on the adapter's items.
 * setData needs initResource to have run first, because it uses the adapter and spanCount.
 */
package com.valvolor.gps.fragment.Exercises;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.ExerciseGramarChoiceAdapter;
import com.valvolor.gps.adapter.ViewHeader.DullnessExerciseHead;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.valvolor.gps.rx.RxTask.ExerciseChoiceProcessRx;
import com.valvolor.gps.utils.DbUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 题型选择界面
 */
@ContentView(R.layout.fragment_exercises_gramar_choice)
public class ExercisesGramarChoiceFragment extends BaseFragment {


    @ViewInject(R.id.rc_common)
    private EasyRecyclerView mRcCommon;


    private ExerciseGramarChoiceAdapter adapter;
    private ExerciseChoiceProcessRx exerciseChoiceRx;
    private int type;
    /**
     * Written by getChoiceData and read through isAllChoise; it is false until getChoiceData first
     * runs.
     */
    private boolean allChoise;
    private int spanCount;


    public static ExercisesGramarChoiceFragment newInstance(int type) {
        ExercisesGramarChoiceFragment fragment = new ExercisesGramarChoiceFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initResource() {
        type = getArguments().getInt("type");
        adapter = new ExerciseGramarChoiceAdapter();
        // Cells per row: 4 for type 2 and 6 for every other type.
        spanCount = 2 == type ? 4 : 6;
        if (type == 1) {
            adapter.addHeader(new DullnessExerciseHead());
        }
    }

    @Override
    protected void initWidget() {
        // 17 columns make every row add up exactly: a 2-wide first cell plus five 3-wide cells
        // when there are 6 per row, or plus three 5-wide cells when there are 4 per row.
        GridLayoutManager manager = new GridLayoutManager(x.app(), 17);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 3;
                if (type == 1) {
                    // For type 1, positions 0 and 25 span the whole row, and rows start at 1, 7,
                    // 13 and 19. Position 26 then starts a shifted row, and 31 is excluded so that
                    // cells 26 to 31 give 2 + 5×3 = 17.
                    if (position == 0 || position == 25) {
                        spanSize = 17;
                    } else if (position != 31 && ((position - 1) % spanCount == 0 || position == 26)) {
                        spanSize = 2;
                    }
                } else {
                    // For other types each multiple of spanCount starts a row with width 2; with
                    // spanCount 4 the rest are 5 wide (2 + 3×5 = 17), and with 6 they stay 3 wide.
                    if (position % spanCount == 0) {
                        spanSize = 2;
                    } else if (spanCount == 4) {
                        spanSize = 5;
                    }
                }
                return spanSize;
            }
        });
        mRcCommon.setLayoutManager(manager);
        mRcCommon.setAdapter(adapter);
    }


    public void updateProgressData() {
        // Does nothing until setData has built the task.
        if (exerciseChoiceRx != null) {
            exerciseChoiceRx.excute(new Subscriber<GpsEntity>() {
                @Override
                public void onCompleted() {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onNext(GpsEntity gpsEntity) {
                    // Each emitted entity is written back to the database; the grid is refreshed
                    // whether the run completes or fails.
                    DbUtil.getInstance().updateGps(gpsEntity);
                }
            });
        }
    }

    @Override
    public void setData(Object object) {
        GpCombinTool tool = (GpCombinTool) object;
        adapter.clear();
        adapter.addAll(tool.getLtHiragana());
        adapter.setLtKatakana(tool.getLtKatakana());
        // The task keeps the spanCount fixed by initResource, so type must not change after this
        // call.
        exerciseChoiceRx = new ExerciseChoiceProcessRx(tool, spanCount, (BaseFramentActivity) getActivity());
    }


    public void setAllChoise(boolean choose) {
        // The filter runs on an io thread and the flag is set on the main thread, with one refresh
        // on completion; onError is empty, so a failed run leaves the grid unrefreshed.
        Observable.from(adapter.getAllData())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<GpsEntity, Boolean>() {
                    @Override
                    public Boolean call(GpsEntity gpsEntity) {
                        // Entries with remark "0" are never changed; of the rest, only locked
                        // entries receive the flag.
                        if ("0".equals(gpsEntity.getRemark())) {
                            return false;
                        }
                        return gpsEntity.isLock();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GpsEntity>() {


                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GpsEntity gpsEntity) {
                        gpsEntity.setChoice(choose);
                    }
                });
    }

    public ArrayList<GpsEntity> getChoiceData() {
        allChoise = true;
        ArrayList<GpsEntity> ltChoiceGps = new ArrayList<>();
        for (int index = 0; index < adapter.getAllData().size(); index++) {
            GpsEntity hGps = adapter.getItem(index);
            // Entries with pre 1 are skipped. Each chosen entry adds its own item and then the
            // katakana item at the same index, so the result alternates between the two lists and
            // relies on both lists sharing the same indexing.
            if (hGps.isChoice() && hGps.getPre() != 1) {
                ltChoiceGps.add(hGps);
                ltChoiceGps.add(adapter.getLtKatakana().get(index));
            }
            // A locked entry left unchosen clears allChoise unless its remark is "0"; e.g. three
            // locked entries, two chosen and one unchosen with remark "1", gives false.
            if (hGps.isLock() && !hGps.isChoice() && hGps.getPre() != 1) {
                if (!"0".equals(hGps.getRemark())) {
                    allChoise = false;
                }
            }
        }
        // An empty selection never counts as all chosen.
        allChoise = ltChoiceGps.size() == 0 ? false : allChoise;
        return ltChoiceGps;
    }

    public boolean isLock() {
        boolean lock = false;
        for (GpsEntity gpsEntity : adapter.getAllData()) {
            // True as soon as one entry is locked with a pre other than 2; an empty adapter gives
            // false.
            if (gpsEntity.isLock() && gpsEntity.getPre() != 2) {
                lock = true;
                break;
            }
        }
        return lock;
    }


    public boolean isAllChoise() {
        return allChoise;
    }

}
