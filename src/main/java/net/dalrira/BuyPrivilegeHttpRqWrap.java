package net.dalrira;

public class BuyPrivilegeHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 1L;
	private String token;
	private String productId;
	private String chargeType;
	private String username;
	private String copilotId;


	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCopilotId() {
		return copilotId;
	}

	public void setCopilotId(String copilotId) {
		this.copilotId = copilotId;
	}
}
