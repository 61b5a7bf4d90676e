package com.valvolor.gps.entity;

import org.xutils.http.RequestParams;

/**
 * 视频下载需要的参数
 * @ClassNane   VedioDownEntity
 * @PackageName com.valvolor.gps.entity
 */
public class VedioDownEntity extends BaseConnectEntity{
	private String filename;
	private boolean play;

	/**
	 * play is stored but never sent. Only filename goes into the request.
	 */
	public VedioDownEntity(String filename,boolean play) {
		setPlay(play);
		setFilename(filename);
		setMothed("AppFiftyToneGraph/get_courseMct_mp4_new");
	}

	@Override
	public RequestParams getParams() {
		// No connect timeout is set here, unlike HappyPracEntity and UploadApkEntity.
		RequestParams params = new RequestParams(getUrl());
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
