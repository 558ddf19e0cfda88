/*
 * Fetches the client's server configuration from a distributor over a plain TCP socket. It writes
 * one XML query, then reads elements until the closing dispatcher tag and branches on each start
 * tag's name. Results land in three places: fields of XmppAdapter, a ServerInfo handed to
 * onGetDistributorInfoEvent, and static fields of App plus one entry in App.settings. Each handled
 * exit clears adapter.gettingServerInfo before reporting. Success reports the filled ServerInfo
 * with code 0; failures report null with a nonzero code.
 */
package net.calnovan;

import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.MyConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.dalrira.ServerInfo;

/**
 * 获取分发器信息
 *
 */
class DistributorInfoThread extends Thread {

		private final String version,username, imei,host, port;
		private final XmppAdapter adapter;

		DistributorInfoThread(XmppAdapter adapter, String version,String username, String imei,
				String host, String port) {
			this.adapter=adapter;
			this.version = version;
			this.username = username;
			this.imei = imei;
			this.host=host;
			this.port=port;
		}

		@Override
		public void run() {
			setName("getServerInfo ");
			String msg;
			// The three values are pasted into the attribute text as given.
			msg = "<query platform=\"Android-yaoyiyao\" version=\"" + version + "\"" + "username=\"" +username+"\"" + "imei=\"" + imei + "\"/>";
			InetSocketAddress address = null;
			if(App.mVersionConfig.getDebugVersion()){
				// port must be a decimal string: Integer.parseInt runs outside any try, so a bad
				// port throws out of run with no event and without clearing gettingServerInfo.
				address =new InetSocketAddress(host, Integer.parseInt(port));
			}else{
				address = new InetSocketAddress(host, Integer.parseInt(port));
			}

			final Socket socket = new Socket();

			Log.i("msg =============", msg);
			try {
				// The connect waits up to 12000 ms, and the query is written as bytes in the
				// platform's default charset.
				socket.connect(address, 2000 * 6);
				socket.getOutputStream().write(msg.getBytes());
			} catch (IOException e2) {
				e2.printStackTrace();
				// Connect and write failures each map to their own code: IOException gives 10010,
				// AssertionError 10011, and any other Exception 10012.
				adapter.gettingServerInfo = false;
				adapter.eventListener.onGetDistributorInfoEvent(null, 10010);
				return;
			}catch(java.lang.AssertionError e){
				adapter.gettingServerInfo = false;
				adapter.eventListener.onGetDistributorInfoEvent(null, 10011);
				return;
			}catch(java.lang.Exception e){
				adapter.gettingServerInfo = false;
				adapter.eventListener.onGetDistributorInfoEvent(null, 10012);
				return;
			}

			try {
				XmlReader xml = new XmlReader(socket.getInputStream());
				ServerInfo info = new ServerInfo();
				do {
					xml.next();
					if (xml.getType() == XmlReader.START_TAG) {
						if (xml.getName().equals("version")) {
							String forceUpdate = xml.getAttribute("mustupdate");
							info.setLatestVer(xml.getAttribute("ver"));
							String f = xml.getAttribute("url");
							String newf = null ;
							// The url attribute may hold "link#icon", so "d#i" gives url d and
							// icon i. "d#" has no second part, so the index throws, and the catch
							// keeps the whole "d#" as the url with an empty icon.
							if(f.contains("#")){
								try {
									newf = f.split("#")[0];
									info.setNewVersionUrl(newf);
									String icon = f.split("#")[1];
									info.setNewVerIcon(icon);
								} catch (Exception e) {
									info.setNewVersionUrl(xml.getAttribute("url"));
									info.setNewVerIcon("");
									e.printStackTrace();
								}
							}else{
								// Without a '#', the icon is not set at all.
								info.setNewVersionUrl(xml.getAttribute("url"));
							}
							info.setWhatsNew(adapter.readElementText(xml));
							// Only the exact value "1" turns forced update on; any other or
							// missing value leaves ServerInfo's default.
							if (forceUpdate != null && forceUpdate.equals("1")) {
								info.setForceUpdateState(true);
							}
						} else if (xml.getName().equals("pocserver")) {
							// Server addresses are kept on the adapter as well as in info.
							// EmailCheckThread, for one, builds its URL from the imServerIp and
							// httpPort set below.
							adapter.pocServerIp = xml.getAttribute("ip");
							adapter.pocCtlPort = xml.getAttribute("ctrlport");
							adapter.pocAudioPort = xml.getAttribute("audioport");
							adapter.pocNodeId = xml.getAttribute("nodeid");
							info.setPocServerIp(adapter.pocServerIp);
							info.setPocAudioPort(adapter.pocAudioPort);
							info.setPocCtlPort(adapter.pocCtlPort);
							info.setPocNodeId(adapter.pocNodeId);
						} else if (xml.getName().equals("imserver")) {
							adapter.imServerIp = xml.getAttribute("ip");
							adapter.imSocketPort = xml.getAttribute("port");
							adapter.httpPort = xml.getAttribute("httpport");
							adapter.serverName = xml.getAttribute("domain");
							info.setIMServerIP(adapter.imServerIp);
							info.setIMSocketPort(adapter.imSocketPort);
							info.setServerName(adapter.serverName);
							info.setHttpPort(adapter.httpPort);

						} else if (xml.getName().equals("mediaserver")) {
							adapter.mediaServerIp = xml.getAttribute("ip");
							adapter.mediaServerPort = xml.getAttribute("port");
							adapter.newMediaServerIp = xml.getAttribute("serverip");
							info.setMediaServerIp(adapter.mediaServerIp);
							info.setMediaServerPort(adapter.mediaServerPort);
							info.newMediaServerIp = adapter.newMediaServerIp;
						} else if (xml.getName().equals("giftserver")) {
							adapter.giftListUrl = xml.getAttribute("listurl");
							adapter.giftManageUrl = xml.getAttribute("manageurl");
							info.setGiftListUrl(adapter.giftListUrl);
							info.setGiftManageUrl(adapter.giftManageUrl);
						} else if (xml.getName().equals("news")) {
							info.setNewsUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("tls")) {
							String tlstrue = xml.getAttribute("url");
							// The tls url is stored under SAVE_TLS_PORT with commit, which writes
							// synchronously on this background thread.
							App.settings
									.edit()
									.putString(MyConstants.SAVE_TLS_PORT,
											tlstrue).commit();
						} else if (xml.getName().equals("extendchargeEx2")) {//充值
							// Five charge endpoints come from one url by appending fixed paths, so
							// url "h" gives the callback "h/Charge/yeepay.action". Whichever comes
							// last, this element or alipay2, decides the alipay address.
							String  chargeurl= xml.getAttribute("url");
							info.setExtendChargeUrl(xml.getAttribute("url"));
							info.setChargeCallbackUrl(chargeurl + "/Charge/yeepay.action");//易宝充值地址
							info.setAlipayUrl(xml.getAttribute("url") + "/Charge/alipaynew.action");//支付宝
							info.setWeixinUrl(xml.getAttribute("url") + "/Charge/weixin2.action");//微信充值
							info.chinaUnicomUrl = xml.getAttribute("url") + "/Charge/unioncom.action";
							info.chinaMobileUrl= xml.getAttribute("url") + "/Charge/chinamoblie.action";
						} else if (xml.getName().equals("pointmarketEx")) {
							info.setPointMarketUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("extendlbsEx")) {
							info.setExtendLbs(xml.getAttribute("url"));
						} else if (xml.getName().equals("extendotherEx")) {
							info.setExtendOther(xml.getAttribute("url"));//其他信息的更新地址
						} else if (xml.getName().equals("alipay2")) {
							info.setAlipayUrl(xml.getAttribute("url"));//支付宝
						} else if (xml.getName().equals("blogver")) {
							info.setNewBlog(xml.getAttribute("url"));
						} else if (xml.getName().equals("introver")) {
							info.setNewGuide(xml.getAttribute("url"));
						} else if (xml.getName().equals("uploadurlEx")) {
							info.setUploadUrl(xml.getAttribute("url"));//上传路经

						} else if (xml.getName().equals("welcomeurlEx")) {
							info.setSplashUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("welcomever")) {
							info.setSplashVersion(xml.getAttribute("url"));
						} else if (xml.getName().equals("coveract")) {
							info.setCoveractUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("taskEx")) {
							info.setNewTaskUrl(xml.getAttribute("url"));//任务
						} else if (xml.getName().equals("ranking")) {
							info.setRankingUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("httpgetroster")) {
							info.setRosterUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("inithotusers")) {
							info.setInithotusers(xml.getAttribute("url"));
						} else if (xml.getName().equals("gameEx")) {
							info.setGameUrl(xml.getAttribute("url"));
						} else if (xml.getName().equals("mobiledomainEx")) {
							info.setMobiledomain(xml.getAttribute("url"));
						} else if (xml.getName().equals("unionchargeEx")) {
							// This address is the url with a fixed purchase path appended.
							info.setUppayUrl(xml.getAttribute("url")+"/pay/unionpay/action/purchase.php");
						} else if (xml.getName().equals("delaymax")) {
							// delaymax and delaymin stay as strings here; no number parsing
							// happens.
							info.delaymax = xml.getAttribute("url");
						} else if (xml.getName().equals("delaymin")) {
							info.delaymin = xml.getAttribute("url");
						} else if (xml.getName().equals("gamecenter")) {
							String ipandport = xml.getAttribute("url");
							// The url is "host" or "host:port", so "h" gives port 443 and "h:8080"
							// gives 8080. An empty or missing value leaves App.socketIp and
							// App.socketPort unchanged. A non-numeric port throws
							// NumberFormatException, which the IOException catch below does not
							// handle.
							if (!(TextUtils.isEmpty(ipandport))) {
								String[] ipportArry = ipandport.split(":");
								App.socketIp=ipportArry[0];
								if (ipportArry.length <= 1) {
									App.socketPort = 443;//端口默认443
								} else {
									App.socketPort = Integer.parseInt(ipportArry[1]);
								}
							}
						}
					}
				} while (!(xml.getType() == XmlReader.END_TAG && xml.getName()
						.equals("dispatcher")));
				// The text the reader buffered during parsing is logged and cleared from the
				// reader, then saved to the user log after the event.
				String debug = xml.buf.toString();
				Mylog2.logError("Receive From Distributor: " + debug);
				xml.buf.setLength(0);

				// The flag is cleared before the event fires, so code run from the callback sees
				// the lookup as finished.
				adapter.gettingServerInfo = false;
				adapter.eventListener.onGetDistributorInfoEvent(info, 0);

				FileUtil.saveUserLog("保存服务器下发的分发器信息###" + debug);


				// These App copies are made only after the listener has run. Reading
				// App.mediaServerIp or App.iMServerIP inside onGetDistributorInfoEvent therefore
				// still gives the previous values, while info and the adapter fields are already
				// current.
				App.extendChargeUrl = info.getExtendChargeUrl();
				App.mediaServerIp = info.getMediaServerIp();
				App.mediaServerPort = info.getMediaServerPort();

				App.newMediaServerIp = info.newMediaServerIp;

				App.iMServerIP = info.getIMServerIP();
				App.iMSocketPort = info.getIMSocketPort();
				// The socket is closed through the adapter on both the success path and the
				// read-failure path.
				adapter.closeSocket(socket);

			} catch (IOException e) {
				adapter.gettingServerInfo = false;
				// A read failure reports 10010, the same code as an I/O failure while connecting.
				adapter.eventListener.onGetDistributorInfoEvent(null, 10010);
				adapter.closeSocket(socket);
			}
		}
	}
