/*
 * Pairs a saddle string with an sdLevel string; the level is kept as text, not as a number.
 */
package net.dalrira;

import java.io.Serializable;

public class Saddle implements Serializable {

	private static final long serialVersionUID = 1L;
	private String saddle;
	private String sdLevel;

	public String getSaddle() {
		return saddle;
	}

	public void setSaddle(String saddle) {
		this.saddle = saddle;
	}

	public String getSdLevel() {
		return sdLevel;
	}

	public void setSdLevel(String sdLevel) {
		this.sdLevel = sdLevel;
	}
}
