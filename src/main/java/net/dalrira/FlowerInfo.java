/*
 * Holds four flower-related amounts as strings: flowers, free count, jindou and gold. Since none
 * of them is a number, checking whether a free count remains or whether gold suffices requires
 * parsing the text first.
 */
package net.dalrira;

import java.io.Serializable;

public class FlowerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String flowers;
	private String freeCount;
	private String jindou;
	private String gold;

	public String getFlowers() {
		return flowers;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public String getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(String freeCount) {
		this.freeCount = freeCount;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
