package com.valvolor.gps.listener;

/**
 * onSuccess receives the url and the result text; onFailure receives one string only.
 */
public interface HttpResponseListener {

    void onSuccess(String url, String result);

    void onFailure(String fauluer);
}
