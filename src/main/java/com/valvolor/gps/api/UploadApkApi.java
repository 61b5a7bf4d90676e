/*
 * Asks the server for version information, sending a fixed category and the installed app's
 * version name as body parameters. The remaining fields describe the answer: forced and update
 * flags, version number and notes, update time, download link and ad settings. They are plain
 * strings that only the setters fill; getParams neither reads nor writes them.
 */
package com.valvolor.gps.api;

import com.valvolor.gps.utils.Ablibrary.AbAppUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadApkApi extends BaseConnectApi{
	private String forced;
	private String update;
	private String ver_number;
	private String ver_content;
	private String update_time;
	private String download_link;
	private String ad_show;
	private String ad_pic_link;
	private String ad_view_url;
	
	/**
	 * Only the method path is set here; the request body is built later, in getParams.
	 */
	public UploadApkApi() {
		setMothed("AppCommon/getVersionInfo");
	}
	@Override
	public RequestParams getParams() {
		RequestParams params = new RequestParams(getUrl());
		// 5*1000 ms, so the connection attempt is given 5 seconds.
		params.setConnectTimeout(5*1000);
		// The category value is a fixed string, the same on every call.
		params.addBodyParameter("category", "2_0_0");
		// The version name is read from the app context on each call through x.app(), so xUtils
		// must be initialized before getParams runs.
		params.addBodyParameter("old_ver", AbAppUtil.getVersionName(x.app()));
		return params;
	}
	public String getForced() {
		return forced;
	}

	public void setForced(String forced) {
		this.forced = forced;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getVer_number() {
		return ver_number;
	}

	public void setVer_number(String ver_number) {
		this.ver_number = ver_number;
	}

	public String getVer_content() {
		return ver_content;
	}

	public void setVer_content(String ver_content) {
		this.ver_content = ver_content;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getDownload_link() {
		return download_link;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}

	public String getAd_show() {
		return ad_show;
	}

	public void setAd_show(String ad_show) {
		this.ad_show = ad_show;
	}

	public String getAd_pic_link() {
		return ad_pic_link;
	}

	public void setAd_pic_link(String ad_pic_link) {
		this.ad_pic_link = ad_pic_link;
	}

	public String getAd_view_url() {
		return ad_view_url;
	}

	public void setAd_view_url(String ad_view_url) {
		this.ad_view_url = ad_view_url;
	}

	
}
