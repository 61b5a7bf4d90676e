package com.valvolor.gps.api;

/**
 * Download addresses of the sister apps (0 school, 1 yfk, 2 word).
 */
public class UploadAllAppApi extends BaseConnectApi {

    public UploadAllAppApi() {
        setMothed("AppCommon/getAppList");
    }
}
