/*
 * Keeps one process-wide listener for auth-page events and forwards each event to it, logging and
 * dropping the event when none is set. Every method synchronizes on the class. After close() has
 * been called, reset keeps the listener until a reset that reports the auth flow as finished.
 */
package cn.jiguang.verifysdk.carrier;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.util.Logger2;

public class AuthPageEventSender {
    private static AuthPageEventListener listener;
    private static boolean closed;

    public synchronized static void close() {
        closed = true;
    }

    public static synchronized void sendEvent(int cmd, String msg) {
        if (listener != null) {
            listener.onEvent(cmd, msg);
        } else {
            Logger2.error("AuthPageEventSender", "[sendPageEvent] event discard when listener is null. code = " + cmd);
        }
    }

    public static synchronized void setListener(AuthPageEventListener listener) {
        AuthPageEventSender.listener = listener;
    }

    /**
     * Before close(), any reset clears the listener. After close(), only reset(true) clears it, so
     * reset(false) leaves events flowing to the current listener.
     */
    public static synchronized void reset(boolean isAuthFinished) {
        if (closed && isAuthFinished) {
            listener = null;
        } else if (!closed) {
            listener = null;
        }
    }
}
