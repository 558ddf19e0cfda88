/*
 * Holds share content as five strings: type, text, link, pic and imagePath. The accessors set and
 * read them with no checks. Because pic and imagePath are separate fields, either or both can be
 * set.
 */
package net.dalrira;

import java.io.Serializable;

public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String text;
	private String link;
	private String pic;
	private String imagePath;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
