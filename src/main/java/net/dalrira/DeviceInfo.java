package net.dalrira;

import com.elvavan.cnmeach.common.util.TextDateUtils;

/**
 * <strong>Description : </strong>记录手机的设备信息<br>
 */
public class DeviceInfo {

	/**
	 * 手机的唯一标识
	 */
	private String imei = "";
	/**
	 * 手机Mac地址
	 */
	private String mac = "";
	/**
	 * 手机的android ID
	 */
	private String androidId = "";
	/**
	 * 手机的唯一标识
	 */
	private String uuid = "";
	/**
	 * 屏幕像素的高度
	 */
	private String screenHeight = "";
	/**
	 * 屏幕像素的宽度
	 */
	private String screeWidth = "";

	/**
	 * DeviceInfo的构造方法
	 */
	public DeviceInfo() {

	}

	/**
	 * 设置IMEI
	 * 
	 * @param imei
	 *            IMEI
	 */
	public void setImei(String imei) {
		// Null or blank values are ignored, so an identifier once set is never cleared back to
		// blank. The same rule applies to the MAC, Android ID and UUID setters.
		if (!TextDateUtils.isNullOrBlankString(imei)) {
			this.imei = imei;
		}
	}

	/**
	 * 得到IMEI
	 * 
	 * @return IMEI
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * 设置MAC
	 * 
	 * @param mac
	 *            MAC
	 */
	public void setMac(String mac) {
		if (!TextDateUtils.isNullOrBlankString(mac)) {
			this.mac = mac;
		}
	}

	/**
	 * 得到MAC
	 * 
	 * @return MAC
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * 设置android ID
	 * 
	 * @param androidId
	 *            android ID
	 */
	public void setAndroidId(String androidId) {
		if (!TextDateUtils.isNullOrBlankString(androidId)) {
			this.androidId = androidId;
		}
	}

	/**
	 * 得到android ID
	 * 
	 * @return android ID
	 */
	public String getAndroidId() {
		return androidId;
	}

	/**
	 * 设置UUID
	 * 
	 * @param uuid
	 *            UUID
	 */
	public void setUuid(String uuid) {
		if (!TextDateUtils.isNullOrBlankString(uuid)) {
			this.uuid = uuid;
		}
	}

	/**
	 * 得到UUID
	 * 
	 * @return UUID
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * 设置屏幕高度
	 */
	public void setScreenHeight(String screenHeight) {
		// Unlike the identifier setters, the screen setters store any value, including null or
		// blank.
		this.screenHeight = screenHeight;
	}

	/**
	 * 设置屏幕宽度
	 */
	public void setScreeWidth(String screeWidth) {
		this.screeWidth = screeWidth;
	}

	/**
	 * 得到屏幕高度
	 * 
	 */
	public String getScreenHeight() {
		return screenHeight;
	}

	/**
	 * 得到屏幕宽度
	 * 
	 */
	public String getScreeWidth() {
		return screeWidth;
	}

}
