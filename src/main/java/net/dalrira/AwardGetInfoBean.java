/*
 * Carries three award amounts (gold, jindou and glamour) as strings with plain getters and
 * setters, and is marked Serializable.
 */
package net.dalrira;

import java.io.Serializable;

public class AwardGetInfoBean implements Serializable{

	private String gold;
	private String jindou;
	private String glamour;
	
	public String getGlamour() {
		return glamour;
	}
	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getJindou() {
		return jindou;
	}
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
	
}
