/*
 * Decides which rows of a kana chart become unlocked and marks them. The constructor copies the
 * tool's two lists and drops index 25 for group 1. It then builds one pipeline that splits the
 * hiragana into rows of spanCount entries and records every row in ltGpsRow. It keeps only rows
 * whose entry 1 has a positive row number and isLock false, and only if the rows above score
 * enough. Passing rows have all entries set with setLock(true) and are emitted one entity at a
 * time on the main thread. excute resets ltGpsRow and subscribes, so the same pipeline can run
 * again.
 */
package com.valvolor.gps.rx.RxTask;

import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExerciseChoiceProcessRx {

    private List<GpsEntity> ltKatakana;
    private List<GpsEntity> ltHiragana;
    private Observable observable;
    /**
     * Filled by the first filter as rows arrive. The second filter reads earlier rows from it by
     * row number, so row n must sit at index n.
     */
    private List<List<GpsEntity>> ltGpsRow = new ArrayList<>();


    public ExerciseChoiceProcessRx(final GpCombinTool tool, int spanCount, BaseFramentActivity activity) {
        // Only the lists are copied, not the entities: remove leaves the tool's lists intact, but
        // setLock below changes the shared entities.
        ltKatakana = new ArrayList<>(tool.getLtKatakana());
        ltHiragana = new ArrayList<>(tool.getLtHiragana());
        if (tool.getIndex() == 1) {
            // For group 1, index 25 is removed from both copies before rows are formed, and later
            // entries move one place left.
            ltHiragana.remove(25);
            ltKatakana.remove(25);
        }
        observable = Observable.from(ltHiragana)
                .subscribeOn(Schedulers.io())
                .buffer(spanCount)
                .filter(new Func1<List<GpsEntity>, Boolean>() {
                    @Override
                    public Boolean call(List<GpsEntity> gpsEntities) {
                        ltGpsRow.add(gpsEntities);
                        // Every row is recorded before it is tested, so later rows can look it up.
                        // spanCount must be at least 2 for get(1). Entry 1 with row 0, the first
                        // row, never passes.
                        return gpsEntities.get(1).getRow() > 0 ? !gpsEntities.get(1).isLock() : false;
                    }
                })
                .filter(new Func1<List<GpsEntity>, Boolean>() {
                    @Override
                    public Boolean call(List<GpsEntity> gpsEntities) {
                        GpsEntity gpsNext = gpsEntities.get(1);//每次取的集合的中间一个是当前解锁检测的item
                        int row = gpsNext.getRow();

                        // Each earlier row was recorded before this one reaches this filter, so
                        // row - 1 refers to a row already in ltGpsRow.
                        List<GpsEntity> ltUpGps = ltGpsRow.get(row - 1);//取上一行元素，用来检测解锁条件
                        // For category 0, row 7 and rows after 8 skip the score count and pass
                        // only when entry 1 of the row above has isLock true.
                        if (gpsNext.getCategory() == 0) {//假名这里要特殊处理
                            if (row == 7) {//第七行只看上一行是否已解锁
                                return ltUpGps.get(1).isLock();
                            }
                            if (row > 8) {//第八行之后只看上一行是否已解锁
                                return ltUpGps.get(1).isLock();
                            }
                        }
                        int process = 0;
                        for (GpsEntity gpsEntity : ltUpGps) {
                            int sum = gpsEntity.getRightSum();
                            // A hiragana score of 3 or more also adds the katakana score at the
                            // same index, found through getPosition. For example, 4 + 5 = 9 is
                            // above 7 and counts, while a hiragana score of 2 stays 2 and never
                            // counts.
                            if (sum >= 3) {//对应片假名的正确数也要考虑进去,作为一个音考虑
                                sum += ltKatakana.get(getPosition(gpsEntity)).getRightSum();
                            }
                            if (sum > 7) process++;
                        }
                        // Row 8 of category 0 also counts qualifying entries in the row two above,
                        // so the threshold applies to both rows together.
                        if (gpsNext.getCategory() == 0 && gpsNext.getRow() == 8) {
                            for (GpsEntity gpsEntity : ltGpsRow.get(row - 2)) {//第八行要同时考虑前两行的完成率
                                int sum = gpsEntity.getRightSum();
                                if (sum >= 3) {//对应片假名的正确数也要考虑进去,作为一个音考虑
                                    sum += ltKatakana.get(getPosition(gpsEntity)).getRightSum();
                                }
                                if (sum > 7) process++;
                            }
                        }
                        boolean unLock = false;
                        // Group 2 needs 2 qualifying entries and other groups need 3. For example,
                        // scores 9, 8 and 5 give 2, which unlocks only in group 2.
                        if (tool.getIndex() == 2) {
                            unLock = process >= 2;
                        } else {
                            unLock = process >= 3;
                        }
                        return unLock;
                    }
                })
                .flatMap(new Func1<List<GpsEntity>, Observable<GpsEntity>>() {
                    @Override
                    public Observable<GpsEntity> call(List<GpsEntity> gpsEntities) {
                        // Every entry of the row is marked, not only entry 1 that was tested.
                        for (GpsEntity entity : gpsEntities) {
                            entity.setLock(true);
                        }
                        return Observable.from(gpsEntities);
                    }
                })
                .compose(activity.<GpsEntity>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void excute(Subscriber<GpsEntity> subscriber) {
        // Clearing first makes row indexes start from 0 again for this run; without it, row - 1
        // would read rows left over from the previous run.
        ltGpsRow.clear();
        observable.subscribe(subscriber);
    }

    /**
     * Linear search by id over the hiragana copy that returns the first match, or -1 when no
     * entity has that id.
     */
    private int getPosition(GpsEntity gps) {
        int position = -1;
        for (int index = 0; index < ltHiragana.size(); index++) {
            if (ltHiragana.get(index).getId() == gps.getId()) {
                position = index;
                break;
            }
        }
        return position;
    }
}
