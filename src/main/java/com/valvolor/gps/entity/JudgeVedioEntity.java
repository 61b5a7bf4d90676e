package com.valvolor.gps.entity;

import org.xutils.http.RequestParams;

public class JudgeVedioEntity extends BaseConnectEntity{
		
	RequestParams params;
	
	/**
	 * Takes a full URL instead of a method path. getParams returns this same instance every time.
	 */
	public JudgeVedioEntity(String url) {
		params = new RequestParams(url);
	}

	@Override
	public RequestParams getParams() {
		return params;
	}
}
