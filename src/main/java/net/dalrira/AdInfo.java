/*
 * Holds one advertisement entry: an image id, a link and an inner value, each read and written
 * through its own getter and setter, and serializable so the object can be passed or stored whole.
 */
package net.dalrira;

import java.io.Serializable;

public class AdInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageId;
	private String url;
	private String inner;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInner() {
		return inner;
	}

	public void setInner(String inner) {
		this.inner = inner;
	}
}
