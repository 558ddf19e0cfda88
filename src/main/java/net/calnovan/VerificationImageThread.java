/*
 * Fetches a verification image on its own thread, decodes it to a Bitmap, and reports it through
 * onHttpGetVerificationImageEvent with code 0. It reports code 1 with null on a non-200 status,
 * undecodable data, or a URL or I/O error. It also saves the session cookie that
 * CheckVerificationThread later sends with the typed code.
 */
package net.calnovan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.App;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.dalrira.VersionConfig;

/**
 * 获得验证码图片
 */
class VerificationImageThread extends Thread{

		private final XmppAdapter adapter;
		
		VerificationImageThread(XmppAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public void run() {
			String httpUrl = "https://captcha.example/code/main/getcode/";
			// A non-null App.mVersionConfig switches the request to the static
			// VersionConfig.VERIFICATION_URL.
			if (App.mVersionConfig != null) {
				httpUrl = VersionConfig.VERIFICATION_URL;
			}
			System.out.println("获取验证码图片：" + httpUrl);
			try {
				URL obj = new URL(httpUrl);
				HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
				// 设置输出(POST)，输入流，并指定在30秒内连接超时，读取超时
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setRequestProperty("keepAlive", "false");
				conn.setRequestProperty("content-type",
						"application/octet-stream");
				conn.setRequestProperty("Connection", "close");
				
				DataOutputStream out = new DataOutputStream(
						conn.getOutputStream());
				// Nothing is written; opening and closing the empty stream with doOutput set sends
				// the request as a POST.
				out.flush();
				out.close();
				
				String sessionid = conn.getHeaderField("Set-Cookie");
				if (sessionid != null) {
					// The cookie is cut at its first ';', so "SID=abc; Path=/" is stored as
					// "SID=abc". With no Set-Cookie header, the previous cookie stays.
					adapter.sessionCookie = sessionid.indexOf(";") < 0 ? sessionid
							: sessionid.substring(0, sessionid.indexOf(";"));
				}
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					Bitmap bmImg = BitmapFactory
							.decodeStream(conn.getInputStream());
					// decodeStream gives null for data it cannot decode, which reports code 1.
					if (null != bmImg) {
						adapter.eventListener.onHttpGetVerificationImageEvent(0, bmImg);
					} else {
						adapter.eventListener.onHttpGetVerificationImageEvent(1, null);
					}
				} else {
					adapter.eventListener.onHttpGetVerificationImageEvent(1, null);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				adapter.eventListener.onHttpGetVerificationImageEvent(1, null);
			} catch (IOException e) {
				e.printStackTrace();
				adapter.eventListener.onHttpGetVerificationImageEvent(1, null);
			}
		}
	}
