/*
 * Checks the pager list built from one kana row, where each hiragana is followed by its katakana
 * and placeholder cells can be dropped. It also checks the index lookup, which works on whichever
 * combined list was built last.
 */
package com.valvolor.gps.study;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.utils.DbUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The pager's list of a row (comBinGps) and the page of the tapped kana (indexOf). */
public class GpCombinToolTest extends AppTestBase {

    /**
     * The separator is added only once the builder holds text, so the result has no leading space.
     */
    private static String names(List<GpsEntity> list) {
        StringBuilder b = new StringBuilder();
        for (GpsEntity gps : list) b.append(b.length() > 0 ? " " : "").append(gps.getName());
        return b.toString();
    }

    @Test
    public void comBinGpsPairsEachKanaWithItsKatakanaAndMayKeepPlaceholders() {
        GpCombinTool ya = DbUtil.getInstance().getComBin(0, 7);
        assertEquals("や ヤ い イ ゆ ユ え エ よ ヨ", names(ya.comBinGps(false)));
        assertEquals("や ヤ ゆ ユ よ ヨ", names(ya.comBinGps(true)));
    }

    @Test
    public void indexOfFindsTheKanaByIdInTheLastCombinedList() {
        GpCombinTool ya = DbUtil.getInstance().getComBin(0, 7);
        GpsEntity yu = ya.getLtHiragana().get(2), yuK = ya.getLtKatakana().get(2), yi = ya.getLtHiragana().get(1);
        // With placeholders kept the list is や0 ヤ1 い2 イ3 ゆ4, so い sits at 2 and ゆ at 4.
        ya.comBinGps(false);
        assertEquals(2, ya.indexOf(yi));
        assertEquals(4, ya.indexOf(yu));
        // Rebuilding without placeholders shifts the indices: ゆ moves to 2, ユ to 3, and い is no
        // longer found.
        ya.comBinGps(true);
        assertEquals(2, ya.indexOf(yu));
        assertEquals(3, ya.indexOf(yuK));
        assertEquals(-1, ya.indexOf(yi));
        assertEquals(-1, ya.indexOf(DbUtil.getInstance().getComBin(0, 8).getLtHiragana().get(0)));
    }
}
