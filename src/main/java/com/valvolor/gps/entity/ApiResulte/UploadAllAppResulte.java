package com.valvolor.gps.entity.ApiResulte;

/**
 * One sister app of the app list reply.
 */
public class UploadAllAppResulte {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
