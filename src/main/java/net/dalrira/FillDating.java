/*
 * Holds an integer continuation count and a glory string; continuation defaults to zero and glory
 * to null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class FillDating implements Serializable {

	private static final long serialVersionUID = 1L;
	private int continuation;
	private String glory;

	public int getContinuation() {
		return continuation;
	}

	public void setContinuation(int continuation) {
		this.continuation = continuation;
	}

	public String getGlory() {
		return glory;
	}

	public void setGlory(String glory) {
		this.glory = glory;
	}
}
