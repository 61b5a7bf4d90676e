/*
 * Posts a request described by a BaseConnectApi through xUtils and relays the outcome to a
 * listener, holding both the listener and the context only weakly. doPost stores the api, may show
 * a loading dialog and posts; the shared callback unwraps the reply, and onFinished closes the
 * dialog. connectApi is one field, replaced by each doPost and read again when the reply arrives.
 */
package com.valvolor.gps.http;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valvolor.gps.R;
import com.valvolor.gps.api.BaseConnectApi;
import com.valvolor.gps.dialog.LoadingDailog;
import com.valvolor.gps.listener.HttpResponseListener;
import com.valvolor.gps.utils.Ablibrary.AbLogUtil;
import com.valvolor.gps.utils.Ablibrary.AbStrUtil;

import java.lang.ref.WeakReference;

import org.xutils.common.Callback;
import org.xutils.x;

public class HttpManager {

    private Toast toast;
    private BaseConnectApi connectApi;
    private WeakReference<Context> weakReferenceContext;
    private WeakReference<HttpResponseListener> weakReferenceListener;
    private LoadingDailog progressDialog;
    private boolean isShowProg;

    public HttpManager(Context context, HttpResponseListener httpResponseListener) {
        weakReferenceListener = new WeakReference<>(httpResponseListener);
        weakReferenceContext = new WeakReference<>(context);
        setShowProg(true);
        progressDialog = new LoadingDailog(context);
        // An image-only, centred toast, shown on network errors.
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        ImageView iv = new ImageView(x.app().getApplicationContext());
        iv.setBackgroundResource(R.mipmap.img_network_error);
        toast.setView(iv);
    }

    Callback.CommonCallback commonCallback = new Callback.CommonCallback<String>() {

        @Override
        public void onSuccess(String s) {
            // An empty reply while the context is still alive is reported as a data error.
            if (AbStrUtil.isEmpty(s) && weakReferenceContext.get() != null)
                resulteFailed("数据错误");
            else {
                // Replies for AppYuFaKu/feedback go to the listener raw; all others are parsed as
                // JSON.
                if (connectApi.getMothed().equals("AppYuFaKu/feedback")) resulteSuc(s);
                else {
                    JSONObject json = JSONObject.parseObject(s);
                    // Only ret "1" counts as success and passes on data; any other ret fails with
                    // msg.
                    if (json.getString("ret").equals("1")) {
                        AbLogUtil.d("HttpTask", "suc-->" + json.getString("data"));
                        resulteSuc(json.getString("data"));
                    } else resulteFailed(json.getString("msg"));
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // The listener always hears of the error; the toast is added only when progress
            // display is on and the context is alive.
            resulteFailed("网络错误");
            if (isShowProg)
                if (weakReferenceContext.get() != null)
                    toast.show();
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    };

    public void doPost(BaseConnectApi connectApi) {
        if (isShowProg)
            if (progressDialog != null && weakReferenceContext.get() != null)
                progressDialog.show();
        this.connectApi = connectApi;
        AbLogUtil.d("HttpTask", "parms--->" + connectApi.getParams().toString());
        x.http().post(connectApi.getParams(), commonCallback);
    }

    private void resulteSuc(String s) {
        // Once the listener has been collected, the result is dropped without notice.
        if (weakReferenceListener.get() != null)
            weakReferenceListener.get().onSuccess(s, connectApi.getMothed());
    }

    private void resulteFailed(String s) {
        if (weakReferenceListener.get() != null)
            weakReferenceListener.get().onFailure(s);
    }

    /**
     * Governs both the loading dialog and the error toast; the constructor sets it to true.
     */
    public void setShowProg(boolean showProg) {
        isShowProg = showProg;
    }

}
