/*
 * Acts as a splash screen. While its layout shows, it starts an update check with no progress
 * display, puts a font into the application-wide SA map and imports the bundled database. After
 * two seconds it opens MainActivity. If the update response asks for an update or an ad, onSuccess
 * opens MainActivity with the upload or promotion screen on top; a failed request leaves only the
 * timed path.
 */
package com.valvolor.gps.activity;

import android.graphics.Typeface;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.activity.set.PromotionActivity;
import com.valvolor.gps.activity.set.UploadActivity;
import com.valvolor.gps.api.UploadApkApi;
import com.valvolor.gps.app.GpApplication;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.activity_welcom)
public class WelcomActivity extends BaseFramentActivity implements HttpResponseListener {

    @Override
    protected void initResource() {
        // This activity is passed as the listener, so the result comes back through onSuccess or
        // onFailure below.
        getUpdate();

        initTypeFace();
        initDB();
    }

    private void getUpdate() {
        HttpManager httpManager = new HttpManager(this,this);
        httpManager.setShowProg(false);
        httpManager.doPost(new UploadApkApi());
    }

    private void initTypeFace() {
        // The typeface is stored under key 1, and any reader of SA must use that key to get it.
        GpApplication.SA.put(1, Typeface.createFromAsset(getAssets(), "fonts/xzmc.ttf"));
    }

    private void initDB() {
        AbAppUtil.importDatabase(getApplicationContext(), "gps2", R.raw.gps);
    }


    @Override
    protected void initWidget() {

        // bindToLifecycle ties the two-second timer to this activity, and the tick is delivered on
        // the main thread, where starting activities is done.
        Observable.timer(2, TimeUnit.SECONDS).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                jumpActivityFinish(MainActivity.class);
            }
        });
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void onSuccess(String jsonStr, String method) {
        UploadApkApi up = JSONObject.parseObject(jsonStr, UploadApkApi.class);
        // Only the exact string 1 counts, and an update takes priority over the ad. The two
        // bundles carry the same ad fields under different keys: url_pro and view_pro here, url
        // and view below.
        if ("1".equals(up.getUpdate())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", up.getDownload_link());
            bundle.putString("content",up.getVer_content());
            bundle.putString("url_pro", up.getAd_pic_link());
            bundle.putString("view_pro", up.getAd_view_url());
            // MainActivity is started first, and the update screen is started second with the
            // Finish variant, so the update screen ends up on top.
            jumpActivity(MainActivity.class);
            jumpActivityFinish(UploadActivity.class, bundle);

        } else if ("1".equals(up.getAd_show())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", up.getAd_pic_link());
            bundle.putString("view", up.getAd_view_url());
            jumpActivity(MainActivity.class);
            jumpActivityFinish(PromotionActivity.class, bundle);
        }
    }
}
