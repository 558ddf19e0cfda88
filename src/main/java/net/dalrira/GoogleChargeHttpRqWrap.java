/*
 * Request wrapper for a store charge that carries a product id, an order id, an auth code and a
 * fee, each as a string. Because the fee is text, the amount must be parsed before any arithmetic.
 */
package net.dalrira;

public class GoogleChargeHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 1L;
	private String productId;
	private String orderId;
	private String authCode;
	private String fee;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}
}
