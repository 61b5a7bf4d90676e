/*
 * Pairs an exercise type and a GpsEntity with an integer result, plus a second GpsEntity and an
 * end flag that are set only through setters. Its natural ordering sorts by result, highest first.
 */
package com.valvolor.gps.entity.Tool;

import com.valvolor.gps.entity.GpsEntity;

public class ExercisesTool implements Comparable {
    private int exerciseType;
    private GpsEntity gps;
    private int resulte;
    private GpsEntity gpsFrend;
    private boolean end;

    public GpsEntity getGpsFrend() {
        return gpsFrend;
    }

    public void setGpsFrend(GpsEntity gpsFrend) {
        this.gpsFrend = gpsFrend;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getResulte() {
        return resulte;
    }

    public void setResulte(int resulte) {
        this.resulte = resulte;
    }

    public ExercisesTool(int exerciseType, GpsEntity gps, int resulte) {
        this.exerciseType = exerciseType;
        this.gps = gps;
        this.resulte = resulte;
    }
    
    public int getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public GpsEntity getGps() {
        return gps;
    }

    public void setGps(GpsEntity gps) {
        this.gps = gps;
    }

    @Override
    public int compareTo(Object another) {
        ExercisesTool tool = (ExercisesTool) another;
        // Subtracting this result from the other's gives descending order. Results 5 and 3 compare
        // as 3 - 5 = -2, so the tool with 5 sorts first. Passing anything other than an
        // ExercisesTool throws ClassCastException at the cast.
        return tool.resulte - this.resulte;
    }
}
