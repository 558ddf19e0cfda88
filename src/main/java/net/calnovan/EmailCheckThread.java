/*
 * Asks the IM server's HTTP endpoint whether an email is already registered, and reports through
 * onHttpGetCheckEmailValidEvent: 1 for "notexist", 0 for "exist", and -1 for a URL or I/O error.
 * The host and port come from adapter.imServerIp and adapter.httpPort, which DistributorInfoThread
 * fills.
 */
package net.calnovan;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 检验电子邮件是否被注册
 */
class EmailCheckThread extends Thread {

		private final String email;
		private final XmppAdapter adapter;
		
		EmailCheckThread(XmppAdapter adapter, String email) {
			this.adapter = adapter;
			this.email = email;
		}
		
		@Override
		public void run() {
			String httpUrl = "http://" + adapter.imServerIp + ":" + adapter.httpPort
					+ "/checkemail?";
			System.out.println("电子邮件：" + httpUrl);
			StringBuilder builder = new StringBuilder();
			builder.append(httpUrl);
			try {
				URL obj = new URL(builder.toString());
				HttpURLConnection conn = (HttpURLConnection) obj
						.openConnection();
				// 设置输出(POST)，输入流，并指定在30秒内连接超时，读取超时
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);

				DataOutputStream out = new DataOutputStream(
						conn.getOutputStream());
				// The body is the bare form field, sent as a POST because doOutput is set.
				String content = "email=" + email;
				out.writeBytes(content);
				out.flush();
				out.close();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				String line;
				String result = "";
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators before the comparison.
					result = result + line;
				}
				// Any other reply text, including one with extra whitespace or different case,
				// sends no event at all.
				if (result.equals("notexist")) { // 没有重复
					adapter.eventListener.onHttpGetCheckEmailValidEvent(1);
				} else if (result.equals("exist")) {
					adapter.eventListener.onHttpGetCheckEmailValidEvent(0);
				}
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
				adapter.eventListener.onHttpGetCheckEmailValidEvent(-1);
			} catch (IOException e) {
				e.printStackTrace();
				adapter.eventListener.onHttpGetCheckEmailValidEvent(-1);
			}
		}
	}
