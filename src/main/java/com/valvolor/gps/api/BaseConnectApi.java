package com.valvolor.gps.api;

import org.xutils.http.RequestParams;

/**
 * Base of every request: a method path on the API address, posted by HttpManager.
 */
public class BaseConnectApi {
    /**
     * API address. The system property gps.api (read once, when the class loads) replaces the
     * default, e.g. with a local server's address.
     */
    public static String ABip = System.getProperty("gps.api", "https://www.school.example/Api/");

    private String mothed;

    public String getMothed() {
        return mothed;
    }

    public void setMothed(String mothed) {
        this.mothed = mothed;
    }

    public String getUrl() {
        return ABip + mothed;
    }

    /**
     * The request with no parameters; subclasses add theirs.
     */
    public RequestParams getParams() {
        return new RequestParams(getUrl());
    }
}
