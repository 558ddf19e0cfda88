/*
 * Sends one HTTP GET, the connection's default method, on its own thread to the receiver's
 * uninstallUrl, with app, IMEI and MAC as URL-encoded query parameters plus os=Android. It logs
 * the URL and the response code to standard output and only prints exceptions, so failures never
 * reach the caller.
 */
package net.calnovan;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Request uninstall
 */
class UninstallRequestThread extends Thread {
	final AppUpdataReceiver receiver;
	final String app;
	final String imei;
	final String mac;

	UninstallRequestThread(AppUpdataReceiver receiver, String app, String imei,
	        String mac) {
		this.receiver = receiver;
		this.app = app;
		this.imei = imei;
		this.mac = mac;
	}

	@Override
	public void run() {

		HttpURLConnection urlCon = null;
		try {
			String par = String.format("?app=%s&imei=%s&mac=%s&os=Android",
			        URLEncoder.encode(app, "UTF-8"),
			        URLEncoder.encode(imei, "UTF-8"),
			        URLEncoder.encode(mac, "UTF-8"));
			// The parameters begin with '?', so uninstallUrl is expected to carry no query of its
			// own.
			String ripAddress = receiver.uninstallUrl + par;
			System.out.println("\u8bf7\u6c42\u5378\u8f7durl " + ripAddress);

			urlCon = (HttpURLConnection) new URL(ripAddress).openConnection();
			urlCon.setDoInput(true);
			urlCon.setConnectTimeout(30000);
			urlCon.setReadTimeout(30000);

			urlCon.setRequestProperty("keepAlive", "false");
			urlCon.setRequestProperty("content-type",
					"application/octet-stream");

			urlCon.setRequestProperty("Connection", "close");
			// getResponseCode is what sends the request, and it waits up to the 30-second connect
			// and read timeouts.
			int responseCode = urlCon.getResponseCode();

			System.out.println("\u8bf7\u6c42\u5378\u8f7dresponseCode " + responseCode);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				urlCon.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
