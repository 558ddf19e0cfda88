/*
 * Holds four strings for a web share (a text, a title, a picture address and a link address) as a
 * Serializable bean whose setters store each value as given, null included.
 */
package net.dalrira;

import java.io.Serializable;

public class WebShareParam implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private String title;
	private String picurl;
	private String linkurl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
