/*
 * Result wrapper for a system award that also keeps a GoldAwardHttpRqWrap as requestData, along
 * with an index, a type, a gold amount and a prop id.
 */
package net.dalrira;

public class GetSystemAwardResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private GoldAwardHttpRqWrap requestData;
	/**
	 * The index is an int that defaults to 0, so an index that was never set cannot be told apart
	 * from position 0.
	 */
	private int index;
	private String type;
	private String gold;
	private String propid;

	public GoldAwardHttpRqWrap getRequestData() {
		return requestData;
	}

	public void setRequestData(GoldAwardHttpRqWrap requestData) {
		this.requestData = requestData;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getPropid() {
		return propid;
	}

	public void setPropid(String propid) {
		this.propid = propid;
	}
}
