/*
 * Holds four award values as strings: the current count, the amount already rewarded, the count
 * needed and the amount being rewarded.
 */
package net.dalrira;

import java.io.Serializable;

public class Award implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The numbers are kept as text, so comparing count with needCount requires parsing both first.
	 */
	private String count;
	private String rewarded;
	private String needCount;
	private String rewarding;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getRewarded() {
		return rewarded;
	}

	public void setRewarded(String rewarded) {
		this.rewarded = rewarded;
	}

	public String getNeedCount() {
		return needCount;
	}

	public void setNeedCount(String needCount) {
		this.needCount = needCount;
	}

	public String getRewarding() {
		return rewarding;
	}

	public void setRewarding(String rewarding) {
		this.rewarding = rewarding;
	}
}
