/*
 * Home screen that switches between two states on a vertical fling: an opening logo with a pulsing
 * start prompt, and a tab bar whose two expandable tabs reveal extra entries. Each fling checks
 * the slip and slipUp flags, runs a set of 800 ms translate animations, and posts a delayed
 * message to MainHandler. slip stays true until slipUpFinish or slipDownFinish clears it, so any
 * fling in between is ignored. The study and practise tabs keep their open state in their view
 * tags, which the click handlers and hildeChoiceUI read and flip. Red dots follow boolean flags in
 * AbSharedUtil and events received over RxBus.
 */
package com.valvolor.gps.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolor.gps.Event.UmengPutMsgEvent;
import com.valvolor.gps.Handler.MainHandler;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.activity.exercise.ExercisesGramarChoiceActivity;
import com.valvolor.gps.activity.set.SetActivity;
import com.valvolor.gps.activity.spread.SpreadAreaActivity;
import com.valvolor.gps.activity.spread.SpreadStudyActivity;
import com.valvolor.gps.interpolator.EaseInOutCubicInterpolator;
import com.valvolor.gps.interpolator.EaseOutCubicInterpolator;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.rx.rxbus.Subscribe;
import com.valvolor.gps.rx.rxbus.ThreadMode;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;
import com.valvolor.gps.view.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFramentActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {

    @ViewInject(R.id.llyout_study)
    private TextView llyoutStudy;
    @ViewInject(R.id.img_study_gps)
    private TextView imgStudyGps;
    @ViewInject(R.id.img_study_vedio)
    private TextView imgStudyVedio;
    @ViewInject(R.id.llyout_practise)
    private RelativeLayout llyoutPractise;
    @ViewInject(R.id.img_study_more)
    private TextView imgStudyMore;
    @ViewInject(R.id.img_screen)
    private RelativeLayout imgScreen;
    @ViewInject(R.id.llyout_cls)
    private TextView llyoutCls;

    @ViewInject(R.id.llyout_tab)
    private LinearLayout mLlyoutTab;
    @ViewInject(R.id.img_start)
    private ImageView mImgStart;
    @ViewInject(R.id.rlyout_logo_h)
    private RelativeLayout mRlyoutLogoH;
    @ViewInject(R.id.rlyout_logo)
    private RelativeLayout mRlyoutLogo;
    @ViewInject(R.id.rlyout_start)
    private LinearLayout mRlyoutStart;

    //图片动画
    @ViewInject(R.id.img_first)
    private ImageView ImgFirst;
    @ViewInject(R.id.img_secend)
    private ImageView ImgSecend;
    @ViewInject(R.id.img_third)
    private ImageView ImgThird;
    @ViewInject(R.id.img_fourth)
    private ImageView ImgFourth;

    @ViewInject(R.id.img_first_h)
    private ImageView imgFirstH;
    @ViewInject(R.id.img_secend_h)
    private ImageView imgSecendH;
    @ViewInject(R.id.img_fourth_h)
    private ImageView imgFourthH;
    @ViewInject(R.id.img_third_h)
    private ImageView imgThirdH;
    @ViewInject(R.id.rlyout_start_item)
    private RelativeLayout rlyoutStartItem;

    @ViewInject(R.id.rl_set)
    private RelativeLayout mRlSet;
    @ViewInject(R.id.iv_point_set)
    private ImageView mIvPointSet;
    @ViewInject(R.id.iv_sprear_point)
    private ImageView mIvSprearPoint;
    @ViewInject(R.id.iv_article_point)
    private ImageView mIvArticlePoint;

    @ViewInject(R.id.rlyout_main)
    private RelativeLayout rlyoutmain;

    private MainHandler handler;
    /**
     * Set by onFling when an animation starts and cleared only by slipUpFinish or slipDownFinish.
     */
    private boolean slip = false;               //动画手势控制
    /**
     * True once the screen has been flung up; an up fling needs it false and a down fling needs it
     * true, so the two directions alternate.
     */
    private boolean slipUp = false;             //上滑动画
    /**
     * Minimum vertical travel in pixels between the fling's down and up events; for example a
     * touch going from y=500 to y=470 moves 30, which counts as an up fling.
     */
    private static final int FLING_MIN_DISTANCE = 20;

    /**
     * Horizontal offsets, scaled through AutoUtils, that set where each of the four logo images
     * starts before it slides to its resting place.
     */
    private int x220 = AutoUtils.getPercentWidthSize(220);
    private int x70 = AutoUtils.getPercentWidthSize(70);
    private int x80 = AutoUtils.getPercentWidthSize(80);
    private int x230 = AutoUtils.getPercentWidthSize(230);

    /**
     * Matching vertical offsets; slipUpnAnimla and slipDownAnimla pair each logo image with one x
     * offset and one y offset.
     */
    private int y90 = AutoUtils.getPercentHeightSizeBigger(90);
    private int y40 = AutoUtils.getPercentHeightSizeBigger(40);
    private int y300 = AutoUtils.getPercentHeightSizeBigger(300);
    private int y170 = AutoUtils.getPercentHeightSizeBigger(170);

    //APP手势监听
    private GestureDetector mGestureDetector;
    /**
     * The looping alpha animators of the start button and of the title; onDestroy cancels both.
     */
    private ValueAnimator alphaAnim, haflAlphaAnim;

    @Override
    protected void initResource() {
        // The delayed messages 1 to 4 posted further down are queued on this handler.
        handler = new MainHandler(this);
        setBackEnable(false);
        // The activity itself is the gesture listener, so onFling below receives the flings
        // detected from rlyoutmain's touches.
        mGestureDetector = new GestureDetector(this);
    }

    @Override
    protected void initWidget() {
        // Each tab's tag holds whether its extra entries are shown, and false means the first
        // click opens it; the handlers read it back with Boolean.valueOf on toString, so it must
        // never be null.
        llyoutStudy.setTag(false);
        llyoutPractise.setTag(false);
        // When the touch listener returns false, a long-clickable view consumes the down event in
        // its own onTouchEvent, so later moves and the fling still reach the gesture detector.
        rlyoutmain.setLongClickable(true);                      //动画点击
        rlyoutmain.setOnTouchListener(this);

        // Both alpha loops start here and keep running until onDestroy cancels them.
        startAnimal(mImgStart);
        starthaflAnimal(rlyoutStartItem);
        // BC_NT_M and BC_NT_A are persisted new-content flags; each dot shows only while its flag
        // is true, and the practise tab and screen clicks clear them.
        if (AbSharedUtil.getBoolean(x.app(), "BC_NT_M", false)) {
            mIvSprearPoint.setVisibility(View.VISIBLE);
        } else {
            mIvSprearPoint.setVisibility(View.GONE);
        }

        if (AbSharedUtil.getBoolean(x.app(), "BC_NT_A", false)) {
            mIvArticlePoint.setVisibility(View.VISIBLE);
        } else {
            mIvArticlePoint.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the settings dot follows the umeng_msg flag after returning
        // from other screens; INVISIBLE keeps its layout space, unlike the GONE used for the other
        // dots.
        if (AbSharedUtil.getBoolean(x.app(), "umeng_msg", false)) {
            mIvPointSet.setVisibility(View.VISIBLE);
        } else {
            mIvPointSet.setVisibility(View.INVISIBLE);
        }
    }

    @Event(R.id.llyout_study)
    private void mLlyoutStudyEvent(View view) {
        collectionsClick("PhonogramMenu");
        // The tag is flipped before animating, so true here means the tab was open and this click
        // closes it.
        boolean expanded = Boolean.valueOf(view.getTag().toString());

        view.setTag(!expanded);
        if (expanded) {
            // Closing: the entries fade out while sliding left, e.g. the video entry goes from 0
            // to -300 px in 200 ms, and the two neighbouring tabs slide back from 800 px to 0.
            startAnimal50(imgStudyVedio, 200, 0, -300, 1, 0);
            startAnimal50(imgStudyGps, 200, 0, -200, 1, 0);
            startAnimal50(llyoutCls, 800, 800, 0, 1, 1);
            startAnimal50(llyoutPractise, 800, 800, 0, 1, 1);
            // Any pending message 1 is dropped first so only one is queued, and it falls due once
            // the 200 ms fade has ended.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 200);
        } else {

            // Opening: the entries must be visible before their fade-in starts; the video entry
            // slides from -400 to 0 while alpha goes from 0 to 1 over 800 ms, and the other two
            // tabs move 800 px right.
            imgStudyGps.setVisibility(View.VISIBLE);
            imgStudyVedio.setVisibility(View.VISIBLE);

            startAnimal50(llyoutPractise, 800, 0, 800, 1, 1);
            startAnimal50(imgStudyVedio, 800, -400, 0, 0, 1);
            startAnimal50(llyoutCls, 800, 0, 800, 1, 1);
            startAnimal50(imgStudyGps, 800, -300, 0, 0, 1);
        }
    }

    @Event(R.id.llyout_practise)
    private void mLlyoutPractiseEvent(View view) {
        collectionsClick("Play&Study");

        // Any click on this tab clears the persisted flag and its dot, so initWidget will not show
        // the dot again.
        AbSharedUtil.putBoolean(x.app(), "BC_NT_M", false);
        mIvSprearPoint.setVisibility(View.GONE);

        boolean expanded = Boolean.valueOf(view.getTag().toString());

        view.setTag(!expanded);
        // Closing mirrors the study tab, with the cls and study tabs returning from their ±300 px
        // positions and message 2 due after 200 ms.
        if (expanded) {
            startAnimal50(imgStudyMore, 200, 0, 200, 1, 0);
            startAnimal50(imgScreen, 200, 0, -200, 1, 0);

            startAnimal50(llyoutCls, 800, 300, 0, 1, 1);
            startAnimal50(llyoutStudy, 800, -300, 0, 1, 1);

            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 200);
        } else {

            // Opening shifts the cls tab 300 px right and the study tab 300 px left to make room,
            // while the two entries fade in from ±200 px.
            imgStudyMore.setVisibility(View.VISIBLE);
            imgScreen.setVisibility(View.VISIBLE);

            startAnimal50(llyoutCls, 800, 0, 300, 1, 1);
            startAnimal50(llyoutStudy, 800, 0, -300, 1, 1);
            startAnimal50(imgStudyMore, 800, 200, 0, 0, 1);
            startAnimal50(imgScreen, 800, -200, 0, 0, 1);

        }
    }

    @Event(R.id.img_study_gps)
    private void onimgStudyGpsClick(View view) {
        collectionsClick("PhonogramStudy");
        jumpActivity(StudyActivity.class);
    }

    @Event(R.id.img_study_vedio)
    private void onimgStudyVedioClick(View view) {
        collectionsClick("PhonogramTest");
        jumpActivity(ExercisesGramarChoiceActivity.class);
    }

    @Event(R.id.img_study_more)
    private void onimgStudyMoreClick(View view) {
        collectionsClick("ExtendStudy");
        jumpActivity(SpreadStudyActivity.class);
    }

    @Event(R.id.img_screen)
    private void onimgScreenClick(View view) {
        collectionsClick("Tabloid");
        // The screen entry clears the BC_NT_A flag and hides its dot before opening the next
        // screen.
        AbSharedUtil.putBoolean(x.app(), "BC_NT_A", false);
        mIvArticlePoint.setVisibility(View.GONE);
        jumpActivity(SpreadAreaActivity.class);
    }

    @Event(R.id.llyout_cls)
    private void mLlyoutClsEvent(View view) {
        collectionsClick("Boutique");
        jumpActivity(MoreClsActivity.class);
    }

    @Event(R.id.btn_set)
    private void onBtnSetClick(View view) {
        jumpActivity(SetActivity.class);
    }


    /**
     * 选项卡动画
     */
    private void startAnimal50(View img, int duration, int fromx, int tox, int formApha, int toapha) {
        // Translation and alpha play together on one ease-out curve; translation values are raw
        // pixels and callers pass alpha as 0 or 1.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(img, "translationX", fromx, tox);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(img, "alpha", formApha, toapha);
        set.playTogether(animator, alpha);
        set.setInterpolator(new EaseOutCubicInterpolator());
        set.setDuration(duration);
        set.start();
    }


    /**
     * 左右滑行动画
     */
    private void startAnimalLogo(View img, int duration, int fromx, int tox, int fromy, int toy) {
        // Moves the view along both axes at once from (fromx, fromy) to (tox, toy); every caller
        // ends at (0, 0), so views come to rest at their layout positions.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(img, "translationX", fromx, tox);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(img, "translationY", fromy, toy);
        set.playTogether(animator, animatorY);
        set.setInterpolator(new EaseInOutCubicInterpolator());
        set.setDuration(duration);
        set.start();
    }


    /**
     * 开始动画
     */
    private void startAnimal(View view) {
        // Alpha runs 0, 0.5, 1, 0.5 over 2000 ms and repeats forever; each repeat restarts at 0,
        // so the prompt drops from half to full transparency at every loop.
        alphaAnim = ObjectAnimator.ofFloat(view, "alpha",
                0.0f, 0.5f, 1.0f, 0.5f);
        alphaAnim.setDuration(2000);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.start();
    }

    /**
     * Title开始动画
     */
    private void starthaflAnimal(View view) {
        // Alpha runs 0.5, 1, 0.4 over 3000 ms and repeats forever, so the item never fades out
        // fully.
        haflAlphaAnim = ObjectAnimator.ofFloat(view, "alpha",
                0.5f, 1f, 0.4f);
        haflAlphaAnim.setDuration(3000);
        haflAlphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        haflAlphaAnim.start();
    }

    /**
     * 下方选项卡动画
     */
    private void startScaleTab(View view, int fromy, int toy, int formA, int toA) {
        // The tab bar is made visible even when this call animates another view, such as
        // mRlyoutStart.
        mLlyoutTab.setVisibility(View.VISIBLE);                   //显示按钮
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromy, toy);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", formA, toA);
        set.playTogether(animator, alpha);
        set.setInterpolator(new EaseInOutCubicInterpolator());
        set.setDuration(800).start();
    }

    /**
     * GONE is set after the entries have faded out, so they stop taking space and clicks.
     */
    public void dismissStudy() {
        imgStudyGps.setVisibility(View.GONE);
        imgStudyVedio.setVisibility(View.GONE);
    }

    public void dismissMore() {
        imgStudyMore.setVisibility(View.GONE);
        imgScreen.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on rlyoutmain goes to the gesture detector, and its result decides whether
        // the event counts as consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The down event is left unconsumed here; the long-clickable main layout takes it instead.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Up fling: the finger moved up by more than the threshold, no animation is running and
        // the screen is still in its opening state.
        if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && !slip && !slipUp) {
            slip = true;
            slipUp = true;
            slipUpnAnimla();

        }
        // Down fling: allowed only after an up fling, and it also closes any open tab.
        if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && !slip && slipUp) {
            slipUp = false;
            slip = true;
            slipDownAnimla();
            hildeChoiceUI();
        }
        // The fling is reported as consumed even when neither branch ran.
        return true;
    }

    private void slipUpnAnimla() {
        // The logo group is swapped for its H copy, whose four images slide in from scaled
        // offsets; e.g. the first starts at (x220, -y90) and ends at (0, 0).
        mRlyoutLogo.setVisibility(View.INVISIBLE);
        mRlyoutLogoH.setVisibility(View.VISIBLE);

        // The tab bar rises from 200 px below and fades in, while the start prompt slides 90 px
        // down and fades out.
        startScaleTab(mLlyoutTab, 200, 0, 0, 1);

        startAnimalLogo(imgFirstH, 800, x220, 0, -y90, 0);
        startAnimalLogo(imgSecendH, 800, x70, 0, y40, 0);
        startAnimalLogo(imgThirdH, 800, -x80, 0, y170, 0);
        startAnimalLogo(imgFourthH, 800, -x230, 0, y300, 0);
        startScaleTab(mRlyoutStart, 0, 90, 1, 0);
        // Message 3 falls due when the 800 ms animations end.
        handler.sendEmptyMessageDelayed(3, 800);
    }

    private void slipDownAnimla() {
        mRlyoutLogo.setVisibility(View.VISIBLE);
        mRlyoutLogoH.setVisibility(View.INVISIBLE);

        // Reverse of slipUpnAnimla: the tab bar drops 200 px and fades out, the original images
        // slide in from the opposite offsets, e.g. the first from (-x220, y90), and the start
        // prompt comes back.
        startScaleTab(mLlyoutTab, 0, 200, 1, 0);
        startAnimalLogo(ImgFirst, 800, -x220, 0, y90, 0);
        startAnimalLogo(ImgSecend, 800, -x70, 0, -y40, 0);
        startAnimalLogo(ImgThird, 800, x80, 0, -y170, 0);
        startAnimalLogo(ImgFourth, 800, x230, 0, -y300, 0);
        startScaleTab(mRlyoutStart, 90, 0, 0, 1);
        handler.sendEmptyMessageDelayed(4, 800);
    }

    private void hildeChoiceUI() {
        // Closes whichever tab is open, using the offsets of its click handler but over 800 ms,
        // then resets its tag so the next click opens it again.
        boolean study = Boolean.valueOf(llyoutStudy.getTag().toString());
        if (study) {
            startAnimal50(imgStudyVedio, 800, 0, -400, 1, 0);
            startAnimal50(imgStudyGps, 800, 0, -300, 1, 0);
            startAnimal50(llyoutPractise, 800, 800, 0, 1, 1);
            startAnimal50(llyoutCls, 800, 800, 0, 1, 1);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 800);
            llyoutStudy.setTag(false);
        }

        boolean practise = Boolean.valueOf(llyoutPractise.getTag().toString());
        if (practise) {
            startAnimal50(imgStudyMore, 800, 0, 200, 1, 0);
            startAnimal50(imgScreen, 800, 0, -200, 1, 0);
            startAnimal50(llyoutCls, 800, 300, 0, 1, 1);
            startAnimal50(llyoutStudy, 800, -300, 0, 1, 1);
            handler.removeMessages(2);
            // Messages 1 and 2 are delayed 800 ms here to match the longer fades.
            handler.sendEmptyMessageDelayed(2, 800);
            llyoutPractise.setTag(false);
        }
    }

    public void slipUpFinish() {
        // Clearing slip lets the next fling through; the tab bar and the settings button stay
        // visible.
        slip = false;
        mLlyoutTab.setVisibility(View.VISIBLE);
        mRlSet.setVisibility(View.VISIBLE);
    }

    public void slipDownFinish() {
        // The tab bar is hidden after its fade-out, and mRlSet is left as it is.
        slip = false;
        mLlyoutTab.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(UmengPutMsgEvent event) {           //显示推送友盟小飞点
        // Received through RxBus on the main thread; only the dot is shown here, and the persisted
        // umeng_msg flag is what onResume reads later.
        mIvPointSet.setVisibility(View.VISIBLE);
    }

    @Subscribe(code = 2, threadMode = ThreadMode.MAIN)
    public void event(String msg) {           //显示拓展与小报的新内容提示点
        // Subscribed with code 2; the string's content is not read, and both new-content dots are
        // shown.
        mIvSprearPoint.setVisibility(View.VISIBLE);
        mIvArticlePoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unRegister in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching the destroyed activity; the two infinite
        // alpha loops are cancelled because they would otherwise keep running on their views.
        RxBus.getDefault().unRegister(this);            //取消监听
        if (alphaAnim != null && alphaAnim.isRunning()) {
            alphaAnim.cancel();
        }
        if (haflAlphaAnim != null && haflAlphaAnim.isRunning()) {
            haflAlphaAnim.cancel();
        }
    }

}
