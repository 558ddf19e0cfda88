/*
 * Names an IQ type and, for outgoing IQs, carries the built XML.
 */
package net.calnovan;

/**
 * The type of an IQ (get, set, result, error). The four constants name the type of a received IQ;
 * an instance made by IqPacketSender.createGetIq/createSetIq also carries the packet to send.
 */
public final class IQType {
	/**
	 * The constants compare by identity: an instance from createGetIq is never == GET, although
	 * its toString gives the same "get".
	 */
	public static final IQType GET = new IQType("get", null);
	public static final IQType SET = new IQType("set", null);
	public static final IQType RESULT = new IQType("result", null);
	public static final IQType ERROR = new IQType("error", null);

	private final String type;
	private final String packet;

	/**
	 * Package-private, so instances come only from this package, such as the constants and
	 * IqPacketSender.
	 */
	IQType(String type, String packet) {
		this.type = type;
		this.packet = packet;
	}

	/** 要发送的iq报文, 常量为null */
	public String getPacket() {
		return packet;
	}

	@Override
	public String toString() {
		return type;
	}
}
