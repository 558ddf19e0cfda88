/*
 * Pairs a prop id with a file id as a serializable bean; the values are stored as given, with no
 * checks.
 */
package net.dalrira;

import java.io.Serializable;

public class ChatGiftAnim implements Serializable {
	private static final long serialVersionUID = 1L;
	private String propId;
	private String fileId;

	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

}
