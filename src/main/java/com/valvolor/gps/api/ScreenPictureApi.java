package com.valvolor.gps.api;

/**
 * 获取屏保图片接口
 * @ClassNane   ScreenPictureApi
 * @PackageName com.valvolor.gps.api
 */
public class ScreenPictureApi extends BaseConnectApi{
	/**
	 * None of these three fields are sent in the request.
	 */
	private String big_img_url;
	private String small_img_url;
	private String key;
	
	/**
	 * Only the method is set. getParams is not overridden, so the request is whatever
	 * BaseConnectApi builds.
	 */
	public ScreenPictureApi() {
		setMothed("AppFiftyToneGraph/wallpaperResources");
	}
	public String getBig_img_url() {
		return big_img_url;
	}

	public void setBig_img_url(String big_img_url) {
		this.big_img_url = big_img_url;
	}

	public String getSmall_img_url() {
		return small_img_url;
	}

	public void setSmall_img_url(String small_img_url) {
		this.small_img_url = small_img_url;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
}
