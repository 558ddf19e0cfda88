/*
 * Holds the settings for opening a web page: url, title, extra headers, a go-back flag, a
 * no-content tip, two right-button flags and an untyped public data object.
 */
package net.dalrira;

import java.util.Map;
import java.io.Serializable;

public class WebPageConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	private String url;
	private String title;
	/**
	 * headers is null until it is set, so readers must check it before iterating.
	 */
	private Map<String, String> headers;
	private boolean goBackEnable;
	private String nocontentTips;
	/**
	 * data is an untyped Object, so serializing this bean throws NotSerializableException if data
	 * holds a value that is not serializable.
	 */
	public Object data;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public boolean isGoBackEnable() {
		return goBackEnable;
	}

	public void setGoBackEnable(boolean goBackEnable) {
		this.goBackEnable = goBackEnable;
	}

	public String getNocontentTips() {
		return nocontentTips;
	}

	public void setNocontentTips(String nocontentTips) {
		this.nocontentTips = nocontentTips;
	}

	private boolean hideRightButton;
	private boolean rightUseImageButton;

	/**
	 * Named without the set prefix, so bean tools see hideRightButton as read-only through
	 * isHideRightButton.
	 */
	public void hideRightButton(boolean hide) {
		this.hideRightButton = hide;
	}

	public boolean isHideRightButton() {
		return hideRightButton;
	}

	public void rightUseImageButton(boolean useImage) {
		this.rightUseImageButton = useImage;
	}

	public boolean isRightUseImageButton() {
		return rightUseImageButton;
	}
}
