/*
 * Checks an email and a typed verification code against a remote endpoint on its own thread, and
 * reports a result code plus error text through onHttpCheckVerificationEvent. The request carries
 * adapter.sessionCookie, which is the cookie VerificationImageThread stores when it fetches the
 * image. A 200 reply is parsed as XML up to the closing meach tag. A non-200 status, a URL error
 * or an I/O error reports 1 with whatever errordesc holds at that point.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import net.dalrira.ServerInfo;
import net.dalrira.VersionConfig;

/**
 * 验证码验证
 *
 */
class CheckVerificationThread extends Thread {

		private final String email;
		private final String code;
		private final XmppAdapter adapter;

		CheckVerificationThread(XmppAdapter adapter, String email,
				String code) {
			this.adapter = adapter;
			this.email = email;
			this.code = code;
		}

		@Override
		public void run() {
			String httpUrl = "https://captcha.example/code/main/checkcode?";
			// The built-in address is used only while App.mVersionConfig is null; otherwise the
			// static VersionConfig.CHECKVERIFICATION_URL is used.
			if (App.mVersionConfig != null) {
				httpUrl = VersionConfig.CHECKVERIFICATION_URL;
			}
			StringBuilder builder = new StringBuilder();
			builder.append(httpUrl);
			// Query values are URL-encoded as UTF-8, so "a+b" travels as "a%2Bb"; the request body
			// below repeats the values unencoded.
			builder.append("email=").append(encodeParam(email)).append("&code=").append(encodeParam(code));

			System.out.println("URL" + builder.toString());

			// result stays 200 if the reply holds neither a result element nor an errordesc
			// element.
			int result = 200;
			String errordesc = "";
			try {
				URL obj = new URL(builder.toString());
				HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
				// 设置输出(POST)，输入流，并指定在30秒内连接超时，读取超时
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				
				conn.setRequestProperty("Cookie", adapter.sessionCookie);
				conn.setRequestProperty("keepAlive", "false");
				conn.setRequestProperty("content-type",
						"application/octet-stream");
				conn.setRequestProperty("Connection", "close");

				DataOutputStream out = new DataOutputStream(
						conn.getOutputStream());
				String content = "email=" + email + "&" + "code=" + code;
				out.writeBytes(content);
				out.flush();
				out.close();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					try {
						XmlReader parser = new XmlReader(conn.getInputStream());
						ServerInfo info = new ServerInfo();
						do {
							parser.next();
							if (parser.getType() == XmlReader.START_TAG) {
								if (parser.getName().equals("result")) {
									// A non-numeric result text yields 0 through the parser's
									// default.
									result = SafeParser.parseIntOrDefault(
											adapter.readElementText(parser), 0);
								} else if (parser.getName().equals("errordesc")) {
									errordesc = adapter.readElementText(parser);
									// errordesc forces result to 1, but a result element that
									// comes after it overwrites that value, so element order
									// decides the outcome.
									result = 1;
								}
							}
						} while (!(parser.getType() == XmlReader.END_TAG && parser
								.getName().equals("meach")));
						parser.buf.setLength(0);
						adapter.eventListener.onHttpCheckVerificationEvent(result, errordesc);
					} catch (IOException e) {
						adapter.eventListener.onHttpCheckVerificationEvent(1, errordesc);
					}
				} else {
					adapter.eventListener.onHttpCheckVerificationEvent(1, errordesc);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				adapter.eventListener.onHttpCheckVerificationEvent(1, errordesc);
			} catch (IOException e) {
				e.printStackTrace();
				adapter.eventListener.onHttpCheckVerificationEvent(1, errordesc);
			}
		}

		private static String encodeParam(String value) {
			try {
				// String.valueOf turns a null argument into the text "null" instead of throwing.
				return URLEncoder.encode(String.valueOf(value), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return String.valueOf(value);
			}
		}
	}
