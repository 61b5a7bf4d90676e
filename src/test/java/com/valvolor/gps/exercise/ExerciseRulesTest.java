/*
 * Tests the rules the kana quiz keeps when it records answers, orders exercises, opens new rows
 * and pairs the kana a learner picks. Data passes between screens through GpApplication.SA: key 2
 * carries the chosen kana into ExercisesActivity, and key 3 appears once the choice screen has
 * loaded. Answers reach the shared result handling through a bare page fragment, which also
 * updates the quiz's result strip. Database rows are written through DbUtil before a screen
 * starts, so the screen reads those values when it checks which rows are open.
 */
package com.valvolor.gps.exercise;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExercisesActivity;
import com.valvolor.gps.activity.exercise.ExercisesGramarChoiceActivity;
import com.valvolor.gps.adapter.ExerciseGramarChoiceAdapter;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.fragment.Exercises.ExercisesGramarChoiceFragment;
import com.valvolor.gps.fragment.base.BaseExerciseFragment;
import com.valvolor.gps.utils.DbUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the kana test rests on. */
public class ExerciseRulesTest extends AppTestBase {

    /** A bare exercise page, to give answers to the shared result handling. */
    public static class Page extends BaseExerciseFragment {
        /**
         * Sets the right flag on the entity first, because analyzingResultes reads it together
         * with the exercise type to decide which result slot to write.
         */
        void answer(GpsEntity gps, boolean right, int type) {
            gps.setRight(right);
            analyzingResultes(gps, type);
        }
    }

    /**
     * Keys 2 and 3 of the application-wide SA map outlive a single test, so both are removed
     * before each test; otherwise a hand-over left by one test would feed the next screen, or make
     * a waitFor on key 3 pass at once.
     */
    @Before
    public void clearHandOver() {
        GpApplication.SA.remove(2);
        GpApplication.SA.remove(3);
    }

    @Test
    public void anAnswerFillsItsSlotAndOnlyARightOneChangesAWrongOne() {
        ActivityController<ExercisesActivity> controller = Robolectric.buildActivity(ExercisesActivity.class).setup();
        ExercisesActivity quiz = controller.get();
        Page page = new Page();
        quiz.setFragment(R.id.fl_exercise, page);
        shadowOf(Looper.getMainLooper()).idle();
        // The drawable level of this image follows the latest answer given: 1 after a right answer
        // and 2 after a wrong one, as the two asserts below check.
        ImageView first = quiz.findViewById(R.id.ll_resulte).findViewById(0).findViewById(R.id.iv);

        GpsEntity gps = new GpsEntity();
        // Five >>>-separated slots, one per exercise type, each 100 when untried, 1 when right and
        // 2 when wrong, so slot 2 starts wrong and slot 3 starts right.
        gps.setResulte("100>>>100>>>2>>>1>>>100");
        page.answer(gps, true, 0);
        assertEquals(1, first.getDrawable().getLevel());
        page.answer(gps, false, 1);
        assertEquals(2, first.getDrawable().getLevel());
        page.answer(gps, true, 2);
        page.answer(gps, false, 3);
        // Type 0 right turns 100 into 1, type 1 wrong turns 100 into 2, type 2 right turns the
        // wrong 2 into 1, type 3 wrong leaves the right 1 as it is, and slot 4, never answered,
        // keeps 100.
        assertEquals("1>>>2>>>1>>>1>>>100", gps.getResulte());
        controller.destroy(); // drops the pending move to a next question
    }

    @Test
    public void aRightAnswerMovesOnAfterASecondOnTheMainThread() throws Exception {
        // The first three hiragana and the first three katakana of combined row 0 go to the quiz
        // under key 2.
        GpCombinTool row = DbUtil.getInstance().getComBin(0, 0);
        List<GpsEntity> chosen = new ArrayList<>(row.getLtHiragana().subList(0, 3));
        chosen.addAll(row.getLtKatakana().subList(0, 3));
        GpApplication.SA.put(2, chosen);
        ExercisesActivity quiz = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        // The quiz sets up its current exercise after the activity has started, so the test waits
        // until one exists.
        waitFor(() -> quiz.getCurrentTool() != null);
        ExercisesTool tool = quiz.getCurrentTool();
        Page page = new Page();
        quiz.setFragment(R.id.fl_exercise, page);
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the current exercise rightly with its own entity and type, which starts the
        // delayed move to the next question.
        page.answer(tool.getGps(), true, tool.getExerciseType());
        Thread.sleep(1500); // the main thread is busy here, so the quiz must not move on yet
        // The same tool object must still be current, which shows the move was only queued and has
        // not run.
        assertSame(tool, quiz.getCurrentTool());
        waitFor(() -> quiz.getCurrentTool() != tool);
    }

    @Test
    public void untriedExercisesComeFirstThenWrongThenRight() {
        // The third argument is the result slot; sorting puts 100 (untried) before 2 (wrong)
        // before 1 (right), so the types come out as 1, 2, 0.
        List<ExercisesTool> tools = Arrays.asList(new ExercisesTool(0, null, 1), new ExercisesTool(1, null, 100),
                new ExercisesTool(2, null, 2));
        Collections.sort(tools);
        assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(tools.get(0).getExerciseType(),
                tools.get(1).getExerciseType(), tools.get(2).getExerciseType()));
    }

    @Test
    public void aRowOpensWhenThreeKanaAboveHaveMoreThanSevenRightAnswers() throws Exception {
        DbUtil db = DbUtil.getInstance();
        // Group 0 holds hiragana and group 1 katakana, so h and k are the matching halves of the
        // first row.
        List<GpsEntity> h = db.queryRow(0, 0, 0), k = db.queryRow(1, 0, 0);
        for (int i = 0; i < 3; i++) {
            // Three rights per hiragana, added to five, five and four katakana rights, give the
            // per-kana totals.
            h.get(i).setResulte("1>>>1>>>1>>>100>>>100");
            k.get(i).setResulte(i < 2 ? "1>>>1>>>1>>>1>>>1" : "1>>>1>>>1>>>1>>>2"); // 8, 8, 7
        }
        // Written to the database so the choice screen reads these results when it loads and when
        // it checks again.
        db.updateGps(h);
        db.updateGps(k);
        ActivityController<ExercisesGramarChoiceActivity> controller =
                Robolectric.buildActivity(ExercisesGramarChoiceActivity.class).setup();
        ExercisesGramarChoiceActivity choice = controller.get();
        // Key 3 appears once the choice screen has finished loading, so the adapter is filled
        // after this point.
        waitFor(() -> GpApplication.SA.get(3) != null);
        ExerciseGramarChoiceAdapter adapter = ExerciseJobsTest.adapter(choice, 0);
        AtomicInteger refreshed = new AtomicInteger();
        // Counts full data-set refreshes; each check after a resume ends with one, which lets the
        // test wait for each check in turn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed.incrementAndGet();
            }
        });
        // Item 7 is the first kana of the row whose state depends on the results above.
        GpsEntity ka = adapter.getItem(7);
        assertEquals("か", ka.getName());

        // back on the screen (as after a quiz) the rows are checked again
        controller.pause().resume();
        waitFor(() -> refreshed.get() == 1);
        // Only two of the three kana are above seven rights, so the first check leaves か unchanged
        // in the database.
        assertFalse(db.getSingleGps(ka.getId()).isLock());

        // The change is made on the adapter's own katakana list and is not passed to updateGps,
        // yet the next check still picks it up.
        adapter.getLtKatakana().get(3).setResulte("1>>>1>>>1>>>1>>>1");
        controller.pause().resume();
        waitFor(() -> refreshed.get() == 2);
        // Items 7 to 11 are the five kana of that row; each must now report isLock in the adapter
        // and in the database.
        for (int i = 7; i < 12; i++) {
            assertTrue(adapter.getItem(i).isLock());
            assertTrue(db.getSingleGps(adapter.getItem(i).getId()).isLock());
        }
        // Item 13 lies in the following row, whose kana above have no results, so that row's state
        // does not change.
        assertFalse(adapter.getItem(13).isLock());
    }

    @Test
    public void chosenKanaComeInPairsAndAllHoldsWhenEveryOpenKanaIsChosen() throws Exception {
        ActivityController<ExercisesGramarChoiceActivity> controller =
                Robolectric.buildActivity(ExercisesGramarChoiceActivity.class).setup();
        waitFor(() -> GpApplication.SA.get(3) != null);
        ExercisesGramarChoiceActivity choice = controller.pause().get(); // stops the screen's own polling
        ExercisesGramarChoiceFragment fragment =
                (ExercisesGramarChoiceFragment) choice.getSupportFragmentManager().getFragments().get(0);
        ExerciseGramarChoiceAdapter adapter = ExerciseJobsTest.adapter(choice, 0);

        // With nothing chosen, the list is empty and isAllChoise is false.
        assertTrue(fragment.getChoiceData().isEmpty());
        assertFalse(fragment.isAllChoise());

        // Items 1 to 5 are the five open kana of the first row, so choosing them chooses every
        // open kana.
        for (int i = 1; i <= 5; i++) adapter.getItem(i).setChoice(true);
        List<GpsEntity> pairs = fragment.getChoiceData();
        assertTrue(fragment.isAllChoise());
        List<String> names = new ArrayList<>();
        // Entries come as pairs: a group 0 entry, then the group 1 entry with the same English
        // reading.
        for (int i = 0; i < pairs.size(); i += 2) {
            assertEquals(0, pairs.get(i).getGroup());
            assertEquals(1, pairs.get(i + 1).getGroup());
            assertEquals(pairs.get(i).getEnglish(), pairs.get(i + 1).getEnglish());
            names.add(pairs.get(i).getName() + pairs.get(i + 1).getName());
        }
        assertEquals(Arrays.asList("あア", "いイ", "うウ", "えエ", "おオ"), names);

        adapter.getItem(3).setChoice(false);
        // With one kana unchosen, four pairs remain, giving eight entries, and not every open kana
        // is chosen any more.
        assertEquals(8, fragment.getChoiceData().size());
        assertFalse(fragment.isAllChoise());
    }
}
