package com.valvolor.gps.entity.Tool;

import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.listener.ExerciseShareSucListener;

import java.util.List;

/**
 * What the share screen needs: all kana of the choice screen, the list and position of the tapped
 * locked kana, its category, and who unlocks after a share.
 */
public class ExerciseShareTool {
    private List<GpsEntity> ltChoiceGps;
    private List<GpsEntity> ltPreGps;
    private int position;
    private int type;
    private ExerciseShareSucListener listener;

    public List<GpsEntity> getLtChoiceGps() {
        return ltChoiceGps;
    }

    public void setLtChoiceGps(List<GpsEntity> ltChoiceGps) {
        this.ltChoiceGps = ltChoiceGps;
    }

    public List<GpsEntity> getLtPreGps() {
        return ltPreGps;
    }

    public void setLtPreGps(List<GpsEntity> ltPreGps) {
        this.ltPreGps = ltPreGps;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ExerciseShareSucListener getListener() {
        return listener;
    }

    public void setListener(ExerciseShareSucListener listener) {
        this.listener = listener;
    }
}
