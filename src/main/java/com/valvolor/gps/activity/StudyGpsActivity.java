/*
 * Shows one learning page per GpsEntity in a ViewPager, with an indicator strip and a
 * PaintWordsView drawing area. The data comes from the GpCombinTool that DbUtil returns for the
 * tapped entity's category and row. Its combined list feeds the pager adapter, and its hiragana
 * and katakana lists feed the strip. Pager positions and strip tags share one scheme: positions 2n
 * and 2n+1 belong to the nth clickable strip entry. Page changes play that page's sound, move the
 * highlight and reset the drawing, and paint callbacks are forwarded to the current
 * StudyGpsFragment.
 */
package com.valvolor.gps.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.StudyGpsStateFragmentAdapter;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.StudyGpsFragment;
import com.valvolor.gps.listener.PaintEventListener;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.utils.Ablibrary.AbSharedUtil;
import com.valvolor.gps.utils.DbUtil;
import com.valvolor.gps.utils.MediaPlayerUtil;
import com.valvolor.gps.view.PaintWordsView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_study_gps)
public class StudyGpsActivity extends BaseFramentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PaintEventListener {

    @ViewInject(R.id.vp)
    private ViewPager mVp;

    @ViewInject(R.id.paint)
    private PaintWordsView mPaint;

    @ViewInject(R.id.ll_study_gps)
    private LinearLayout mLlStudyGps;

    /**
     * Index of the page on screen; it starts as the tapped entity's index in the combined list and
     * is checked for a negative value before any fragment is looked up.
     */
    private int currentPosition;

    /**
     * The entity that opened the screen; its category decides whether the drawing area is used,
     * and it is saved under "DATA" so it can be read back on recreation.
     */
    private GpsEntity clickGps;
    private StudyGpsStateFragmentAdapter adapter;
    private List<GpsEntity> ltPranctiseGps;

    public MediaPlayerUtil mediaPlayerUtils;
    private GpCombinTool tool;

    @Override
    protected void initResource() {
        // Reads the entity under the same "DATA" key that onSaveInstanceState writes; tool must be
        // set here, because initGpsIndicator builds the strip from it.
        clickGps = (GpsEntity) bundle.getParcelable("DATA");
        tool = DbUtil.getInstance().getComBin(clickGps.getCategory(), clickGps.getRow());
        ltPranctiseGps = tool.comBinGps(true);
        currentPosition = tool.indexOf(clickGps);
        adapter = new StudyGpsStateFragmentAdapter(fragmentManager, ltPranctiseGps);
    }

    @Override
    protected void initWidget() {
        initGpsIndicator();
        initConstantWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        showChoseIndicator(currentPosition);
    }

    @Override
    protected void initConstantWidget() {
        // The player gets the int stored under "voice" in shared preferences; it is released in
        // onDestroy.
        mediaPlayerUtils = new MediaPlayerUtil(x.app(), AbSharedUtil.getInt(this, "voice"));
        mVp.setAdapter(adapter);
        mVp.setOnPageChangeListener(this);
        // Moving to a non-zero page fires onPageSelected, which plays that page's sound; page 0 is
        // already current, so no callback fires and its sound is played directly below.
        mVp.setCurrentItem(currentPosition);
        if (mPaint == null) {
            mPaint = (PaintWordsView) findViewById(R.id.paint);
        }
        // Category 0 hides the drawing area; any other category shows it.
        mPaint.setVisibility(clickGps.getCategory() == 0 ? View.GONE : View.VISIBLE);
        mPaint.setListener(this);
        if (currentPosition == 0) {
            mediaPlayerUtils.play(ltPranctiseGps.get(currentPosition).getMp3());
        }
    }

    /**
     * Adds one strip view per index of the hiragana list and pairs it with the katakana entry at
     * the same index, so the katakana list must be at least as long. Entries whose remark is "0"
     * are only dimmed and get no id, tag or listener. Each other entry gets the next id from 0,
     * with tags 2*id and 2*id+1 on its names; for example, the third clickable entry gets id 2 and
     * tags 4 and 5.
     */
    private void initGpsIndicator() {
        if (mLlStudyGps != null) {
            int tag = -1;
            GpsEntity gpsH, gpsK;
            View view;
            for (int index = 0; index < tool.getLtHiragana().size(); index++) {
                gpsH = tool.getLtHiragana().get(index);
                gpsK = tool.getLtKatakana().get(index);
                view = LayoutInflater.from(this).inflate(R.layout.view_study_gps_indecator, null);
                LinearLayout llGpsBin = (LinearLayout) view.findViewById(R.id.ll_gps);
                LinearLayout llGpsData = (LinearLayout) view.findViewById(R.id.ll_gps_data);
                TextView tvEg = (TextView) view.findViewById(R.id.tv_english);
                mLlStudyGps.addView(view);
                TextView tvNameHB = (TextView) llGpsBin.findViewById(R.id.tv_name_h);
                TextView tvNameKB = (TextView) llGpsBin.findViewById(R.id.tv_name_k);
                tvNameHB.setText(gpsH.getName());
                tvNameKB.setText(gpsK.getName());
                tvEg.setText(gpsH.getEnglish());
                if (!"0".equals(gpsH.getRemark())) {
                    TextView tvNameH = (TextView) llGpsData.findViewById(R.id.tv_name_first);
                    TextView tvNameK = (TextView) llGpsData.findViewById(R.id.tv_name_secend);
                    tvNameH.setText(gpsH.getName());
                    tvNameK.setText(gpsK.getName());
                    tag++;
                    view.setId(tag);
                    // Tapping the collapsed pair opens the hiragana page, using the same tag as
                    // its first name.
                    llGpsBin.setTag(tag * 2);
                    tvNameH.setTag(tag * 2);
                    tvNameK.setTag(tag * 2 + 1);
                    tvNameH.setOnClickListener(this);
                    tvNameK.setOnClickListener(this);
                    llGpsBin.setOnClickListener(this);
                } else {
                    tvNameHB.setTextColor(getResources().getColor(R.color.tv_orange_low));
                    tvNameKB.setTextColor(getResources().getColor(R.color.tv_orange_low));
                }
            }
        }
    }

    @Event(R.id.btn_close)
    private void mBtnCloseEvent(View view) {
        collectionsClick("OneTestCancel");
        finish();
    }


    /**
     * State 1 shows the drawing area and restarts it; any other value hides it.
     */
    public void showPaint(int state) {
        if (state == 1) {
            mPaint.setVisibility(View.VISIBLE);
            mPaint.reStart();
        } else {
            mPaint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        collectionsClick("PhonogramSwap");
        currentPosition = position;
        mediaPlayerUtils.play(ltPranctiseGps.get(position).getMp3());
        showChoseIndicator(position);
        // Category 0 has no drawing, so it posts event code 1 on RxBus and keeps the paint view
        // hidden; other categories only clear the drawing for the new page.
        if (clickGps.getCategory() == 0) {
            RxBus.getDefault().post(1, "framgent复原通知播放动画");
            mPaint.setVisibility(View.GONE);
        } else {
            mPaint.reStart();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // When a drag begins, the drawing is cleared and the page being left is reset through
        // initStartWrite; its fragment is fetched from the adapter with instantiateItem.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && currentPosition >= 0) {
            mPaint.reStart();
            ((StudyGpsFragment) adapter.instantiateItem(mVp, currentPosition)).initStartWrite();
        }
    }


    @Override
    public void onClick(View v) {
        // Tags hold the pager positions set in initGpsIndicator and are parsed back from their
        // string form; for example, tag 5 opens the katakana page of entry 2.
        mVp.setCurrentItem(Integer.valueOf(v.getTag().toString()));
    }


    /**
     * The strip entry whose id equals position / 2 expands to its two names: an even position
     * highlights the hiragana and an odd one the katakana. All other entries collapse to the
     * combined view. For example, position 5 expands id 2 and highlights its katakana.
     */
    private void showChoseIndicator(int position) {
        for (int index = 0; index < mLlStudyGps.getChildCount(); index++) {
            View view = mLlStudyGps.getChildAt(index);
            LinearLayout llGpsBin = (LinearLayout) view.findViewById(R.id.ll_gps);
            LinearLayout llGpsData = (LinearLayout) view.findViewById(R.id.ll_gps_data);
            if (view.getId() == position / 2) {
                TextView tvH = (TextView) llGpsData.findViewById(R.id.tv_name_first);
                TextView tvK = (TextView) llGpsData.findViewById(R.id.tv_name_secend);
                tvH.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_study_gps_choose : R.drawable.bg_tv_down_line);
                tvK.setBackgroundResource(position % 2 != 0 ? R.drawable.bg_study_gps_choose : R.drawable.bg_tv_down_line);
                llGpsBin.setVisibility(View.GONE);
                llGpsData.setVisibility(View.VISIBLE);
            } else {
                llGpsBin.setVisibility(View.VISIBLE);
                llGpsData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("DATA", clickGps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is only created in initConstantWidget, so it can still be null here.
        if (mediaPlayerUtils != null) {
            mediaPlayerUtils.destory();
        }
    }

    @Override
    public void move() {
        // Forwards the paint listener's move event to the current page's fragment and skips a
        // negative position.
        if (currentPosition >= 0) {
            ((StudyGpsFragment) adapter.instantiateItem(mVp, currentPosition)).writeUi();
        }
    }

}
