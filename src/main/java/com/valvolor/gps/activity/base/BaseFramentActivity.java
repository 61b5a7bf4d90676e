/*
 * Base screen that the app's screens extend: onCreate injects the annotated views, chooses the
 * state bundle, then calls initResource before initWidget, so resources are ready when the widgets
 * are built. It also offers a reused loading dialog, toasts, analytics events, screen launching
 * and fragment switching. initFragment must run before showFragment, because showFragment reads
 * the list and showIndex that initFragment sets. dispatchTouchEvent watches every touch for a
 * rightward swipe that starts near the left edge, and finishes the screen when the swipe is long
 * enough.
 */
package com.valvolor.gps.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.valvolor.gps.R;
import com.valvolor.gps.dialog.LoadingDailog;
import com.valvolor.gps.fragment.base.BaseFragment;

import org.xutils.x;

import java.util.List;

/**
 * Base of the screens: injects the xUtils views, then runs initResource and initWidget. bundle
 * holds the saved state, or else the launch extras.
 */
public abstract class BaseFramentActivity extends RxFragmentActivity {

    /**
     * Saved state takes priority over launch extras, so a recreated screen reads its own saved
     * values; it is null when there is neither.
     */
    protected Bundle bundle;
    protected FragmentManager fragmentManager;
    /** Index of the fragment showFragment shows. */
    protected int showIndex;
    /**
     * Set by initFragment; showFragment indexes into it, so calling showFragment first throws a
     * NullPointerException.
     */
    private List<BaseFragment> fragments;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingDailog loadingDailog;
    private boolean goStart = true;
    private boolean backEnable = true;
    /**
     * X of an ACTION_DOWN inside the left tenth of the window, or -1 when the current gesture did
     * not start there.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first because Android requires it even for a screen that finishes at
        // once; injection and the init calls are then skipped.
        if (!goStart) {
            finish();
            return;
        }
        // Injection comes before initResource and initWidget, so the annotated views are already
        // set when they run.
        x.view().inject(this);
        fragmentManager = getSupportFragmentManager();
        bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        initResource();
        initWidget();
    }

    protected abstract void initResource();

    protected abstract void initWidget();

    protected void initConstantWidget() {
    }

    /** With false the screen finishes at once instead of starting; call before super.onCreate. */
    public void setGoStart(boolean goStart) {
        this.goStart = goStart;
    }

    /**
     * cancelable is applied again on every call, and the dialog is not shown once the screen is
     * finishing, because its window is going away.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDailog == null)
            loadingDailog = new LoadingDailog(this);
        loadingDailog.setCancelable(cancelable);
        if (!isFinishing())
            loadingDailog.show();
    }

    /**
     * Does nothing if showLoading was never called or the dialog is already hidden.
     */
    public void closeLoading() {
        if (loadingDailog != null && loadingDailog.isShowing())
            loadingDailog.dismiss();
    }

    /** Shows the network-error picture as a toast. */
    public void showError() {
        Toast toast = new Toast(x.app());
        toast.setGravity(Gravity.CENTER, 0, 0);
        ImageView iv = new ImageView(x.app());
        iv.setBackgroundResource(R.mipmap.img_network_error);
        toast.setView(iv);
        toast.show();
    }

    public void showMsg(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showMsg(resId);
    }

    public void showToast(String msg) {
        showMsg(msg);
    }

    /** Counts the event in the analytics. */
    public void collectionsClick(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    public void jumpActivity(Class activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * The bundle's entries become the new screen's extras, which its onCreate reads as bundle when
     * there is no saved state.
     */
    public void jumpActivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts the target and then closes this screen, so pressing back from the target does not
     * return here.
     */
    public void jumpActivityFinish(Class activity) {
        jumpActivity(activity);
        finish();
    }

    public void jumpActivityFinish(Class activity, Bundle bundle) {
        jumpActivity(activity, bundle);
        finish();
    }

    /** Puts the fragment into the container, in place of what was there. */
    public void setFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, but
        // the swap may be lost if the screen is then recreated.
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Adds the fragments to the container and shows the first. */
    public void initFragment(int containerId, List<BaseFragment> fragments) {
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All fragments are added in one transaction and every one except index 0 is hidden, so
        // only the first is visible and showIndex can start at 0.
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerId, fragments.get(i));
            if (i != 0)
                transaction.hide(fragments.get(i));
        }
        transaction.commitAllowingStateLoss();
        showIndex = 0;
    }

    public void showFragment(int index) {
        // Example: with showIndex 0, showFragment(2) hides fragment 0, shows fragment 2 and sets
        // showIndex to 2.
        fragmentManager.beginTransaction().hide(fragments.get(showIndex)).show(fragments.get(index))
                .commitAllowingStateLoss();
        showIndex = index;
    }

    /** With true (the default) a swipe from the left edge to the right closes the screen. */
    public void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }

    public void scrollToFinishActivity() {
        finish();
        // The slide animation replaces the default one, so the screen seems to move right with the
        // finger.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Width is 0 before the first layout, and swipes are ignored until then.
        int width = getWindow().getDecorView().getWidth();
        if (backEnable && width > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Example: a width of 1080 gives an edge zone of x < 108, so a press at 50 is
                    // kept and a press at 500 resets the value to -1.
                    swipeStartX = ev.getX() < width / 10f ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: with width 1080 and a start at 50, lifting at x 411 (a move of 361,
                    // more than 360) finishes the screen and lifting at 400 does not. The event is
                    // consumed, so the views never get that ACTION_UP.
                    if (swipeStartX >= 0 && ev.getX() - swipeStartX > width / 3f) {
                        swipeStartX = -1;
                        scrollToFinishActivity();
                        return true;
                    }
                    break;
            }
        }
        // All other events, and swipes that fall short, go on to the views as usual.
        return super.dispatchTouchEvent(ev);
    }
}
