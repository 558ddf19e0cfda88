/*
 * Single-method sink through which parsers hand over each ALXmppEvent.
 */
package net.calnovan;

/**
 * Receives the events that the IQ parsers make from the replies.
 */
public interface EventCallback {
	void onEvent(ALXmppEvent event);
}
