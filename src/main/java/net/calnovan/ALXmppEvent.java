/*
 * Besides the type and response code, it has three Object slots, two ints, a boolean and five
 * strings. Whichever parser fills an event decides what these slots mean, so a subscriber must
 * know the event type to read the right slot. Every slot starts as null, 0 or false and is set
 * through plain setters.
 */
package net.calnovan;

/**
 * An event of the XMPP session, posted to the screens on the EventBus: its type, a response code
 * (0 = success) and whatever data the parser attached.
 */
public class ALXmppEvent {
	/**
	 * Set by the constructor or by setType. Subscribers branch on it before reading any other
	 * slot.
	 */
	private ALXmppEventType type;
	/**
	 * ChanceAddParser and ChanceAddUsePropParser put their list of item attribute maps in data.
	 */
	private Object data, data1, data2;
	/**
	 * Parsers copy their error code here and leave it at 0 when the reply has no error tag.
	 */
	private int responseCode;
	private int intData, intData1;
	private boolean booleanData;
	private String strData1, strData2, strData3, strData4, strData5;

	/**
	 * Leaves type null, so setType must be called before anyone branches on the type.
	 */
	public ALXmppEvent() {
	}

	public ALXmppEvent(ALXmppEventType type) {
		this.type = type;
	}

	public ALXmppEventType getType() {
		return type;
	}

	public void setType(ALXmppEventType type) {
		this.type = type;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData1() {
		return data1;
	}

	public void setData1(Object data1) {
		this.data1 = data1;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public int getIntData1() {
		return intData1;
	}

	public void setIntData1(int intData1) {
		this.intData1 = intData1;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getIntData() {
		return intData;
	}

	public void setIntData(int intData) {
		this.intData = intData;
	}

	public boolean getBoolean() {
		return booleanData;
	}

	public void setBoolean(boolean booleanData) {
		this.booleanData = booleanData;
	}

	public String getStrData1() {
		return strData1;
	}

	public void setStrData1(String strData1) {
		this.strData1 = strData1;
	}

	public String getStrData2() {
		return strData2;
	}

	public void setStrData2(String strData2) {
		this.strData2 = strData2;
	}

	public String getStrData3() {
		return strData3;
	}

	public void setStrData3(String strData3) {
		this.strData3 = strData3;
	}

	public String getStrData4() {
		return strData4;
	}

	public void setStrData4(String strData4) {
		this.strData4 = strData4;
	}

	public String getStrData5() {
		return strData5;
	}

	public void setStrData5(String strData5) {
		this.strData5 = strData5;
	}
}
