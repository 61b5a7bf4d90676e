/*
 * Landing screen that requests one daily picture entry from the server and links to other study
 * screens. initResource posts HappyPracApi with "5" through HttpManager, with this activity as the
 * listener. onSuccess parses the JSON array and shows its first entry, which the share icon then
 * passes to SpreadShareActivity. Each other tile records a click name through collectionsClick and
 * opens a screen, some with a "cat" code in the bundle.
 */
package com.valvolor.gps.activity.spread;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.api.HappyPracApi;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_happy_practise)
public class SpreadStudyActivity extends BaseFramentActivity implements HttpResponseListener {

    @ViewInject(R.id.tv_day_msg)
    private TextView mTvDayMsg;
    @ViewInject(R.id.tv_day_title)
    private TextView mTvDayTitle;
    @ViewInject(R.id.riv_day)
    private RoundedImageView mRivDay;
    /**
     * Stays null until a non-empty response arrives; the share handler checks this.
     */
    private HappyResopneseEntity resopneseEntity;//每日一图实体

    @Override
    protected void initResource() {
        HttpManager manager = new HttpManager(this, this);
        // Results come back through onSuccess or onFailure of this listener.
        manager.doPost(new HappyPracApi("5"));
    }

    @Override
    protected void initWidget() {

    }

    @Event(R.id.btn_home)
    private void onbtnHomeClick(View view) {
        finish();
    }

    @Event(R.id.tv_common_more_cls)
    private void onTvCommonMoreClsClick(View view) {
        collectionsClick("MoreWonderful");
        jumpActivity(MoreClsActivity.class);
    }

    @Event(R.id.iv_day_share)
    private void onIvDayShareClick(View view) {
        collectionsClick("DailyShare");
        // Tapping share before the entry has loaded does nothing.
        if (resopneseEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("animal", resopneseEntity);
            jumpActivity(SpreadShareActivity.class, bundle);
        }
    }

    @Event(R.id.iv_fashion)
    private void onIvFashionClick(View view) {
        collectionsClick("Catchword");
        Bundle bundle = new Bundle();
        // HappyStudyActivity receives cat "2" here and "3" from the emotion tile;
        // AnimationActivity gets "8" or "6"; MathActivity gets "7".
        bundle.putString("cat", "2");
        jumpActivity(HappyStudyActivity.class, bundle);
    }

    @Event(R.id.iv_emotion)
    private void onIvEmotionClick(View view) {
        collectionsClick("Emotion");
        Bundle bundle = new Bundle();
        bundle.putString("cat", "3");
        jumpActivity(HappyStudyActivity.class, bundle);
    }

    @Event(R.id.iv_animation)
    private void onIvAnimationClick(View view) {
        collectionsClick("Cartoon");
        Bundle bundle = new Bundle();
        bundle.putString("cat", "8");
        jumpActivity(AnimationActivity.class, bundle);
    }

    @Event(R.id.iv_vedio)
    private void onIvVedioClick(View view) {
        collectionsClick("Lines");
        Bundle bundle = new Bundle();
        bundle.putString("cat", "6");
        jumpActivity(AnimationActivity.class, bundle);
    }

    @Event(R.id.iv_math)
    private void onIvMathClick(View view) {
        collectionsClick("Digital");
        Bundle bundle = new Bundle();
        bundle.putString("cat", "7");
        jumpActivity(MathActivity.class, bundle);
    }

    @Event(R.id.iv_picture)
    private void onIvPictureClick(View view) {
        collectionsClick("Paper");
        jumpActivity(DownScreenPictureActivity.class);
    }

    @Override
    public void onSuccess(String result, String mothed) {
        // The response text must be a JSON array of entries. Only element 0 is shown, and an empty
        // array leaves the screen and resopneseEntity unchanged.
        List<HappyResopneseEntity> ltData = JSONObject.parseArray(result, HappyResopneseEntity.class);
        if (ltData.size() > 0) {
            resopneseEntity = ltData.get(0);
            mTvDayTitle.setText(resopneseEntity.getJp_content());
            mTvDayMsg.setText(resopneseEntity.getCn_content());
            // Glide loads the image URL into the rounded view, tied to this activity's lifecycle.
            Glide.with(this).load(resopneseEntity.getImage()).into(mRivDay);
        }
    }

    /**
     * Failures are ignored: the texts stay as the layout set them, and sharing stays inactive
     * while resopneseEntity is null.
     */
    @Override
    public void onFailure(String error_msg) {

    }
}
