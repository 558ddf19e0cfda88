/*
 * Pairs two icon strings, a default one and a selected one, so one serializable object can carry
 * both states of an icon.
 */
package net.dalrira;

import java.io.Serializable;

public class AppIconBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String defaultIcon;
	private String selected;

	public String getDefaultIcon() {
		return defaultIcon;
	}

	public void setDefaultIcon(String defaultIcon) {
		this.defaultIcon = defaultIcon;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
