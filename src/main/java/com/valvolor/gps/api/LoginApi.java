/*
 * Login request: the name and password given to the constructor are sent as POST body fields to
 * the AppCommon/login method, with a five-second connect timeout.
 */
package com.valvolor.gps.api;

import org.xutils.http.RequestParams;

/**
 * 管理员登录（切换接口地址）
 */
public class LoginApi extends BaseConnectApi {
    private String name;
    private String psd;

    public LoginApi(String name, String psd) {
        setMothed("AppCommon/login");
        this.name = name;
        this.psd = psd;
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams(getUrl());
        params.setConnectTimeout(5 * 1000);
        params.addBodyParameter("name", name);
        params.addBodyParameter("psd", psd);
        return params;
    }
}
