/*
 * Request bean that adds a type string, two boolean flags and an id to the fields inherited from
 * HttpRqWrap; both flags read false until set, and the class declares no behaviour of its own.
 */
package net.dalrira;

public class MissionAwardHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 1L;
	private String type;
	private boolean normal;
	private boolean xmission;
	private String id;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isNormal() {
		return normal;
	}

	public void setNormal(boolean normal) {
		this.normal = normal;
	}

	public boolean isXmission() {
		return xmission;
	}

	public void setXmission(boolean xmission) {
		this.xmission = xmission;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
