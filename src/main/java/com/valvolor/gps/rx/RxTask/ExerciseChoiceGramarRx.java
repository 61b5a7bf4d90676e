/*
 * Builds up to 15 quiz items from the chosen GpsEntity list off the main thread and delivers them
 * as a single list on the main thread. Each chosen entity gets a shuffled option list, made of
 * random entities from DbUtil plus the entity itself. Its getResulte text is then split on ">>>"
 * into one ExercisesTool per segment. The tools are batched, sorted by their natural order, cut to
 * the first 15, linked to any other chosen entity with the same English value, and regrouped into
 * one list.
 */
package com.valvolor.gps.rx.RxTask;

import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.utils.DbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExerciseChoiceGramarRx {

    private ArrayList<GpsEntity> ltChoiceGps;

    /**
     * The list must not be empty, because the buffer size ltChoiceGps.size() * 10 must be above 0.
     */
    public ExerciseChoiceGramarRx(ArrayList<GpsEntity> ltChoiceGps) {
        this.ltChoiceGps = ltChoiceGps;
    }

    public void excute(Subscriber<List<ExercisesTool>> subscriber, BaseFramentActivity activity) {
        Observable.from(ltChoiceGps)
                .subscribeOn(Schedulers.io())
                .map(new Func1<GpsEntity, GpsEntity>() {
                    @Override
                    public GpsEntity call(GpsEntity gpsEntity) {
                        List<GpsEntity> ltGps = DbUtil.getInstance().getRandomGps(gpsEntity);
                        // The entity is added to its own options before the shuffle, so it lands
                        // at a random index among them.
                        ltGps.add(gpsEntity);
                        Collections.shuffle(ltGps);//随机排序
                        // This mutates the caller's entity in place, so the option list is also
                        // visible through the list passed to the constructor.
                        gpsEntity.setLtGpsExercise(ltGps);
                        return gpsEntity;
                    }
                })
                .flatMap(new Func1<GpsEntity, Observable<ExercisesTool>>() {
                    @Override
                    public Observable<ExercisesTool> call(GpsEntity gpsEntity) {
                        String[] resulte = gpsEntity.getResulte().split(">>>");
                        List<ExercisesTool> ltTool = new ArrayList<>();
                        for (int position = 0; position < resulte.length; position++) {
                            // Each segment must parse as an integer; a non-numeric one throws, and
                            // that error reaches the subscriber's onError. The loop index becomes
                            // the tool's position, so "3>>>7" yields tools at positions 0 and 1
                            // holding 3 and 7.
                            ExercisesTool tool = new ExercisesTool(position, gpsEntity, Integer.valueOf(resulte[position]));
                            ltTool.add(tool);
                        }
                        return Observable.from(ltTool);
                    }
                })
                .buffer(ltChoiceGps.size() * 10)
                .flatMap(new Func1<List<ExercisesTool>, Observable<ExercisesTool>>() {
                    @Override
                    public Observable<ExercisesTool> call(List<ExercisesTool> exercisesTools) {
                        // Sorting happens within each batch of size × 10 tools. If the entities
                        // average more than ten segments each, the order only holds inside a
                        // batch, and take(15) keeps the first 15 across batches in arrival order.
                        Collections.sort(exercisesTools);
                        return Observable.from(exercisesTools);
                    }
                })
                .take(15)
                .map(new Func1<ExercisesTool, ExercisesTool>() {
                    @Override
                    public ExercisesTool call(ExercisesTool exercisesTool) {
                        // Other chosen entities are told apart by reference, and any whose
                        // getEnglish equals the tool's becomes its friend. When several match, the
                        // last one in list order wins.
                        for (GpsEntity choiceGps : ltChoiceGps) {
                            GpsEntity gps = exercisesTool.getGps();
                            if (gps != choiceGps)
                                if (choiceGps.getEnglish().equals(gps.getEnglish())) {
                                    exercisesTool.setGpsFrend(choiceGps);
                                }
                        }
                        return exercisesTool;
                    }
                })
                .buffer(15)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<List<ExercisesTool>>bindToLifecycle())
                .subscribe(subscriber);
    }
}
