/*
 * Checks DbUtil's queries on the database shipped with the app. They cover the grouped lists with
 * a header entry before each row's kana, the hiragana and katakana pairing, and random choices
 * from the same category. They also check that kana progress and video download state survive an
 * update and a reload.
 */
package com.valvolor.gps.utils;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.download.DownloadInfo;
import com.valvolor.gps.download.DownloadState;
import com.valvolor.gps.entity.BaseGpsEntity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** DbUtil on the shipped database (R.raw.gps imported as gps2). */
public class DbUtilTest extends AppTestBase {

    @Test
    public void queryAllGroupBinGivesEachHeaderThenItsRow() {
        DbUtil db = DbUtil.getInstance();
        // header + kana per category: 11 + 51, 5 + 25, 11 + 33 (the lists' fixed indices rest on it)
        int[] sizes = {62, 30, 44};
        for (int category = 0; category < 3; category++) {
            // Headers come from getBaseGpsBy with the 1-based category, while queryAllGroupBin
            // also takes the 0-based one that the kana themselves store.
            List<BaseGpsEntity> heads = db.getBaseGpsBy(category + 1);
            for (int group = 0; group < 2; group++) {
                List<GpsEntity> list = db.queryAllGroupBin(category + 1, group, category);
                assertEquals(sizes[category], list.size());
                int row = -1, section = 0;
                for (GpsEntity gps : list) {
                    // An entry with pre equal to 1 is a header: it starts a new row, resets the
                    // section count, and must carry the header's name and, in mp3, its msg.
                    if (gps.getPre() == 1) {
                        row++;
                        section = 0;
                        assertEquals(heads.get(row).getName(), gps.getName());
                        assertEquals(heads.get(row).getMsg(), gps.getMp3());
                    } else {
                        assertEquals(group, gps.getGroup());
                        assertEquals(category, gps.getCategory());
                        assertEquals(row, gps.getRow());
                        // Within each row, kana sections count up from 0 in list order.
                        assertEquals(section++, gps.getSection());
                    }
                }
                // Every header must have appeared, so the last row index equals the header count
                // minus one.
                assertEquals(heads.size() - 1, row);
            }
        }
        List<GpsEntity> seion = db.queryAllGroupBin(1, 0, 0);
        assertEquals("あ行 あ い う え お か行", names(seion.subList(0, 7)));
        // A header's mp3 holds a video file name, while a kana's holds a sound asset path.
        assertEquals("row_a.mp4", seion.get(0).getMp3());
        assertEquals("sound/a.wav", seion.get(1).getMp3());
        assertTrue(seion.get(1).isLock());
        assertFalse(seion.get(7).isLock());
    }

    @Test
    public void getComBinPairsHiraganaWithKatakana() {
        DbUtil db = DbUtil.getInstance();
        GpCombinTool wa = db.getComBin(0, 9);
        assertEquals("わ い う え を", names(wa.getLtHiragana()));
        assertEquals("ワ イ ウ エ ヲ", names(wa.getLtKatakana()));
        // placeholder cells (remark "0") drop out of the study pager
        assertEquals("わ ワ を ヲ", names(wa.comBinGps(true)));

        // every kana: same english, katakana id = hiragana id + 1 (ExercisesFifthFragment)
        for (int category = 0; category < 3; category++) {
            List<GpsEntity> h = db.queryAllGroup(0, category);
            List<GpsEntity> k = db.queryAllGroup(1, category);
            assertEquals(h.size(), k.size());
            for (int i = 0; i < h.size(); i++) {
                assertEquals(h.get(i).getEnglish(), k.get(i).getEnglish());
                // For example, あ has id 1, so id 2 must be ア.
                assertEquals(k.get(i).getName(), db.getSingleGps(h.get(i).getId() + 1).getName());
                assertEquals(h.get(i).getName(), db.getSingleGps(k.get(i).getId() - 1).getName());
            }
        }
    }

    @Test
    public void getRandomGpsGivesThreeOtherKanaOfTheCategory() {
        DbUtil db = DbUtil.getInstance();
        for (int id : new int[]{1, 126, 218}) { // あ, ヂ, ピョ
            GpsEntity gps = db.getSingleGps(id);
            // Five draws per kana, because the result is random.
            for (int n = 0; n < 5; n++) {
                List<GpsEntity> others = db.getRandomGps(gps);
                assertEquals(3, others.size());
                for (GpsEntity other : others) {
                    assertEquals(gps.getCategory(), other.getCategory());
                    assertNotEquals(gps.getEnglish(), other.getEnglish());
                }
                // Adding to the result also checks that it is a mutable list; an unmodifiable one
                // would throw UnsupportedOperationException.
                others.add(gps); // ExerciseChoiceGramarRx adds the kana itself
            }
        }
    }

    @Test
    public void progressAndVideoStateAreStored() throws Exception {
        DbUtil db = DbUtil.getInstance();
        GpsEntity ka = db.getSingleGps(11);
        assertEquals(0, ka.getRightSum());
        ka.setLock(true);
        ka.setResulte("1>>>2>>>1>>>100>>>1");
        // The entity is written back and then fetched again, so the checks read what the database
        // stored.
        db.updateGps(ka);
        ka = db.getSingleGps(11);
        assertTrue(ka.isLock());
        assertEquals("1>>>2>>>1>>>100>>>1", ka.getResulte());
        // Three of the five >>>-separated fields are 1, and the reloaded kana reports a right sum
        // of 3.
        assertEquals(3, ka.getRightSum());

        List<DownloadInfo> videos = db.getVideoData();
        assertEquals(27, videos.size());
        assertEquals("あ行 发音讲解", videos.get(0).getTitle());
        // The first video row starts with state number 3 before any change.
        assertEquals(3, videos.get(0).getStateNumber());
        videos.get(0).setState(DownloadState.FINISHED);
        // The record is written through db.db directly and read back through getVideoData.
        db.db.update(videos.get(0));
        assertEquals(DownloadState.FINISHED, db.getVideoData().get(0).getState());
        assertEquals(0, db.getHappyStudy("2").size());
    }

    private static String names(List<GpsEntity> list) {
        List<String> names = new ArrayList<>();
        for (GpsEntity gps : list) names.add(gps.getName());
        // Joins names with single spaces for compact list assertions.
        return String.join(" ", names);
    }
}
