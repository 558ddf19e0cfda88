/*
 * Holds one payment order's order id, amount, result code, tn and id.
 */
package net.dalrira;

import java.io.Serializable;

public class UPPayInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderid;
	/**
	 * amount is a string that is passed through unparsed. resultCode defaults to 0 before it is
	 * set, so a caller cannot tell an unset code from an explicit 0.
	 */
	private String amount;
	private int resultCode;
	private String tn;
	private String id;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
