/*
 * Feedback request to AppYuFaKu/feedback: the setters fill in the form, then getParams builds the
 * body from whatever was set. fromurl and memo are added on every call, even when null, while the
 * four contact fields are added only when they were set.
 */
package com.valvolor.gps.api;

import org.xutils.http.RequestParams;

/**
 * 意见反馈. HttpManager hands this method's raw reply to the listener.
 */
public class QuestionApi extends BaseConnectApi {
    private String fromurl;
    private String memo;
    private String qq;
    private String wechat;
    private String email;
    private String tel;

    public QuestionApi() {
        setMothed("AppYuFaKu/feedback");
    }

    /**
     * The fields are read at call time, so every setter must be called before this.
     */
    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams(getUrl());
        // 5 * 1000 ms gives a five-second connect timeout.
        params.setConnectTimeout(5 * 1000);
        params.addBodyParameter("fromurl", fromurl);
        params.addBodyParameter("memo", memo);
        // contact fields only when the form set them
        if (qq != null) params.addBodyParameter("qq", qq);
        if (wechat != null) params.addBodyParameter("wechat", wechat);
        if (email != null) params.addBodyParameter("email", email);
        if (tel != null) params.addBodyParameter("tel", tel);
        return params;
    }

    public void setFromurl(String fromurl) {
        this.fromurl = fromurl;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
