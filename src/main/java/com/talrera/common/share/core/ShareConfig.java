/*
 * Holds one platform's share settings: app id, secret, redirect URL, platform name, a shareBy
 * value and an enabled flag. Channels read the app id in init(). shareBy and enabled have no
 * accessors here and appear only in toString().
 */
package com.talrera.common.share.core;

/**
 * share configuration
 *
 */
public class ShareConfig {

	private String appId;
	private String appSecret;
	private String redirectUrl;

	private int shareBy;
	/**
	 * if its enabled
	 */
	private boolean enabled;

	/**
	 * share platorm
	 */
	private String platform;

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	@Override
	public String toString() {
		return "ShareCofig{" + "appid='" + appId + '\'' + ", appSecret='"
				+ appSecret + '\'' + ", redirectUrl='" + redirectUrl + '\''
				+ ", shareBy=" + shareBy + ", Enable=" + enabled
				+ ", platform='" + platform + '\'' + '}';
	}

}
