/*
 * Wraps a full URL supplied by the caller in a RequestParams built once, and returns that same
 * object on every call.
 */
package com.valvolor.gps.entity;

import com.valvolor.gps.api.BaseConnectApi;

import org.xutils.http.RequestParams;

public class JudgeVedioEntity extends BaseConnectApi{
		
	RequestParams params;
	
	public JudgeVedioEntity(String url) {
		params = new RequestParams(url);
	}

	@Override
	public RequestParams getParams() {
		return params;
	}
}
