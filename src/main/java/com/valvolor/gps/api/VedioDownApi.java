/*
 * Requests the MP4 for a course file by name, passing the filename in the query string. The play
 * flag is stored alongside the request but is never sent; callers read it back with isPlay.
 */
package com.valvolor.gps.api;

import org.xutils.http.RequestParams;

/**
 * 视频下载需要的参数
 * @ClassNane   VedioDownApi
 * @PackageName com.valvolor.gps.api
 */
public class VedioDownApi extends BaseConnectApi{
	private String filename;
	private boolean play;

	/**
	 * The order of the setters does not matter, since getParams reads the fields only when it is
	 * called.
	 */
	public VedioDownApi(String filename,boolean play) {
		setPlay(play);
		setFilename(filename);
		setMothed("AppFiftyToneGraph/get_courseMct_mp4_new");
	}

	@Override
	public RequestParams getParams() {
		// No connect timeout is set here, unlike HappyPracApi and UploadApkApi.
		RequestParams params = new RequestParams(getUrl());
		// Only the filename goes into the query string.
		params.addQueryStringParameter("filename", getFilename());
		return params;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}
}
