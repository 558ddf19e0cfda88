/*
 * Stores a term's id and body text. The id is kept as a String, but a long is also accepted and
 * converted with String.valueOf, so 1234 becomes "1234".
 */
package net.dalrira;

import java.io.Serializable;

public class MyApproachedTerms implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String body;

	public String getId() {
		return id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/** 本地新建的搭讪语用当前时间作为 id */
	public void setId(long id) {
		this.id = String.valueOf(id);
	}

	public void setId(String id) {
		this.id = id;
	}
}
