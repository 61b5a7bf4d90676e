package com.valvolor.gps.api;

/**
 * 更多精彩: the reply is the page address the channel suffix is appended to.
 */
public class MoreClsApi extends BaseConnectApi {

    public MoreClsApi() {
        setMothed("AppCommon/moreCls");
    }
}
