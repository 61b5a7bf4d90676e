/*
 * Feedback form. The question text is required, while the QQ, WeChat, email and phone fields are
 * sent exactly as typed, even when empty. Commit builds a QuestionApi and posts it through
 * HttpManager, which reports back to this activity. A response of exactly "1" shows a thank-you
 * toast and closes the screen; any other response shows an error message. onFailure does nothing,
 * so a failed request leaves the form open with no message.
 */
package com.valvolor.gps.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.api.QuestionApi;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbAppUtil;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_question_old)
public class QuestionActivity extends BaseFramentActivity implements HttpResponseListener {


    @ViewInject(R.id.etv_qq)
    private EditText etvQq;

    @ViewInject(R.id.etv_question)
    private EditText etvQuestion;

    @ViewInject(R.id.etv_wx)
    private EditText etvWx;

    @ViewInject(R.id.etv_email)
    private EditText etvEmail;

    @ViewInject(R.id.etv_tel)
    private EditText etvTel;

    private HttpManager manager;
    private Toast toast;

    @Override
    protected void initResource() {
        manager = new HttpManager(this, this);
    }

    @Override
    protected void initWidget() {
        toast = new Toast(this);
        // Centered, 100 pixels above half the default vertical offset, using the img_ths layout as
        // its view.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2 - 100);
        toast.setView(View.inflate(this, R.layout.img_ths, null));
    }

    @Event(R.id.btn_close)
    private void onbtnCloseClick(View view) {
        finish();
    }

    @Event(R.id.btn_commit)
    private void onbtnCommitClick(View view) {
        String qq = etvQq.getText().toString();
        String wx = etvWx.getText().toString();
        String email = etvEmail.getText().toString();
        String tel = etvTel.getText().toString();
        String question = etvQuestion.getText().toString();
        // Only the question is checked; an empty one stops here with a prompt.
        if (AbStrUtil.isEmpty(question)) {
            showMsg(R.string.question);
            return;
        }else{
            QuestionApi entity = new QuestionApi();
            // Tags the request with the app name followed by its version name.
            entity.setFromurl("Android五十音图"+AbAppUtil.getVersionName(this));
            entity.setQq(qq);
            entity.setWechat(wx);
            entity.setEmail(email);
            entity.setTel(tel);
            entity.setMemo(question);
            manager.doPost(entity);
        }
    }

    @Override
    public void onSuccess(String content, String mothed) {
        // The toast is independent of the activity, so it stays visible after finish closes the
        // screen.
        if (content.equals("1")) {
            toast.show();
            finish();
        }else{
            showMsg(R.string.question_commit_error);
        }
    }

    @Override
    public void onFailure(String content) {

    }
}
