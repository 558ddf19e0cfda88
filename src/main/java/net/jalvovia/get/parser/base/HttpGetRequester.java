/*
 * Each requestUrl call starts a new thread, so requests run in parallel and replies reach the
 * listener on that thread, in whatever order they finish.
 */
package net.jalvovia.get.parser.base;

/**
 * Fetches a task API address off the main thread and hands the reply to an HttpParser; a reply that
 * cannot be read, or a dropped listener, ends it.
 */
public class HttpGetRequester {
	private volatile HttpParserListener listener;

	public HttpGetRequester(HttpParserListener listener) {
		this.listener = listener;
	}

	/** A screen that goes away sets null, so a late reply reaches no one. */
	public void setListener(HttpParserListener listener) {
		this.listener = listener;
	}

	public void requestUrl(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = HttpHelper.fetchText(url, "");
				// Read the volatile field once, so the null check and the callback use the same
				// listener even if setListener runs meanwhile.
				HttpParserListener l = listener;
				if (l == null) {
					return;
				}
				if (text.length() == 0 || text.startsWith("Server error code")) {
					l.onConnectFail();
				} else {
					new HttpParser(l).parse(url, text);
				}
			}
		}).start();
	}
}
