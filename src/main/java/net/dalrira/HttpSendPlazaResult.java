/*
 * Adds a single gold string to the inherited resultCode; gold stays null until set.
 */
package net.dalrira;

public class HttpSendPlazaResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private String gold;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
