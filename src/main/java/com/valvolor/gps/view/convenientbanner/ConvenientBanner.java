/*
 * Hosts a ViewPager and a bottom row of dot images in a FrameLayout. setPages supplies the data
 * list and a holder factory; for each page the adapter creates, it makes a fresh holder, that
 * holder's view and a click listener that reports the page's position. The dots follow the
 * selected page through a page-change listener. startTurning posts a repeating task on a
 * main-looper Handler that advances one page per interval while mTurning stays set. Indicator ids
 * may be set before or after the pages, since setPages rebuilds the dots when ids are already
 * stored.
 */
package com.valvolor.gps.view.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvolor.gps.view.convenientbanner.holder.CBViewHolderCreator;
import com.valvolor.gps.view.convenientbanner.holder.Holder;
import com.valvolor.gps.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of pages made by holders, a row of indicator dots, and a timer on the main
 * looper that turns to the next page (after the last comes the first).
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mLlDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ImageView> mDots = new ArrayList<>();
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorIds;
    private boolean mTurning;
    private long mTurningTime;

    /**
     * The task re-posts itself after each turn, so one pending task keeps the cycle going. With 3
     * pages and item 2 shown, (2 + 1) % 3 = 0 returns to the first page. With no pages, or with
     * turning off, it stops without re-posting.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (mTurning && count > 0) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                mHandler.postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLlDots = new LinearLayout(context);
        mLlDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // 8 dp converted to pixels by the screen density, for example 24 pixels at density 3.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        dotsParams.setMargins(margin, margin, margin, margin);
        addView(mLlDots, dotsParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas;
        mViewPager.setAdapter(new PageAdapter());
        // The dot count must match the new data, so stored indicator ids rebuild the dots.
        if (mIndicatorIds != null)
            setPageIndicator(mIndicatorIds);
        return this;
    }

    /** ids[0] is the dot of the other pages, ids[1] the dot of the page shown. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mLlDots.removeAllViews();
        mDots.clear();
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        // One dot per data item. showDots then marks the current page, so the ids array needs at
        // least two entries.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            mLlDots.addView(dot);
            mDots.add(dot);
        }
        showDots(mViewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mLlDots.getLayoutParams();
        // The enum has only one value, so the argument is not read and the dots always sit at the
        // bottom, centred.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mLlDots.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    /** Turns a page every turningTime milliseconds until stopTurning. */
    public void startTurning(long turningTime) {
        // Stopping first removes any pending task, so repeated calls never leave two timers
        // advancing the pager.
        stopTurning();
        mTurning = true;
        mTurningTime = turningTime;
        mHandler.postDelayed(mTurnTask, turningTime);
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    private void showDots(int position) {
        // Does nothing before setPageIndicator, since mDots is empty until then.
        for (int i = 0; i < mDots.size(); i++)
            mDots.get(i).setImageResource(mIndicatorIds[i == position ? 1 : 0]);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder for every page instantiated, so holders are never shared between pages.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            // position is captured when the page is created, so a tap reports that page's index
            // into mDatas.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
