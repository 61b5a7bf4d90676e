/*
 * Interleaves two parallel GpsEntity lists, hiragana and katakana, into one combined list and
 * finds entries in it by id. Both lists must be set before comBinGps runs. comBinGps must also run
 * before indexOf, because indexOf reads the list that comBinGps builds. The index field is only
 * stored and returned.
 */
package com.valvolor.gps.entity.Tool;

import com.valvolor.gps.entity.GpsEntity;

import java.util.ArrayList;
import java.util.List;

public class GpCombinTool {
    private List<GpsEntity> ltHiragana;
    private List<GpsEntity> ltKatakana;
    private List<GpsEntity> ltGpsBin;
    private int index;

    /**
     * For each hiragana position, appends that entry and then the katakana entry at the same
     * position, so the katakana list must be at least as long. With mode true, pairs whose
     * hiragana remark is "0" are dropped: [a, b] where b's remark is "0" gives [a, a'] only. Each
     * call replaces the previous result, and the loop variable shadows the index field, which
     * stays unchanged.
     */
    public List<GpsEntity> comBinGps(boolean mode) {
        ltGpsBin = new ArrayList<>();
        for (int index = 0; index < getLtHiragana().size(); index++) {
            GpsEntity gpsH = getLtHiragana().get(index);
            if (mode) {
                if (!"0".equals(gpsH.getRemark())) {
                    GpsEntity gpsK = getLtKatakana().get(index);
                    ltGpsBin.add(gpsH);
                    ltGpsBin.add(gpsK);
                }
            } else {
                GpsEntity gpsK = getLtKatakana().get(index);
                ltGpsBin.add(gpsH);
                ltGpsBin.add(gpsK);
            }
        }
        return ltGpsBin;
    }

    /**
     * Returns the position of the first entry whose id matches gps's id. It returns -1 when
     * nothing matches or the combined list is empty.
     */
    public int indexOf(GpsEntity gps) {
        int index = -1;
        if (ltGpsBin.size() > 0) {
            for (int i = 0; i < ltGpsBin.size(); i++) {
                if (ltGpsBin.get(i).getId() == gps.getId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<GpsEntity> getLtHiragana() {
        return ltHiragana;
    }

    public void setLtHiragana(List<GpsEntity> ltHiragana) {
        this.ltHiragana = ltHiragana;
    }

    public List<GpsEntity> getLtKatakana() {
        return ltKatakana;
    }

    public void setLtKatakana(List<GpsEntity> ltKatakana) {
        this.ltKatakana = ltKatakana;
    }
}
