/*
 * Result wrapper for a store charge that adds an order id, an order signature and a card status,
 * all strings that stay null if unset.
 */
package net.dalrira;

public class GoogleChargeHttpResultWrap extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private String orderId;
	private String ordersign;
	private String cardstatus;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrdersign() {
		return ordersign;
	}

	public void setOrdersign(String ordersign) {
		this.ordersign = ordersign;
	}

	public String getCardstatus() {
		return cardstatus;
	}

	public void setCardstatus(String cardstatus) {
		this.cardstatus = cardstatus;
	}
}
