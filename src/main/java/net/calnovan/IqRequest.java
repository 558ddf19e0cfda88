/*
 * Pairs an IQType packet with a content string, each set and read through plain accessors and null
 * until set.
 */
package net.calnovan;

public class IqRequest {

	private IQType iq;
	private String content;
	
	public IqRequest(String id, String account, String password) {
	}

	public void setIq(IQType iq) {
		this.iq = iq;
	}

	public IQType getIq() {
		return iq;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
	
}
