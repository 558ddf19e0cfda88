/*
 * Wraps a request by copying its iq and content into a new IqRequest base.
 */
package net.calnovan;

/**
 * A received IQ as the namespace parsers see it: its type and the namespace of its query.
 */
public class IqPacket extends IqRequest {

	public IqPacket(IqRequest request) {
		super(null, null, null);
		setIq(request.getIq());
		setContent(request.getContent());
	}
}
