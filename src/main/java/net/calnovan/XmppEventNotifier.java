/*
 * Moves session events onto the main thread by posting each one to an XmppEventHandler bound to
 * the main looper, whichever thread calls notifyEvent. A single lazily created instance serves all
 * callers.
 */
package net.calnovan;

import android.os.Looper;
import android.os.Message;

/**
 * Hands the session's events to the main thread, where XmppEventHandler posts them on the EventBus.
 * It is also the EventCallback that IqDispatcher's parsers report to.
 */
public class XmppEventNotifier implements EventCallback {
	private static XmppEventNotifier instance;
	private final XmppEventHandler handler = new XmppEventHandler(this, Looper.getMainLooper());

	public static synchronized XmppEventNotifier getInstance() {
		if (instance == null) {
			instance = new XmppEventNotifier();
		}
		return instance;
	}

	@Override
	public void onEvent(ALXmppEvent event) {
		notifyEvent(event);
	}

	public void notifyEvent(ALXmppEvent event) {
		// The event travels as the message's obj, with what set to 10086.
		Message msg = handler.obtainMessage(10086, event);
		handler.sendMessage(msg);
	}

	public void notifyEvent(ALXmppEventType type, int code) {
		// Builds an event carrying only a type and a response code.
		ALXmppEvent event = new ALXmppEvent(type);
		event.setResponseCode(code);
		notifyEvent(event);
	}
}
