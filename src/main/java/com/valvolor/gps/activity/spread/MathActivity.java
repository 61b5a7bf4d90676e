/*
 * Shows a list of audio items for the category in "cat", loaded with HappyPracApi into
 * MathAdapter. On success, each item's mp3 is reused or downloaded in the background, the item is
 * saved to the database and the list is filled. On failure, items saved by earlier loads of the
 * same category are shown instead. Lists longer than seven items get a footer; shorter ones reveal
 * fl_more, whose click opens MoreClsActivity.
 */
package com.valvolor.gps.activity.spread;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.MathAdapter;
import com.valvolor.gps.adapter.ViewFooter.MoreCommonFooter;
import com.valvolor.gps.api.HappyPracApi;
import com.valvolor.gps.entity.HappyResopneseEntity;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbFileUtil;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.valvolor.gps.utils.DbUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 数学分类
 */
@ContentView(R.layout.activity_math)
public class MathActivity extends BaseFramentActivity implements HttpResponseListener{
    @ViewInject(R.id.rc_math)private EasyRecyclerView mRcMath;
    @ViewInject(R.id.fl_more)private FrameLayout mFlMore;
    /**
     * Read from bundle in initResource, then used both for the request and for the database
     * fallback in onFailure.
     */
    private String cat ;
    private MathAdapter adapter;
    /**
     * One pool of two threads, shared by all audio downloads.
     */
    private static final Executor executor = new PriorityExecutor(2, true);
    @Override
    protected void initResource() {
        cat = bundle.getString("cat");
        HttpManager manager = new HttpManager(this,this);
        manager.doPost(new HappyPracApi(cat));
        adapter = new MathAdapter();
    }

    @Override
    protected void initWidget() {
        mRcMath.setLayoutManager(new LinearLayoutManager(x.app()));
        mRcMath.setAdapter(adapter);

    }

    @Event(R.id.btn_close)
    private void onBtnHomeClick(View v){
        finish();
    }

    @Override
    public void onSuccess(String content, String mothed) {
        List<HappyResopneseEntity> ltData = JSONObject.parseArray(content, HappyResopneseEntity.class);
        // downMp3 runs before save, so an already downloaded mp3 path goes into the saved row. A
        // DbException for one item is printed and the remaining items are still processed.
        for (HappyResopneseEntity entity : ltData) {
            try {
                downMp3(entity);
                DbUtil.getInstance().db.save(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        adapter.addAll(ltData);

        // Footer only above seven items. For example, 8 items show the footer, while 7 or fewer,
        // including an empty response, show fl_more.
        if(7 < ltData.size()){
            adapter.addFooter(new MoreCommonFooter());
        }else{
            mFlMore.setVisibility(View.VISIBLE);
        }

    }




    @Override
    public void onFailure(String content) {
        // Fallback to rows stored by earlier successful loads. When that lookup is empty, nothing
        // is added and fl_more keeps its current visibility.
        List<HappyResopneseEntity> ltData = DbUtil.getInstance().getHappyStudy(cat);
        if(!AbStrUtil.isEmpty(ltData)){
            adapter.addAll(ltData);
            if(7 < ltData.size()){
                adapter.addFooter(new MoreCommonFooter());
            }else{
                mFlMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void downMp3(final HappyResopneseEntity entity){
        // The name is the item id plus ".mp3" in the download directory, so an existing file is
        // reused without a new request.
        String saveFile = AbFileUtil.getFileDownloadDir(this) + entity.getId() + ".mp3";
        if (new File(saveFile).exists()) {
            entity.setFileMp3(saveFile);
        } else {
            RequestParams params = new RequestParams(entity.getAudio());
            params.setSaveFilePath(saveFile);
            params.setAutoResume(true);
            // The static executor is per class, so at most two of this activity's downloads run at
            // once; auto-resume continues interrupted files.
            params.setExecutor(executor);
            params.setCancelFast(true);
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    try {
                        // Runs after onSuccess has already saved the row, so the downloaded path
                        // is written with update rather than save.
                        entity.setFileMp3(result.getAbsolutePath());
                        DbUtil.getInstance().db.update(entity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Event(R.id.fl_more)
    private void onFlMoreClick(View v){
        // The click tag is fixed here, whatever the value of cat.
        collectionsClick("WonderfulDigital");
        jumpActivity(MoreClsActivity.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "cat" key that initResource reads.
        outState.putString("cat", cat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestory();
    }
}
