/*
 * Loads three kana groups off the main thread and delivers each one as a GpCombinTool. The values
 * 0, 1 and 2 are delayed by 100 ms. Each type t is then mapped to hiragana and katakana lists from
 * DbUtil.queryAllGroupBin(t + 1, 0 or 1, t). Results come back on the main thread and stop when
 * the activity's lifecycle binding ends.
 */
package com.valvolor.gps.rx.RxTask;

import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.utils.DbUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExerciseChoiceGramarChoseRx {

    public void excute(Subscriber<GpCombinTool> subscriber, BaseFramentActivity activity) {
        Observable.just(0, 1, 2)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, GpCombinTool>() {
                    @Override
                    public GpCombinTool call(Integer type) {
                        GpCombinTool tool = new GpCombinTool();
                        tool.setIndex(type);
                        tool.setLtHiragana(DbUtil.getInstance().queryAllGroupBin(type + 1, 0, type));
                        tool.setLtKatakana(DbUtil.getInstance().queryAllGroupBin(type + 1, 1, type));

                        // For type 1, one shared GpsEntity(2) is inserted at index 24 of both
                        // lists, which moves later entries up by one. Each list must already hold
                        // at least 24 items, or add throws.
                        if (type == 1) {//如果为浊音半浊  就将标题标记gps增加一个
                            GpsEntity gps = new GpsEntity(2);
                            tool.getLtHiragana().add(24, gps);
                            tool.getLtKatakana().add(24, gps);
                        }
                        return tool;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<GpCombinTool>bindToLifecycle())
                .subscribe(subscriber);
    }
}
