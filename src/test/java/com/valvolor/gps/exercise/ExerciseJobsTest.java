/*
 * Walks the kana exercise screens with Robolectric against the app's database: the choice screen's
 * three tabs, the quiz that follows a valid choice, the results screen, and the share screen.
 * After a confirmed share, the share screen sets a flag on a section's kana in the database. Kana
 * lists pass between screens through GpApplication.SA: key 2 holds the chosen kana and key 3 is
 * what openChoice waits on, so both are cleared before each test. Helpers reach a tab's
 * RecyclerView and adapter through the choice screen's fragments.
 */
package com.valvolor.gps.exercise;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolor.gps.AppTestBase;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.exercise.ExerciseShareActivity;
import com.valvolor.gps.activity.exercise.ExercisesActivity;
import com.valvolor.gps.activity.exercise.ExercisesGramarChoiceActivity;
import com.valvolor.gps.activity.exercise.ExercisesResulteActivity;
import com.valvolor.gps.adapter.ExerciseGramarChoiceAdapter;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.dialog.ExerciseChoiceChangeDialog;
import com.valvolor.gps.dialog.ExerciseExitDialog;
import com.valvolor.gps.dialog.ExercisePop;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.ExercisesTool;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.Exercises.ExercisesFifthFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesFirstFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesFourthFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesSecendFragment;
import com.valvolor.gps.fragment.Exercises.ExercisesThirdFragment;
import com.valvolor.gps.utils.DbUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The kana test through its screens: choosing kana, the quiz and its results, share to unlock. */
public class ExerciseJobsTest extends AppTestBase {

    @Before
    public void clearHandOver() {
        // Entries left by an earlier test would satisfy openChoice's wait, and would serve as the
        // quiz's input, before this test sets them.
        GpApplication.SA.remove(2);
        GpApplication.SA.remove(3);
    }


    /** The choice screen once its three tabs hold their kana. */
    static ExercisesGramarChoiceActivity openChoice() throws Exception {
        ExercisesGramarChoiceActivity choice = Robolectric.buildActivity(ExercisesGramarChoiceActivity.class)
                .setup().get();
        // Both the SA entry and a filled first list are needed before taps can hit rows.
        waitFor(() -> GpApplication.SA.get(3) != null && list(choice, 0).getChildCount() > 0);
        return choice;
    }

    static RecyclerView list(ExercisesGramarChoiceActivity choice, int tab) {
        // Fragments are taken in the fragment manager's order, and each fragment's root must hold
        // its RecyclerView as its first child.
        Fragment f = choice.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) ((ViewGroup) f.getView()).getChildAt(0);
    }

    static ExerciseGramarChoiceAdapter adapter(ExercisesGramarChoiceActivity choice, int tab) {
        return (ExerciseGramarChoiceAdapter) list(choice, tab).getAdapter();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingSixKanaAndStartingGivesTheQuizThem() throws Exception {
        ExercisesGramarChoiceActivity choice = openChoice();
        RecyclerView rv = list(choice, 0);
        // Each of these taps adds two kana, as the counts 2 and then 6 in the text show.
        tap(rv.getChildAt(1));
        waitFor(() -> text(choice, R.id.tv_choose_sum).equals("已选2个练习的假名"));
        // With two chosen, the start button opens ExercisePop instead of starting the quiz.
        tap(choice.findViewById(R.id.btn_determinal));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ExercisePop);
        assertNull(shadowOf(choice).getNextStartedActivity());

        tap(rv.getChildAt(2));
        tap(rv.getChildAt(3));
        waitFor(() -> text(choice, R.id.tv_choose_sum).equals("已选6个练习的假名"));
        tap(choice.findViewById(R.id.btn_determinal));
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(ExercisesActivity.class.getName(), next.getComponent().getClassName());
        ExercisesActivity quiz = Robolectric.buildActivity(ExercisesActivity.class, next).setup().get();
        waitFor(() -> quiz.getCurrentTool() != null);
        // The quiz reads the choice from SA key 2. The six names must be あ, ア, い, イ, う and ウ, and
        // the first question must use one of them.
        List<GpsEntity> chosen = GpApplication.SA.get(2);
        StringBuilder names = new StringBuilder();
        for (GpsEntity gps : chosen) names.append(gps.getName());
        assertEquals(6, names.length());
        for (String kana : "あアいイうウ".split("")) assertTrue(names.indexOf(kana) >= 0);
        assertTrue(chosen.contains(quiz.getCurrentTool().getGps()));
    }

    @Test
    public void answeringAllRightGivesFullMarksAndSavesTheResults() throws Exception {
        // Kana 0 to 2 of each script in combination row 0, 0 become the chosen six, put into SA
        // directly instead of through the choice screen.
        GpCombinTool row = DbUtil.getInstance().getComBin(0, 0);
        ArrayList<GpsEntity> chosen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            chosen.add(row.getLtHiragana().get(i));
            chosen.add(row.getLtKatakana().get(i));
        }
        GpApplication.SA.put(2, chosen);
        // Without media info registered, Robolectric's media player rejects the sources the quiz
        // sets; this provider accepts any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ExercisesActivity quiz = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
        waitFor(() -> quiz.getCurrentTool() != null);
        // Back during the quiz asks first with ExerciseExitDialog, and dismissing it leaves the
        // quiz running.
        quiz.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExerciseExitDialog);
        ShadowDialog.getLatestDialog().dismiss();

        int[] options = {R.id.btn_choice_first, R.id.btn_choice_secend, R.id.btn_choice_third, R.id.btn_choice_fourth};
        Class<?>[] pages = {ExercisesFirstFragment.class, ExercisesSecendFragment.class, ExercisesThirdFragment.class,
                ExercisesFourthFragment.class, ExercisesFifthFragment.class};
        List<ExercisesTool> asked = new ArrayList<>();
        // Answers until the quiz starts the results screen. Each pass checks the page class
        // against the question's type, 0 to 4, then taps the option at the index of the right kana
        // in its option list.
        while (shadowOf(quiz).peekNextStartedActivity() == null) {
            Fragment f = quiz.getSupportFragmentManager().findFragmentById(R.id.fl_exercise);
            ExercisesTool tool = quiz.getCurrentTool();
            asked.add(tool);
            assertEquals(pages[tool.getExerciseType()], f.getClass());
            assertTrue(chosen.contains(tool.getGps()));
            tap(f.getView().findViewById(options[tool.getGps().getLtGpsExercise().indexOf(tool.getGps())]));
            // Only the first page type needs the confirm button after the choice.
            if (f instanceof ExercisesFirstFragment) tap(f.getView().findViewById(R.id.btn_determinal));
            // The next question is a new fragment instance, so a changed reference marks it.
            waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null
                    || quiz.getSupportFragmentManager().findFragmentById(R.id.fl_exercise) != f);
        }
        // Six kana give fifteen questions here.
        assertEquals(15, asked.size());
        for (ExercisesTool tool : asked) {
            // Results are stored as slots joined by >>>, one per exercise type, and a right answer
            // leaves 1 in the slot of the type asked.
            String[] slots = DbUtil.getInstance().getSingleGps(tool.getGps().getId()).getResulte().split(">>>");
            assertEquals("1", slots[tool.getExerciseType()]);
        }

        Intent next = shadowOf(quiz).getNextStartedActivity();
        ExercisesResulteActivity result = Robolectric.buildActivity(ExercisesResulteActivity.class, next)
                .setup().get();
        assertEquals("答题数:   15题", text(result, R.id.tv_number));
        assertEquals("正确率:   100%", text(result, R.id.tv_percent));
        // The again button starts the quiz anew.
        tap(result.findViewById(R.id.btn_agin));
        assertEquals(ExercisesActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allChoosesOnlyUnlockedKana() throws Exception {
        ExercisesGramarChoiceActivity choice = openChoice();
        TextView all = choice.findViewById(R.id.tv_all);
        tap(all);
        // row 0 (あ行) is open, the rest of the seion locked
        waitFor(() -> text(choice, R.id.tv_choose_sum).equals("已选10个练习的假名") && all.isHovered());
        // Only entries with pre 0 are checked, and of those exactly the row 0 ones must be chosen.
        for (GpsEntity gps : adapter(choice, 0).getAllData())
            if (gps.getPre() == 0) assertEquals(gps.getName(), gps.getRow() == 0, gps.isChoice());

        // changing tab asks first, then drops the choice
        tap(choice.findViewById(R.id.rb_dull));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExerciseChoiceChangeDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // After confirming, the count text returns to its prompt and no first-tab kana stays
        // chosen.
        waitFor(() -> text(choice, R.id.tv_choose_sum).equals(choice.getString(R.string.choose_intre))
                && adapter(choice, 0).getAllData().stream().noneMatch(gps -> gps.isChoice() && gps.getPre() == 0));

        // the dakuon are all locked
        tap(all);
        assertEquals("请先解锁！", ShadowToast.getTextOfLatestToast());
        // The all button stays off when nothing can be chosen.
        assertFalse(all.isHovered());
    }

    @Test
    public void shareUnlocksALockedSectionOnlyWhenTheShareIsMade() throws Exception {
        ExercisesGramarChoiceActivity choice = openChoice();
        tap(choice.findViewById(R.id.rb_dull));
        RecyclerView rv = list(choice, 1);
        waitFor(() -> rv.getChildCount() > 2);
        // adapter position 0 is the 浊音 header, 1 the が row's box, 2 its first kana
        GpsEntity ga = adapter(choice, 1).getItem(1);
        assertEquals("が", ga.getName());
        // Tapping a kana of the locked row opens the share screen instead of choosing it.
        tap(rv.getChildAt(2));
        Intent intent = shadowOf(choice).getNextStartedActivity();
        assertEquals(ExerciseShareActivity.class.getName(), intent.getComponent().getClassName());

        ExerciseShareActivity share = Robolectric.buildActivity(ExerciseShareActivity.class, intent).setup().get();
        waitFor(() -> text(share, R.id.tv_title).equals(share.getString(R.string.exer_share_lock_dull_title)));
        tap(share.findViewById(R.id.tv_wb));
        // With no app to take the share, the screen finishes with a failure toast and the database
        // flag stays false.
        waitFor(share::isFinishing);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(DbUtil.getInstance().getSingleGps(ga.getId()).isLock());

        // a test-installed Weibo app takes the share and reports it made
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weibo);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weibo, filter);
        // A new share screen from the same intent, now that a Weibo activity accepts text/plain
        // sends.
        ExerciseShareActivity again = Robolectric.buildActivity(ExerciseShareActivity.class, intent).setup().get();
        waitFor(() -> text(again, R.id.tv_title).length() > 0);
        tap(again.findViewById(R.id.tv_wb));
        Intent sent = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        // Returning RESULT_OK to the share screen reports the share as made.
        shadowOf(again).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Adapter items 1 to 5 all sit in row 0 and now have the flag set, while item 7 keeps it
        // false.
        for (int i = 1; i <= 5; i++) {
            GpsEntity gps = adapter(choice, 1).getItem(i);
            assertEquals(0, gps.getRow());
            assertTrue(DbUtil.getInstance().getSingleGps(gps.getId()).isLock());
        }
        assertFalse(DbUtil.getInstance().getSingleGps(adapter(choice, 1).getItem(7).getId()).isLock());
    }
}
