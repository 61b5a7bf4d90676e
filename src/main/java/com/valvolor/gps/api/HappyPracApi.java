/*
 * Builds the request for the practice-for-fun endpoint, filtered by a category given to the
 * constructor, and also holds cartoon, catchword and emotion strings that only the setters fill.
 * getParams reads the cat field each time it runs, so calling setCat after construction changes
 * the next request.
 */
package com.valvolor.gps.api;

import org.xutils.http.RequestParams;

/**
 * 快乐学习 实体类
 * @ClassNane   HappyPracApi
 * @PackageName com.valvolor.gps.api
 */
public class HappyPracApi extends BaseConnectApi{
	private String cartoon;
	private String catchword;
	private String emotion;
	private String cat;

	public HappyPracApi(String cat) {
		setMothed("AppFiftyToneGraph/practiceForFun");
		setCat(cat);
	}
	public String getCartoon() {
		return cartoon;
	}
	public void setCartoon(String cartoon) {
		this.cartoon = cartoon;
	}
	public String getCatchword() {
		return catchword;
	}
	public void setCatchword(String catchword) {
		this.catchword = catchword;
	}
	public String getEmotion() {
		return emotion;
	}
	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}
	public String getCat() {
		return cat;
	}
	public void setCat(String cat) {
		this.cat = cat;
	}
	@Override
	public RequestParams getParams() {
		RequestParams params = new RequestParams(getUrl());
		 // The timeout is in milliseconds: 5*1000 gives 5000 ms, so a connect waits 5 seconds.
		 params.setConnectTimeout(5*1000);
		params.addQueryStringParameter("cat", getCat());
		return params;
	}
}
