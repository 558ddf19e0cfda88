/*
 * Sends a parameter string to a URL over HttpURLConnection and returns the response body as text,
 * making at most two attempts. A malformed URL throws IllegalArgumentException at once. Other
 * exceptions are printed, and the loop moves on. A 2xx body longer than 20 characters is returned
 * right away. Otherwise the method returns whatever result the attempts left: a short body, the
 * server error text, or an empty string.
 */
package net.jalvovia.get.parser.base;

import android.os.Build;

import com.elvavan.cnmeach.common.util.Mylog2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpHelper {

	public static String fetchText(String surl, String pm) {
		String result = "";
		Mylog2.logError("url=" + surl);
		URL url = null;
		try {
			url = new URL(surl);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + surl);
		}

		// getBytes uses the platform default charset, and a null pm throws NullPointerException
		// before any connection opens.
		byte[] bb = pm.getBytes();
		HttpURLConnection conn = null;
		for (int i = 0; i < 2; i++) {
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(40 * 1000);

				// Fixed-length streaming requires exactly bb.length bytes to be written, so the
				// length set here must match the write of bb below.
				conn.setFixedLengthStreamingMode(bb.length);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				// This sets a process-wide system property, so it affects every later connection,
				// not only this one.
				System.setProperty("http.keepAlive", "false");
				if (Build.VERSION.SDK != null
						&& Build.VERSION.SDK_INT > 13) {
					conn.setRequestProperty("Connection", "close");
				}
				OutputStream outStream = conn.getOutputStream();
				outStream.write(bb);
				outStream.close();

				int responseCode = conn.getResponseCode();
				if (responseCode > 199 && responseCode < 300) {
					InputStreamReader insr = new InputStreamReader(
							conn.getInputStream());
					BufferedReader br = new BufferedReader(insr);
					String line;
					result = "";
					// Lines are joined without their line breaks, so a multi-line body comes back
					// as one line.
					for (; (line = br.readLine()) != null;) {
						result += line;
					}
					insr.close();
					br.close();
					// A 2xx body of 20 characters or fewer counts as a miss, and the loop tries
					// once more.
					if (result.length() > 20) {
						return result;
					}
				} else {
					result = "Server error code :" + responseCode;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// finally runs even on the early return, so the connection is closed after every
				// attempt.
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			}
		}
		return result;
	}
}
