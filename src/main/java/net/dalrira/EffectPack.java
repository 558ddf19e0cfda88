/*
 * Pairs an effect string with an integer start value; both are set and read directly through
 * accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class EffectPack implements Serializable {

	private static final long serialVersionUID = 1L;
	private String eff;
	private int start;

	public String getEff() {
		return eff;
	}

	public void setEff(String eff) {
		this.eff = eff;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
