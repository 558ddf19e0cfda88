/*
 * Holds one serializable time and description pair.
 */
package net.dalrira;

import java.io.Serializable;

public class ALMilestone implements Serializable {

	private static final long serialVersionUID = 1L;
	private long time;
	private String description;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
