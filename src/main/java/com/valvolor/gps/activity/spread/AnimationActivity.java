/*
 * Shows a list of audio items for the category passed in under "cat", fetched with HappyPracApi.
 * initResource creates the adapter and posts the request, and HttpManager calls onSuccess or
 * onFailure on this activity. On success, each item gets its mp3 path set or a background download
 * started, is saved to the database and is added to the list. On failure, the items stored earlier
 * for that category are shown instead. Either way the list ends with a "more" footer, or with the
 * fl_more panel for short lists; the panel opens MoreClsActivity.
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
import com.valvolor.gps.adapter.AnimationAdapter;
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
 * 动漫和视频
 */

@ContentView(R.layout.activity_animation)
public class AnimationActivity extends BaseFramentActivity implements HttpResponseListener{
    @ViewInject(R.id.tv_title)private TextView mTvTitle;


    @ViewInject(R.id.rc_common)private EasyRecyclerView mRcCommon;
    @ViewInject(R.id.fl_more)private FrameLayout mFlMore;
    private AnimationAdapter adapter;
    /**
     * One pool of two threads, shared by all audio downloads.
     */
    private static final Executor executor = new PriorityExecutor(2, true);
    /**
     * Category key read from bundle in initResource and sent with the request. A value of "8"
     * picks the dongman title and the WonderfulCartoon click tag; any other value picks
     * spear_vedio and WonderfulLines.
     */
    private String cat;

    @Override
    protected void initResource() {
        cat = bundle.getString("cat");
        adapter = new AnimationAdapter();
        HttpManager mHttpManager = new HttpManager(this, this);
        mHttpManager.doPost(new HappyPracApi(cat));
    }

    @Override
    protected void initWidget() {
        mTvTitle.setText("8".equals(cat) ? R.string.dongman : R.string.spear_vedio);
        mRcCommon.setLayoutManager(new LinearLayoutManager(x.app()));
        mRcCommon.setAdapter(adapter);
    }

    @Event(R.id.btn_close)
    private void btnCloseClick(View view){
        finish();
    }

    @Event(R.id.fl_more)
    private void onFlMoreClick(View v){
        collectionsClick(cat.equals("8") ? "WonderfulCartoon" : "WonderfulLines");
        jumpActivity(MoreClsActivity.class);
    }

    @Override
    public void onSuccess(String content, String mothed) {
        // Each item runs downMp3 before save. If its mp3 is already on disk, the saved row already
        // carries the local path. A DbException for one item is printed and the loop goes on with
        // the next item.
        List<HappyResopneseEntity> ltData = JSONObject.parseArray(content, HappyResopneseEntity.class);
        for (final HappyResopneseEntity entity : ltData) {
            try {
                downMp3(entity);
                DbUtil.getInstance().db.save(entity);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        adapter.addAll(ltData);
        // More than one item adds the footer; otherwise fl_more is shown. For example, 2 items
        // show the footer, while 1 item or an empty response shows fl_more.
        if(ltData.size()>1){
            adapter.addFooter(new MoreCommonFooter());
        }else{
            mFlMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String content) {
        // Falls back to rows saved by earlier successful loads of the same cat. When that lookup
        // is empty, nothing is added and fl_more keeps its current visibility.
        List<HappyResopneseEntity> ltData = DbUtil.getInstance().getHappyStudy(cat);
        if(!AbStrUtil.isEmpty(ltData)){
            adapter.addAll(ltData);
            if(ltData.size()>1){
                adapter.addFooter(new MoreCommonFooter());
            }else{
                mFlMore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void downMp3(final HappyResopneseEntity entity) {
        // The name is the item id plus ".mp3" in the download directory, so an item fetched before
        // is reused instead of downloaded again.
        String saveFile = AbFileUtil.getFileDownloadDir(this) + entity.getId() + ".mp3";
        if (new File(saveFile).exists()) {
            entity.setFileMp3(saveFile);
        } else {
            RequestParams params = new RequestParams(entity.getAudio());
            params.setSaveFilePath(saveFile);
            params.setAutoResume(true);
            // Auto-resume lets an interrupted file be continued. The static two-thread executor is
            // per class, so it limits only this activity's downloads.
            params.setExecutor(executor);
            params.setCancelFast(true);
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    try {
                        // Runs after the request was queued and the row saved by onSuccess, so the
                        // new path is written with update rather than save.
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
        // Kept under the same "cat" key that initResource reads from bundle.
        outState.putString("cat", cat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestory();
    }
}
