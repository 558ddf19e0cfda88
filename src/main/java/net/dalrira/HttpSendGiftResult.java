/*
 * Extends the resultCode base with gift-sending result data: bag type and id, gold and money type
 * as strings, a numeric requestId and an error message. Every field is a plain getter and setter
 * pair with no validation.
 */
package net.dalrira;

public class HttpSendGiftResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private String bagtype;
	private String gold;
	private String moneyType;
	private String bagid;
	/**
	 * Primitive long, so it reads 0 until setRequestId is called, unlike the String fields, which
	 * read null.
	 */
	private long requestId;
	private String errMsg;

	public String getBagtype() {
		return bagtype;
	}

	public void setBagtype(String bagtype) {
		this.bagtype = bagtype;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getBagid() {
		return bagid;
	}

	public void setBagid(String bagid) {
		this.bagid = bagid;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
