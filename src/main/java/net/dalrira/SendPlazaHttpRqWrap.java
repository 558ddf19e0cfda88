/*
 * Extends HttpRqWrap with a single string type field, set and read through plain accessors.
 */
package net.dalrira;

public class SendPlazaHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 1L;
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
