/*
 * Holds what one share carries: a title, a text, the page it links to, and a picture in one of
 * four forms, plus the scene flag. It is a plain mutable bean that is filled through its setters
 * before a share channel reads it.
 */
package com.talrera.common.share.core;

import android.graphics.Bitmap;

/**
 * what to share: title, text, the page it links to and the picture (url, local path, bytes or bitmap)
 */
public class ShareParams {
	private String title;
	private String text;
	private String siteUrl;
	private String imageUrl;
	private String imagePath;
	private byte[] imageData;
	private Bitmap bitmap;
	/**
	 * wechat scene: 0 friend, 1 moments
	 */
	private int flag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * When this is non-empty, WeiboShareHandler downloads the picture before sharing. When it is
	 * empty or null, the image is sent at once.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
