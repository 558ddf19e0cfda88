/*
 * Picks the service an IQ is addressed to from its namespace; the id and element lookups all give
 * the same answer.
 */
package net.calnovan;

/**
 * Maps a query namespace to the service name that the IQ is addressed to (the iq "to").
 */
public class XmppNamespaces {
	private static XmppNamespaces instance;
	/**
	 * Order matters, since the first match wins; "jabber:iq:props:list" gives "props".
	 */
	private static final String[] SERVICES = {"registercheck", "organizations", "organzations", "wedding", "marriage",
			"nagual", "turnplate", "collect", "showing", "shook", "props", "gift", "car", "pet", "ball", "vcard2"};

	public static synchronized XmppNamespaces getInstance() {
		if (instance == null) {
			instance = new XmppNamespaces();
		}
		return instance;
	}

	/** 由命名空间得到iq的to */
	public String getNamespace(String ns) {
		if (ns != null) {
			for (String service : SERVICES) {
				if (ns.contains(":" + service)) {
					// ":organizations" returns "organizations" itself, while the misspelled
					// ":organzations" maps to IQTo.ORG.
					return service.equals("organzations") ? IQTo.ORG : service;
				}
			}
		}
		// Null or unmatched namespaces fall back to IQTo.VCARD.
		return IQTo.VCARD;
	}

	public String getId(String ns) {
		return getNamespace(ns);
	}

	public String getPacketId(String ns) {
		return getNamespace(ns);
	}

	public String createElement(String ns) {
		return getNamespace(ns);
	}
}
