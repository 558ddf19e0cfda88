/*
 * Describes one bonus entry: a type string, a flag saying whether a reward exists, and the amount
 * as text, which stays null if it is never set.
 */
package net.dalrira;

import java.io.Serializable;

public class Bonus implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private boolean haveReward;
	private String amount;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isHaveReward() {
		return haveReward;
	}

	public void setHaveReward(boolean haveReward) {
		this.haveReward = haveReward;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
