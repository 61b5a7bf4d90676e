/*
 * Login screen that unlocks a choice of server base address. The button posts a LoginApi with the
 * entered name and password once both are non-empty; a reply with status 1 opens an action sheet
 * of two addresses, and any other status shows a refusal. Picking an entry writes the static
 * BaseConnectApi.ABip, which the label shows the next time this screen opens, then finishes the
 * screen.
 */
package com.valvolor.gps.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.valvolor.gps.R;
import com.valvolor.gps.activity.base.BaseFramentActivity;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.api.LoginApi;
import com.valvolor.gps.http.HttpManager;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * ===============================
 * 描    述：登陆的activity
 * ===============================
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseFramentActivity implements HttpResponseListener, OnItemClickListener {
    @ViewInject(R.id.etv_name)
    private EditText mEtvName;
    @ViewInject(R.id.etv_psd)
    private EditText mEtvPsd;
    @ViewInject(R.id.tv_ads)
    private TextView mTvAds;
    private HttpManager manager;
    @Override
    protected void initResource() {
        manager=new HttpManager(this,this);
    }

    @Override
    protected void initWidget() {
        // Shows the base address currently in use, either its default or one chosen earlier on
        // this screen.
        mTvAds.setText(BaseConnectApi.ABip);
    }

    @Event(R.id.btn_close)
    private void onBtnCloseClick(View view) {
        finish();
    }

    @Event(R.id.btn_login)
    private void onBtnLoginClick(View view) {
        String name = mEtvName.getText().toString();
        String psd = mEtvPsd.getText().toString();
        // Either field empty stops the request and shows a prompt instead.
        if (AbStrUtil.isEmpty(name) || AbStrUtil.isEmpty(psd)) {
            showMsg(R.string.simpe_data);
        } else {
            LoginApi loginEntity = new LoginApi(name, psd);
            manager.doPost(loginEntity);
        }
    }

    @Override
    public void onFailure(String content) {
        showMsg(content);
    }

    @Override
    public void onSuccess(String content, String mothed) {
        // Example: a reply of {"status":1} opens the sheet, while {"status":0} shows the refusal.
        int status = JSONObject.parseObject(content).getInteger("status");
        if (status == 1) {
            new AlertView("选择", null, "取消", null,
                    new String[]{"正式地址", "测试地址"},
                    this, AlertView.Style.ActionSheet, this).show();
        } else {
            showMsg("抱歉，你无此权限！");
        }

    }

    @Override
    public void onItemClick(Object o, int i) {
        // Indexes 0 and 1 follow the order of the two sheet entries; any other index, such as the
        // cancel item's, leaves ABip unchanged but still finishes.
        switch (i) {
            case 0:
                BaseConnectApi.ABip = "https://www.school.example/Api/";
                break;
            case 1:
                BaseConnectApi.ABip = "https://dev.school.example/Api/";
                break;
        }
        finish();
    }
}
