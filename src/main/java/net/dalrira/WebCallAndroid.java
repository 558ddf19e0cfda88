/*
 * Forwards JSON strings from a web page to a single listener on the activity's UI thread.
 */
package net.dalrira;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 网页调用客户端的桥 (addJavascriptInterface(bridge, "client")).
 * 网页调用 client.webCallAndroid(json), 在主线程交给监听者.
 */
public class WebCallAndroid {

	public interface WebCallAndroidListener {
		void webCallAndroid(String json);
	}

	private final Activity activity;
	private WebCallAndroidListener listener;

	public WebCallAndroid(Activity activity) {
		this.activity = activity;
	}

	public void setWebCallAndroidListener(WebCallAndroidListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void webCallAndroid(final String json) {
		// Copies the listener into a local first, so the null check and the later call use the
		// same reference even if the setter runs in between.
		final WebCallAndroidListener l = listener;
		// With no listener set, the call is dropped rather than queued.
		if (l == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				l.webCallAndroid(json);
			}
		});
	}
}
