/*
 * Shows a list of audio items for the category in "cat", loaded with HappyPracApi; the title is
 * liuxingyu for "2" and qingganbd otherwise. On success, each item's mp3 is reused or downloaded
 * in the background, the item is saved to the database and the list is filled. On failure, the
 * items stored earlier for the same category are shown. Depending on the list's length, it ends
 * with a footer or with the fl_more panel. The tv_common_more_cls click leads to MoreClsActivity.
 */
package com.valvolor.gps.activity.spread;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.MoreClsActivity;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.HappyAdapter;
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
 * 快乐学习分类
 */
@ContentView(R.layout.activity_happy)
public class HappyStudyActivity extends BaseFramentActivity implements HttpResponseListener{
    @ViewInject(R.id.tv_title)private TextView mTvTitle;
    private HttpManager manager;
    private HappyAdapter adapter;
    /**
     * One pool of two threads, shared by all audio downloads.
     */
    private static final Executor executor = new PriorityExecutor(2, true);

    @ViewInject(R.id.rc_common)private EasyRecyclerView mRcCommon;
    @ViewInject(R.id.fl_more)private FrameLayout mFlMore;
    /**
     * Starts as "2", but initResource replaces it with the value read from bundle.
     */
    private String cat = "2";
    @Override
    protected void initResource() {
        cat = bundle.getString("cat");
        manager = new HttpManager(this,this);
        manager.doPost(new HappyPracApi(cat));
        adapter = new HappyAdapter();
    }

    @Override
    protected void initWidget() {
        mTvTitle.setText("2".equals(cat) ? R.string.liuxingyu : R.string.qingganbd);
        mRcCommon.setLayoutManager(new LinearLayoutManager(x.app()));
        mRcCommon.setAdapter(adapter);
    }

    @Event(R.id.btn_close)
    private void btnCloseClick(View view){
        finish();
    }

    @Event(R.id.tv_common_more_cls)
    private void onTvCommonMoreClsClick(View v){
        collectionsClick("2".equals(cat) ? "WonderfulPopular" : "WonderfulFeeling");
        jumpActivity(MoreClsActivity.class);
    }

    @Override
    public void onFailure(String content) {
        // Falls back to rows saved by earlier successful loads of the same cat. When that lookup
        // is empty, nothing is added and fl_more keeps its current visibility.
        List<HappyResopneseEntity> ltData = DbUtil.getInstance().getHappyStudy(cat);
        if(!AbStrUtil.isEmpty(ltData)){
            adapter.addAll(ltData);
            // Footer only above six items. For example, 7 items show the footer, while 6 or fewer
            // show fl_more.
            if(6<ltData.size()){
                adapter.addFooter(new MoreCommonFooter());
            }else{
                mFlMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(String content, String mothed) {
        List<HappyResopneseEntity> ltData = JSONObject.parseArray(content, HappyResopneseEntity.class);
        // downMp3 runs before save, so an item whose mp3 already exists is stored with its local
        // path. A DbException for one item is printed and the loop continues.
        for (final HappyResopneseEntity entity : ltData) {
            try {
                downMp3(entity);
                DbUtil.getInstance().db.save(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        adapter.addAll(ltData);
        if(6 < ltData.size()){
            adapter.addFooter(new MoreCommonFooter());
        }else{
            mFlMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestory();
    }

    private void downMp3(final HappyResopneseEntity entity){
        // The name is the item id plus ".mp3" in the download directory, so an item fetched before
        // is reused without a new request.
        String saveFile = AbFileUtil.getFileDownloadDir(this) + entity.getId() + ".mp3";
        if (new File(saveFile).exists()) {
            entity.setFileMp3(saveFile);
        } else {
            RequestParams params = new RequestParams(entity.getAudio());
            params.setSaveFilePath(saveFile);
            params.setAutoResume(true);
            // Auto-resume lets an interrupted file be continued. The static executor is per class,
            // so at most two of this activity's downloads run at once.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "cat" key that initResource reads.
        outState.putString("cat", cat);
    }
}
