/*
 * Request bean extending HttpRqWrap with version, language and id strings, each null until its
 * setter is called; it adds no logic to the inherited fields.
 */
package net.dalrira;

public class MissionHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 1L;
	private String version;
	private String language;
	private String id;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
