/*
 * Builds HttpURLConnection objects for GET and POST with a 10 s read timeout, a 15 s connect
 * timeout and a Connection: close header. Before each connection it turns off HTTP keep-alive for
 * the whole process through a system property. The header and body variants build on the plain
 * factories. The POST variant also sends the body, so its caller only has to read the response.
 */
package com.elvavan.cnmeach.common.util.android;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class HttpConnectionUtils {

	/**
	 * Create a GET connection for the given url with the given request headers.
	 */
	public static HttpURLConnection createGetConnectionWithHeaders(
			String url, HashMap<String, String> headers) throws IOException {
		disableKeepAlive();
		HttpURLConnection conn = createGetConnection(url);
		// Caller headers are applied after the defaults, so a caller's Connection header replaces
		// close. A null or empty map adds nothing.
		if (headers != null && headers.size() > 0) {
			for (String key : headers.keySet()) {
				conn.setRequestProperty(key, headers.get(key));
			}
		}
		return conn;
	}
	/**
	 * Create a POST connection for the given url with the given request headers
	 * and write the body to it.
	 */
	public static HttpURLConnection createPostConnectionWithBody(
			String url, HashMap<String, String> headers, String body) throws IOException {
		disableKeepAlive();
		HttpURLConnection conn = createPostConnection(url);
		if (headers != null && headers.size() > 0) {
			for (String key : headers.keySet()) {
				conn.setRequestProperty(key, headers.get(key));
			}
		}
		// Headers must be set before this line, because opening the output stream connects, and
		// setRequestProperty fails after connecting. The body is encoded with the platform's
		// default charset, and closing the writer also closes the request stream.
		PrintWriter printWriter = new PrintWriter(conn.getOutputStream());
		
    	//如果要将数据写入输出流，那么先将数据添加到printWriter，最后统一通过flush方法将数据写到输出流
		printWriter.write(body);
		printWriter.flush();
		printWriter.close();
		return conn;
	}
	
	public static HttpURLConnection createGetConnection(String url) throws MalformedURLException,
			IOException {
		disableKeepAlive();
		URL fileUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
		conn.setReadTimeout(10 * 1000);
		conn.setConnectTimeout(15 * 1000);
		conn.setDoInput(true);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("keepAlive", "false");
		conn.setRequestProperty("Connection", "close");
		return conn;
	}
	
	public static HttpURLConnection createPostConnection(String url) throws MalformedURLException,
			IOException {
		disableKeepAlive();
		URL connectUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();

		conn.setReadTimeout(10 * 1000);
		conn.setConnectTimeout(15 * 1000);
		conn.setRequestMethod("POST");

		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestProperty("keepAlive", "false");
		conn.setRequestProperty("Connection", "close");
		return conn;
	}
	
	/**
	 * Disables HTTP keep-alive globally.
	 */
	public static void disableKeepAlive() {
		// The property affects every later connection in the process, not only those made here.
		System.setProperty("http.keepAlive", "false");
	}
}
