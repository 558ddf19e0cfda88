/*
 * Holds one EventCallback, fixed at construction.
 */
package net.calnovan;

/**
 * What a namespace parser reports to: the callback of the request.
 */
public class ClientConfigHolder {
	public final EventCallback callback;

	public ClientConfigHolder(EventCallback callback) {
		this.callback = callback;
	}
}
