/*
 * Describes one photo: thumbnail and picture file ids, thumbnail and picture path strings, a type
 * string, a vauth flag, an order string, a media file id and file name, and int width and height.
 * Every field is set independently, so a Photo may carry file ids without paths, or paths without
 * file ids.
 */
package net.dalrira;

import java.io.Serializable;

public class Photo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String thumbnailFileid;
	private String picFileid;
	private String picPath;
	private String thumbnailPath;
	private String type;
	private boolean vauth;
	/**
	 * order is a String, so sorting by it compares text unless the caller parses it; as text, "10"
	 * sorts before "9".
	 */
	private String order;
	private String mediaFileId;
	private String mediafilename;
	/**
	 * width and height default to 0 when never set, so code that computes an aspect ratio from
	 * them must guard against division by 0.
	 */
	private int width;
	private int height;

	public String getThumbnailFileid() {
		return thumbnailFileid;
	}

	public void setThumbnailFileid(String thumbnailFileid) {
		this.thumbnailFileid = thumbnailFileid;
	}

	public String getPicFileid() {
		return picFileid;
	}

	public void setPicFileid(String picFileid) {
		this.picFileid = picFileid;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isVauth() {
		return vauth;
	}

	public void setVauth(boolean vauth) {
		this.vauth = vauth;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMediaFileId() {
		return mediaFileId;
	}

	public void setMediaFileId(String mediaFileId) {
		this.mediaFileId = mediaFileId;
	}

	public String getMediafilename() {
		return mediafilename;
	}

	public void setMediafilename(String mediafilename) {
		this.mediafilename = mediafilename;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
