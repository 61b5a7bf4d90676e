/*
 * Shows one GpsEntity taken from the arguments that newInstance sets. It displays the English
 * text, and either the entity's name (category 1) or an animated GIF loaded from the app assets.
 * Buttons play audio through the hosting StudyGpsActivity, toggle the animation, or switch to
 * writing by calling showPaint with 2 or 1. While resumed, the fragment listens on RxBus so a code
 * 1 event replays the animation. Frame seeks and restarts run after a 200 ms timer bound to the
 * activity's lifecycle, and the GIF is recycled in onDestroy.
 */
package com.valvolor.gps.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.StudyGpsActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.entity.GpsEntity;
import com.valvolor.gps.fragment.base.BaseFragment;
import com.valvolor.gps.rx.rxbus.RxBus;
import com.valvolor.gps.rx.rxbus.Subscribe;
import com.valvolor.gps.rx.rxbus.ThreadMode;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.functions.Action1;

@ContentView(R.layout.fragment_study_gps)
public class StudyGpsFragment extends BaseFragment {
    @ViewInject(R.id.tv_english)
    private TextView mTvEnglish;
    @ViewInject(R.id.btn_paint)
    private ImageButton btnPaint;
    @ViewInject(R.id.gif_study)
    private GifImageView gifAnimal;
    @ViewInject(R.id.llyout_animal)
    private LinearLayout llyoutAnimal;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    private BaseFramentActivity activity;
    private GpsEntity gpsEntity;
    private GifDrawable gifDrawable;

    public static StudyGpsFragment newInstance(GpsEntity gEntity) {
        StudyGpsFragment fragment = new StudyGpsFragment();
        Bundle bundle = new Bundle();
        // initResource reads the entity back from the "DATA" key. Creating the fragment without
        // newInstance leaves getArguments null.
        bundle.putParcelable("DATA", gEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initResource() {
        gpsEntity = getArguments().getParcelable("DATA");
        // The host must be a BaseFramentActivity, or the cast throws. The field is kept so the
        // timers can use bindToLifecycle.
        activity = (BaseFramentActivity) getActivity();
    }

    @Override
    protected void initWidget() {
        mTvEnglish.setText(gpsEntity.getEnglish());
        // Category 1 shows the name text and hides the animation area. Any other category loads a
        // GIF instead.
        if (gpsEntity.getCategory() == 1) {
            tvName.setText(gpsEntity.getName());
            llyoutAnimal.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
        } else {
            try {
                String gifName;
                if (gpsEntity.getGroup() == 0) {
                    // The asset name is built from group, row and English text. Group 0 with row 2
                    // and English "ka" gives "h2_ka.gif"; any other group uses the "k" prefix.
                    gifName = "h" + gpsEntity.getRow() + "_" + gpsEntity.getEnglish() + ".gif";
                } else {
                    gifName = "k" + gpsEntity.getRow() + "_" + gpsEntity.getEnglish() + ".gif";
                }
                gifDrawable = new GifDrawable(getActivity().getAssets(), gifName);
                gifAnimal.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                // A missing asset leaves gifDrawable null, which the button handlers and
                // startAnimal check before using it.
                e.printStackTrace();
            }
        }
    }

    @Event(R.id.btn_play)
    private void mBtnPlayEvent(View view) {
        // Logs the tap, then plays the entity's mp3 through the player of the hosting
        // StudyGpsActivity. The fragment holds no player of its own.
        collectionsClick("PlayAudio");
        ((StudyGpsActivity) getActivity()).mediaPlayerUtils.play(gpsEntity.getMp3());
    }

    @Event(R.id.btn_animal)
    private void mBtnAnimalEvent(View view) {
        ((StudyGpsActivity) getActivity()).showPaint(2);
        btnPaint.setBackgroundResource(R.drawable.selector_imgbtn_write);
        // Works as a toggle. A playing GIF is stopped and, after the delay, left on its last
        // frame. Otherwise startAnimal restarts it from frame 0.
        if (gifDrawable != null && gifDrawable.isPlaying()) {
            collectionsClick("AnimationPause");
            gifDrawable.stop();
            seekToFrameEnd();
        } else {
            startAnimal();
        }
    }
    
    @Event(R.id.btn_paint)
    private void mBtnPaintEvent(View view) {
        ((StudyGpsActivity) getActivity()).showPaint(1);
        // Only a category 0 entity with a loaded GIF is rewound. The GIF is stopped and returned
        // to frame 0 so writing begins from the first frame.
        if (gpsEntity.getCategory() == 0 && gifDrawable != null) {
            collectionsClick("Write");
            gifDrawable.stop();
            seekToFrameStart();
        }
        btnPaint.setBackgroundResource(R.drawable.selector_imgbtn_write);
    }

    public void writeUi() {
        // Sets the paint button to its clear-write look. initStartWrite and the two button
        // handlers set it back to the write look.
        btnPaint.setBackgroundResource(R.drawable.selector_imgbtn_clear_write);
    }

    /**
     * Replays the animation when code 1 is posted. Events arrive on the main thread, and only
     * between onResume and onPause.
     */
    @Subscribe(code = 1, threadMode = ThreadMode.MAIN)
    public void event(String str) {
        startAnimal();
    }

    public void initStartWrite() {
        btnPaint.setBackgroundResource(R.drawable.selector_imgbtn_write);
    }

    /**
     * Does nothing for category 1 entities, a missing GIF, or one that is already playing.
     * Otherwise it waits 200 ms, rewinds to frame 0 and starts. bindToLifecycle drops the pending
     * tick if the activity ends first.
     */
    private void startAnimal() {
        if (gpsEntity.getCategory() == 0) {
            if (gifDrawable != null && !gifDrawable.isPlaying()) {
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .compose(activity.<Long>bindToLifecycle())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                gifDrawable.seekToFrame(0);
                                gifDrawable.start();
                            }
                        });
            }
        }
    }


    public void seekToFrameStart() {
        BaseFramentActivity activity = (BaseFramentActivity) getActivity();
        // Rewinds without starting playback. gifDrawable must be non-null by the time the timer
        // fires.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(activity.<Long>bindToLifecycle())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        gifDrawable.seekToFrame(0);
                    }
                });
    }

    public void seekToFrameEnd() {
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(activity.<Long>bindToLifecycle())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The last frame index is the frame count minus one, so a 30-frame GIF
                        // stops on frame 29.
                        gifDrawable.seekToFrame(gifDrawable.getNumberOfFrames() - 1);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        RxBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RxBus.getDefault().unRegister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gifDrawable != null) {
            // Recycling frees the GIF's native memory, after which the drawable can no longer be
            // drawn. That is why it happens only when the fragment is destroyed.
            gifDrawable.recycle();
        }
    }
}
