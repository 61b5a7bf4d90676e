/*
 * Holds a list of GpsEntity items and a boolean flag, carried together as one value. The
 * constructor and setters store the given list reference itself, not a copy.
 */
package com.valvolor.gps.entity.Tool;

import com.valvolor.gps.entity.GpsEntity;

import java.util.ArrayList;

public class ExerciseChooseTool {
    private ArrayList<GpsEntity> ltGps;
    private boolean all;

    public ExerciseChooseTool(ArrayList<GpsEntity> ltGps, boolean all) {
        this.ltGps = ltGps;
        this.all = all;
    }

    public ArrayList<GpsEntity> getLtGps() {
        return ltGps;
    }

    public void setLtGps(ArrayList<GpsEntity> ltGps) {
        this.ltGps = ltGps;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
