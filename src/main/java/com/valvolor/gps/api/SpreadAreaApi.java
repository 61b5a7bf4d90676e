package com.valvolor.gps.api;

/**
 * 小报: banners and articles.
 */
public class SpreadAreaApi extends BaseConnectApi {

    public SpreadAreaApi() {
        setMothed("AppFiftyToneGraph/tabloid");
    }
}
