/*
 * Turns a list of IqChild, a target and a namespace into IQ XML, then writes it to
 * TalreraService.adapter. Every public builder goes through build with either "get" or "set";
 * buildIq, buildPacket and buildRequestAlt all give "set". A build failure yields null, which both
 * send methods pass over without sending anything.
 */
package net.calnovan;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds IQ packets with IqPacketBuilder and sends them over the logged-in session of TalreraService.
 */
public class IqPacketSender {
	private static final String TAG = "IqPacketSender";

	public static IQType createGetIq(List<IqChild> children, String to, String ns) {
		return new IQType("get", build(children, to, ns, "get"));
	}

	public static IQType createSetIq(List<IqChild> children, String to, String ns) {
		return new IQType("set", build(children, to, ns, "set"));
	}

	public static String buildGetIq(List<IqChild> children, String to, String ns) {
		return build(children, to, ns, "get");
	}

	public static String buildSetIq(List<IqChild> children, String to, String ns) {
		return build(children, to, ns, "set");
	}

	public static String buildIq(List<IqChild> children, String to, String ns) {
		return build(children, to, ns, "set");
	}

	public static String buildPacket(List<IqChild> children, String to, String ns) {
		return build(children, to, ns, "set");
	}

	/** 查询类请求 (type='get') */
	public static String buildRequest(List<IqChild> children, String to, String ns) {
		return build(children, to, ns, "get");
	}

	/** 提交类请求 (type='set') */
	public static String buildRequestAlt(List<IqChild> children, String to, String ns) {
		return build(children, to, ns, "set");
	}

	private static String build(List<IqChild> children, String to, String ns, String type) {
		IqPacketBuilder builder = new IqPacketBuilder();
		builder.setType(type);
		builder.setTo(to);
		builder.setNs(ns);
		// Copies the list so the caller may change it afterwards; a null list gives a query with
		// no children.
		builder.setTagList(children == null ? new ArrayList<IqChild>() : new ArrayList<IqChild>(children));
		try {
			return builder.build();
		} catch (Exception e) {
			Log.e(TAG, "build iq failed: " + e.getMessage());
			// The null goes back to the caller or into an IQType; send(String) returns on it
			// without logging.
			return null;
		}
	}

	public static void send(IQType iq) {
		if (iq != null) {
			send(iq.getPacket());
		}
	}

	/** 通过已登录的连接发送; 没有连接时丢弃 */
	public static void send(String xml) {
		if (xml == null) {
			return;
		}
		XmppAdapter adapter = TalreraService.adapter;
		// Logs and drops the packet when there is no adapter or sendPacket returns false; nothing
		// is queued or retried.
		if (adapter == null || !adapter.sendPacket(xml)) {
			Log.e(TAG, "not connected, dropped: " + xml);
		}
	}
}
