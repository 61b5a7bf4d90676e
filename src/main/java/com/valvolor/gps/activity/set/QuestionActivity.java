/*
 * Lets the user type a question and posts it as a QuestionApi request. When the reply's data field
 * is 1, it clears the input, applies feedback SDK settings and queries the unread feedback count.
 * One QuestionApi is built in initResource with the app version as its source tag and is reused
 * for every submission, with only its memo changing. HttpManager calls back to onSuccess or
 * onFailure on this activity, and failures are ignored.
 */
package com.valvolor.gps.activity.set;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IWxCallback;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.adapter.QuestionAdapter;
import com.valvolor.gps.api.QuestionApi;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbLogUtil;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_question)
public class QuestionActivity extends BaseFramentActivity implements HttpResponseListener {

    @Event(R.id.btn_back)
    private void onBtnBackClick(View view) {
        finish();
    }

    @Event(R.id.btn_determinal)
    private void onBtnDeterminalClick(View view) {
        String qs = mEtvQuestion.getText().toString();
        // Empty text sends nothing and shows no message.
        if (!AbStrUtil.isEmpty(qs)) {
            // Overwrites the memo on the shared request object, so each submit carries only the
            // latest text.
            qustionEntity.setMemo(qs);
            manager.doPost(qustionEntity);
        }
    }

    @ViewInject(R.id.recycle)
    private EasyRecyclerView mRecycle;
    @ViewInject(R.id.etv_question)
    private EditText mEtvQuestion;

    private QuestionAdapter adapter;
    private QuestionApi qustionEntity;
    private HttpManager manager;

    @Override
    protected void initResource() {
        adapter = new QuestionAdapter();
        qustionEntity = new QuestionApi();
        // For example, a version name of 2.1 gives the source tag Android2.1.
        qustionEntity.setFromurl("Android" + AbAppUtil.getVersionName(this));
        manager = new HttpManager(this, this);
    }

    @Override
    protected void initWidget() {
        mRecycle.setLayoutManager(new LinearLayoutManager(x.app()));
        mRecycle.setAdapter(adapter);
        // The unread-count query runs once when the screen is set up and again after each accepted
        // question.
        refreshQs();
    }

    @Override
    public void onFailure(String content) {
    }

    @Override
    public void onSuccess(String content, String mothed) {
        // Only a data value of 1 counts as accepted. Anything else keeps the typed text so the
        // user can retry, and shows question_commit_error.
        if (1 == JSONObject.parseObject(content).getInteger("data")) {
            mEtvQuestion.setText("");
            // 定制反馈页自定义内容
            Map<String, String> uiCustomInfoMap = new HashMap<String, String>();
            // Replaces the send button text on the feedback SDK's own page with the set_send
            // string.
            uiCustomInfoMap.put("sendBtnText", getString(R.string.set_send));
            FeedbackAPI.setUICustomInfo(uiCustomInfoMap);
            //设置自定义联系人名称
            FeedbackAPI.setCustomContact("自定义联系人", false);
            // setAppExtInfo is given an org.json object, not the fastjson type used for parsing
            // above. A JSONException from put is only printed, and the refresh below still runs.
            try {
                //设置自定扩展信息
                org.json.JSONObject appExtInfo = new org.json.JSONObject();
                appExtInfo.put("dd1", "ddd");

                appExtInfo.put("dd2", "ddd");
                FeedbackAPI.setAppExtInfo(appExtInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refreshQs();
        } else {
            showMsg(R.string.question_commit_error);
        }
    }

    private void refreshQs() {
        // The result is only logged, and errors and progress are ignored, so nothing on screen
        // changes from this query.
        FeedbackAPI.getFeedbackUnreadCount(x.app(), "", new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                AbLogUtil.e("tag", "--->" + objects.toString());
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }
}
