package com.valvolor.gps.listener;

/**
 * onSuccess receives the result text and the API method; onFailure receives one string only.
 */
public interface HttpResponseListener {

    void onSuccess(String result, String mothed);

    void onFailure(String fauluer);
}
