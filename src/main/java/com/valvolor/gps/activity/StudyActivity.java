/*
 * Phoneme study screen with three pages, one fragment each, in a ViewPager kept in step with three
 * radio buttons. initResource builds the fragments and the adapter and starts GetAllGpsRx, whose
 * subscriber hands each emitted GpCombinTool to the fragment at its index while a loading view is
 * shown. A click on a radio button moves the pager to the index held in that button's tag. Page
 * changes check the matching button and show the play button only on pages 1 and 2.
 */
package com.valvolor.gps.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.StudyPageAdapter;
import com.valvolor.gps.entity.Tool.GpCombinTool;
import com.valvolor.gps.fragment.DullnessFragment;
import com.valvolor.gps.fragment.TwistedSoundFragment;
import com.valvolor.gps.fragment.VoicelessFragment;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.valvolor.gps.rx.RxTask.GetAllGpsRx;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;

/**
 * 功能：音素学习-主页
 */
@ContentView(R.layout.activity_study)
public class StudyActivity extends BaseFramentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @ViewInject(R.id.vp_gps)
    private ViewPager mVpGps;
    private StudyPageAdapter adapter;
    /**
     * Page order is 0 voiceless, 1 dullness, 2 twisted; onNext and onPageSelected rely on these
     * positions.
     */
    private List<BaseFragment> listFragment;
    @ViewInject(R.id.rbtn_voic)
    private RadioButton mRbtnVoic;
    @ViewInject(R.id.rbtn_dull)
    private RadioButton mRbtnDull;
    @ViewInject(R.id.rbtn_twist)
    private RadioButton mRbtnTwist;
    @ViewInject(R.id.iv_play)
    private ImageView mIvPlay;

    @Override
    protected void initResource() {
        listFragment = new ArrayList<>();
        listFragment.add(new VoicelessFragment());
        listFragment.add(new DullnessFragment());
        listFragment.add(new TwistedSoundFragment());

        adapter = new StudyPageAdapter(fragmentManager, listFragment);
        // The subscribe field is already set here, because field initializers run when the
        // activity is constructed.
        new GetAllGpsRx().excute(subscribe, this);

    }

    Subscriber<GpCombinTool> subscribe = new Subscriber<GpCombinTool>() {
        @Override
        public void onCompleted() {
            closeLoading();
        }

        @Override
        public void onError(Throwable e) {
            closeLoading();
            showError();
        }

        @Override
        public void onNext(GpCombinTool gpCombinTool) {
            // getIndex must be 0, 1 or 2; e.g. a tool with index 1 goes to the DullnessFragment.
            listFragment.get(gpCombinTool.getIndex()).setData(gpCombinTool);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Loading is shown when the subscription starts and closed on either completion or
            // error.
            showLoading(false);
        }
    };

    @Override
    protected void initWidget() {
        // A limit of 2 keeps all three pages alive at once, so data that onNext gives a fragment
        // is kept while its page is off screen.
        mVpGps.setOffscreenPageLimit(2);
        mVpGps.setPageMargin(10);
        mVpGps.setOnPageChangeListener(this);
        // The adapter is built in initResource, which must have run before this.
        mVpGps.setAdapter(adapter);

        findViewById(R.id.rbtn_voic).setOnClickListener(this);
        findViewById(R.id.rbtn_dull).setOnClickListener(this);
        findViewById(R.id.rbtn_twist).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each radio button's tag must be the text of its page index, such as "0"; setCurrentItem
        // then triggers onPageSelected, which checks the button.
        mVpGps.setCurrentItem(Integer.valueOf(v.getTag().toString()));
    }

    @Event(R.id.iv_play)
    private void onIvPlayClick(View view){
        collectionsClick("Video");
        jumpActivity(VedioClsActivity.class);
    }

    @Event(R.id.btn_home)
    private void mBtnHomeEvent(View view){
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
            // Each page logs its own click name; the play button is hidden on page 0 and shown on
            // the others, with INVISIBLE keeping its space.
            switch (position) {
                case 0:
                    collectionsClick("TestSurd");
                    mRbtnVoic.setChecked(true);
                    mIvPlay.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    collectionsClick("TestSonant");
                    mRbtnDull.setChecked(true);
                    mIvPlay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    collectionsClick("TestBend");
                    mRbtnTwist.setChecked(true);
                    mIvPlay.setVisibility(View.VISIBLE);
                    break;
            }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
