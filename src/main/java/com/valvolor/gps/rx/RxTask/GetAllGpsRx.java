/*
 * Loads kana groups 0, 1 and 2 off the main thread and delivers each as a GpCombinTool on the main
 * thread. After a 500 ms start delay, funcDelay holds groups 1 and 2 back another 400 ms each,
 * while group 0 passes straight on. funcGps then builds each group's hiragana and katakana lists
 * from DbUtil and inserts a shared GpsEntity(2) for groups 1 and 2. It appends a GpsEntity(3) to
 * every list.
 */
package com.valvolor.gps.rx.RxTask;

import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.utils.DbUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetAllGpsRx {

    private Func1<Integer, GpCombinTool> funcGps = new Func1<Integer, GpCombinTool>() {
        @Override
        public GpCombinTool call(Integer integer) {
            GpCombinTool tool = new GpCombinTool();
            tool.setIndex(integer);
            // Only 0, 1 and 2 are emitted, so no other case is handled; another value would leave
            // the lists as GpCombinTool starts them.
            switch (integer) {
                case 0://清音
                    tool.setLtHiragana(DbUtil.getInstance().queryAllGroupBin(1, 0, 0));
                    tool.setLtKatakana(DbUtil.getInstance().queryAllGroupBin(1, 1, 0));
                    break;
                case 1://浊音
                    //如果为浊音半浊  就将标题标记gps增加一个
                    GpsEntity gps = new GpsEntity(2);
                    List<GpsEntity> ltHiragana = DbUtil.getInstance().queryAllGroupBin(2, 0, 1);
                    List<GpsEntity> ltKatakana = DbUtil.getInstance().queryAllGroupBin(2, 1, 1);
                    // Both lists get the same GpsEntity(2) object at index 24, which needs at
                    // least 24 items in each list.
                    ltHiragana.add(24, gps);
                    ltKatakana.add(24, gps);
                    tool.setLtHiragana(ltHiragana);
                    tool.setLtKatakana(ltKatakana);

                    break;
                case 2://拗音
                    // Group 2 uses queryAllGroup rather than queryAllGroupBin, and its shared
                    // entry goes in at index 21, which needs at least 21 items.
                    List<GpsEntity> ltHiragana2 = DbUtil.getInstance().queryAllGroup(0, 2);
                    List<GpsEntity> ltKatakana2 = DbUtil.getInstance().queryAllGroup(1, 2);
                    GpsEntity gps2 = new GpsEntity(2);
                    ltHiragana2.add(21, gps2);
                    ltKatakana2.add(21, gps2);
                    tool.setLtHiragana(ltHiragana2);
                    tool.setLtKatakana(ltKatakana2);
                    break;
            }
            // The GpsEntity(3) is appended after the group-specific inserts, so it is always the
            // last entry of each list.
            tool.getLtHiragana().add(new GpsEntity(3));//为容错填充空数据
            tool.getLtKatakana().add(new GpsEntity(3));
            return tool;
        }
    };

    private Func1<Integer, Observable<Integer>> funcDelay = new Func1<Integer, Observable<Integer>>() {
        @Override
        public Observable<Integer> call(Integer integer) {
            // Groups 1 and 2 get the same extra delay, so both arrive about 400 ms after group 0,
            // and nothing here fixes which of them comes first.
            return integer > 0 ?
                    Observable.just(integer)
                            .delay(400, TimeUnit.MILLISECONDS) : Observable.just(integer);
        }
    };

    public void excute(Subscriber<GpCombinTool> subscriber, BaseFramentActivity activity) {
        Observable.just(0, 1, 2)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(activity.<Integer>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .flatMap(funcDelay)
                .map(funcGps)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
