/*
 * Runs one XMPP session over a TLS socket: open() connects and swaps stream headers, session()
 * then sends a register and/or auth IQ and waits for its reply on the caller's thread, and after a
 * successful login a separate thread runs readLoop. readLoop routes IQs to IqDispatcher, messages
 * to the SessionListener, and answers pings itself. The socket, writer and reader are shared
 * between these threads; session and xmppDisconnect hold the object lock, and write serialises
 * output on the writer. When a read ends, readLoop compares its reader with the current one to
 * tell a dead connection from one already replaced by a newer login.
 */
package net.calnovan;

import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.MyConstants;

import net.dalrira.Message;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLSocket;

/**
 * The XMPP session of the logged-in user: asks the distributor for the servers
 * (DistributorInfoThread), then keeps one TLS connection to the IM server, logs in with a
 * jabber:iq:auth IQ, and reads stanzas until the connection ends. IQs go to IqDispatcher, messages
 * to the listener.
 */
public class XmppAdapter {
	private static final String TAG = "XmppAdapter";
	/** App.settings中分发器的地址和端口, 默认是本机的服务器 */
	public static final String DISTRIBUTOR_HOST = "distributor_host";
	public static final String DISTRIBUTOR_PORT = "distributor_port";
	public static final String DEFAULT_DISTRIBUTOR_HOST = "127.0.0.1";
	public static final String DEFAULT_DISTRIBUTOR_PORT = "15050";
	/**
	 * Namespace of the login IQ sent by session().
	 */
	public static final String NS_AUTH = "jabber:iq:auth";
	public static final String RESOURCE = "android";

	/** xmppCheckLoginState的值 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_LOGGED_IN = 5;

	/** 会话的其它结果 */
	public interface SessionListener {
		void onLoginResult(int code, String username, String password);

		void onRegisterResult(int code, String username, String password);

		void onMessage(Message message);

		void onConnectionLost();
	}

	/**
	 * Given to IqDispatcher with every IQ that arrives after login.
	 */
	final ConnectionListener eventListener;
	final SessionListener sessionListener;
	/**
	 * Once true, xmppGetServerInfo returns at once; nothing in this class sets it back to false.
	 */
	boolean gettingServerInfo;
	String pocServerIp, pocCtlPort, pocAudioPort, pocNodeId;
	/**
	 * open() connects to imServerIp, falling back to App.iMServerIP; serverName() falls back to
	 * "mk" when serverName is empty.
	 */
	String imServerIp, imSocketPort, httpPort, serverName;
	String mediaServerIp, mediaServerPort, newMediaServerIp;
	String giftListUrl, giftManageUrl;
	String sessionCookie;

	private final IqDispatcher iqDispatcher = new IqDispatcher();
	/**
	 * Written by session and xmppDisconnect under the lock, read without it by sendPacket and
	 * xmppCheckLoginState from other threads.
	 */
	private volatile int state = STATE_DISCONNECTED;
	/**
	 * Replaced by each open(); xmppDisconnect clears socket and writer, so write then fails with
	 * "not connected".
	 */
	private SSLSocket socket;
	private XmlWriter2 writer;
	/**
	 * Not cleared on disconnect: readLoop compares its own reader with this field to see whether a
	 * newer session has started.
	 */
	private XmlReader reader;
	/**
	 * Set at login and used as the from address of outgoing chat messages.
	 */
	private String myJid;

	public XmppAdapter(ConnectionListener eventListener, SessionListener sessionListener) {
		this.eventListener = eventListener;
		this.sessionListener = sessionListener;
	}

	/** 向分发器请求服务器信息, 结果经eventListener.onGetDistributorInfoEvent返回 */
	public void xmppGetServerInfo(String username, String imei) {
		if (gettingServerInfo) {
			return;
		}
		gettingServerInfo = true;
		String host = App.settings.getString(DISTRIBUTOR_HOST, DEFAULT_DISTRIBUTOR_HOST);
		String port = App.settings.getString(DISTRIBUTOR_PORT, DEFAULT_DISTRIBUTOR_PORT);
		// A null username is passed on as an empty string.
		new DistributorInfoThread(this, App.serverVersion, username == null ? "" : username, imei, host, port).start();
	}

	public int xmppCheckLoginState() {
		return state;
	}

	/** 登录; 在调用者的线程里连接并登录, 成功后在新线程里读取 */
	public void xmppLogin(String username, String password) {
		// Insertion order is kept, so the IQ children come out as username, password, resource.
		Map<String, String> auth = new LinkedHashMap<String, String>();
		auth.put("username", username);
		auth.put("password", password);
		auth.put("resource", RESOURCE);
		session(null, auth);
	}

	/** 第三方帐号登录: auth里是第三方的uid等, 服务器回给真正的用户名 */
	public void xmppLoginThirdPart(Map<String, String> auth) {
		// Adds to the caller's map; the server's reply may replace its username later in session.
		auth.put("resource", RESOURCE);
		session(null, auth);
	}

	/** 注册新帐号, 成功后用服务器给的帐号和密码在同一连接上登录 */
	public void xmppRegister(Map<String, String> fields) {
		session(fields, null);
	}

	/**
	 * Synchronized, so only one login or registration runs at a time, and readLoop's final check
	 * cannot interleave with it. Closing the previous connection first makes the old read thread
	 * fail; by the time it gets the lock, reader has changed, so it returns without reporting a
	 * lost connection.
	 */
	private synchronized void session(Map<String, String> register, Map<String, String> auth) {
		xmppDisconnect();
		state = STATE_CONNECTING;
		try {
			open();
			if (register != null) {
				// Registration goes first on the same connection; its reply carries the new
				// account's username and password.
				IqRequest reply = request(IqPacketSender.buildSetIq(children(register), serverName(), IQNameSpace.NS_REGISTER));
				String username = value(reply, "username");
				String password = value(reply, "password");
				int code = replyCode(reply);
				sessionListener.onRegisterResult(code, username, password);
				// Any non-zero code has already been reported through onRegisterResult, so only
				// the connection is closed here.
				if (code != 0) {
					xmppDisconnect();
					return;
				}
				auth = new LinkedHashMap<String, String>();
				auth.put("username", username);
				auth.put("password", password);
				auth.put("resource", RESOURCE);
			}
			IqRequest reply = request(IqPacketSender.buildSetIq(children(auth), serverName(), NS_AUTH));
			int code = replyCode(reply);
			// Disconnects before the callback, so a listener that retries starts with no socket
			// open.
			if (code != 0) {
				xmppDisconnect();
				sessionListener.onLoginResult(code, auth.get("username"), auth.get("password"));
				return;
			}
			// 用手机号等登录时, 服务器回给真正的用户名
			String username = value(reply, "username");
			if (!TextUtils.isEmpty(username)) {
				auth.put("username", username);
			}
			String jid = value(reply, "jid");
			// Without a jid in the reply, username "1001" and no serverName give "1001@mk".
			myJid = TextUtils.isEmpty(jid) ? auth.get("username") + "@" + serverName() : jid;
			String token = value(reply, "token");
			if (!TextUtils.isEmpty(token)) {
				App.myAccount.setToken(token);
			}
			// Drops the 10 s login read timeout, so a quiet connection does not end readLoop.
			socket.setSoTimeout(0);
			// State is LOGGED_IN before onLoginResult runs, so the listener can already send
			// through sendPacket.
			state = STATE_LOGGED_IN;
			// 帐号的注册时间(秒)随登录结果到来, 主页收到后起动新用户的闹钟 (AlarmManager.init)
			com.elvavan.cnmeach.common.base.EventType.InitLooper looper = new com.elvavan.cnmeach.common.base.EventType.InitLooper();
			looper.create_time = value(reply, "create_time");
			// Posted as sticky, so a subscriber that registers later still receives it.
			de.greenrobot.event.EventBus.getDefault().postSticky(looper);
			sessionListener.onLoginResult(0, auth.get("username"), auth.get("password"));
			// Reading moves to its own thread only now; before this, request() read on the
			// caller's thread, and two readers on one XmlReader would steal each other's events.
			Thread readThread = new Thread(new Runnable() {
				@Override
				public void run() {
					readLoop();
				}
			}, "xmpp-read");
			readThread.start();
		} catch (Exception e) {
			Log.e(TAG, "session failed", e);
			xmppDisconnect();
			// Failing before a registration reply gives no auth map, so the failure is reported as
			// a registration result; otherwise as a login result with the username if known.
			if (register != null && auth == null) {
				sessionListener.onRegisterResult(-1, null, null);
			} else {
				sessionListener.onLoginResult(-1, auth == null ? null : auth.get("username"), null);
			}
		}
	}

	private String serverName() {
		return TextUtils.isEmpty(serverName) ? "mk" : serverName;
	}

	/**
	 * Each entry becomes one child named by the key, with the value as its text, in the map's
	 * order.
	 */
	private static ArrayList<IqChild> children(Map<String, String> values) {
		ArrayList<IqChild> list = new ArrayList<IqChild>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			IqChild child = new IqChild(entry.getKey());
			child.setValue(entry.getValue());
			list.add(child);
		}
		return list;
	}

	/** 打开TLS连接并交换流头 */
	private void open() throws IOException {
		String host = TextUtils.isEmpty(imServerIp) ? App.iMServerIP : imServerIp;
		if (TextUtils.isEmpty(host)) {
			throw new IOException("no im server");
		}
		// Port comes from settings, defaulting to "5454"; a value that is not a number throws
		// NumberFormatException.
		String tlsPort = App.settings.getString(MyConstants.SAVE_TLS_PORT, "5454");
		socket = (SSLSocket) com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory().createSocket();
		socket.setUseClientMode(true);
		// Connect timeout is 10 000 ms.
		socket.connect(new InetSocketAddress(host, Integer.parseInt(tlsPort)), 10000);
		// 登录期间读取有超时, 登录成功后取消
		socket.setSoTimeout(10000);
		writer = new XmlWriter2(socket.getOutputStream());
		reader = new XmlReader(socket.getInputStream());
		String stream = "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='"
				+ serverName() + "' timestamp='" + System.currentTimeMillis() + "' deviceid='"
				+ TalreraService.getDeviceUuid() + "' version='1.0'>";
		write(stream);
		// 服务器的流头以 '> 结束
		int last = -1, c;
		// For a header ending in version='1.0'> the loop stops at that '>' because a quote comes
		// just before it; a '?>' does not stop it. A closed stream throws EOFException.
		while (!((c = reader.getNextCharacter()) == '>' && last == '\'')) {
			last = c;
		}
		// Drops the header from buf so it does not show up in the first IQ's xml.
		reader.buf.setLength(0);
	}

	private void write(String xml) throws IOException {
		if (writer == null) {
			throw new IOException("not connected");
		}
		// Output from the read thread (ping replies) and from callers of sendPacket must not
		// interleave inside one stanza.
		synchronized (writer) {
			writer.writer.write(xml);
			writer.writer.flush();
		}
		Log.i(TAG, "SEND: " + xml);
	}

	/** 发送一个iq并读回它的应答 (登录前) */
	private IqRequest request(String iq) throws IOException {
		write(iq);
		// 只认这个请求的回复: 服务器先推来的iq (如注册后的群信息) 跳过
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^<iq id='([^']*)'").matcher(iq);
		while (true) {
			// Events of anything that is not an iq start tag are thrown away here, including the
			// content of messages.
			while (reader.next() != XmlPullParser.START_TAG || !"iq".equals(reader.getName())) {
			}
			ReplyIq reply = readIq();
			if (!m.find(0) || m.group(1).equals(reply.id)) {
				return reply;
			}
		}
	}

	/**
	 * Returns the text of the last child with that name, or null if there was none.
	 */
	private static String value(IqRequest iq, String name) {
		return ((ReplyIq) iq).values.get(name);
	}

	/**
	 * A RESULT gives 0; otherwise the error's code attribute, so type='error' with <error
	 * code='401'/> gives 401, and a missing or non-numeric code gives -1.
	 */
	private static int replyCode(IqRequest iq) {
		ReplyIq reply = (ReplyIq) iq;
		if (reply.getIq() == IQType.RESULT) {
			return 0;
		}
		try {
			return Integer.parseInt(reply.values.get("code"));
		} catch (Exception e) {
			return -1;
		}
	}

	/** 收到的iq: 类型, query的命名空间, 各子节点的文本和error的code */
	static class ReplyIq extends IqRequest {
		/**
		 * Keyed by element name: a later element with the same name overwrites an earlier one.
		 * Also holds "code" from an error element.
		 */
		final Map<String, String> values = new LinkedHashMap<String, String>();
		final String id;
		/**
		 * Raw text of the whole stanza, taken from reader.buf.
		 */
		String xml;

		ReplyIq(String id, String from, String to) {
			super(id, from, to);
			this.id = id;
		}
	}

	/** 当前位于<iq>开始标签, 读到</iq>为止 */
	private ReplyIq readIq() throws IOException {
		String type = reader.getAttribute("type");
		ReplyIq iq = new ReplyIq(reader.getAttribute("id"), reader.getAttribute("from"), reader.getAttribute("to"));
		// A missing or unknown type counts as RESULT.
		iq.setIq("error".equals(type) ? IQType.ERROR : "set".equals(type) ? IQType.SET
				: "get".equals(type) ? IQType.GET : IQType.RESULT);
		String current = null;
		// Starts at 1 for the open iq; an empty <iq .../> reaches 0 on its queued END_TAG at once.
		int depth = 1;
		while (depth > 0) {
			int event = reader.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
				current = reader.getName();
				String ns = reader.getAttribute("xmlns");
				// The first xmlns seen on any descendant becomes the content, usually the query's
				// namespace.
				if (ns != null && iq.getContent() == null) {
					iq.setContent(ns);
				}
				if ("error".equals(current) && reader.getAttribute("code") != null) {
					iq.values.put("code", reader.getAttribute("code"));
				}
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
				// Text between sibling elements is ignored because current is cleared at every end
				// tag.
				current = null;
			} else if (current != null) {
				iq.values.put(current, reader.getText());
			}
		}
		// buf holds everything since it was last cleared, from the iq start tag to </iq>.
		iq.xml = reader.buf.toString().trim();
		reader.buf.setLength(0);
		Log.i(TAG, "RECV: " + iq.xml);
		return iq;
	}

	/** 当前位于<message>开始标签 */
	private Message readMessage() throws IOException {
		Message msg = new Message();
		msg.setMsgId(reader.getAttribute("id"));
		String from = reader.getAttribute("from");
		msg.setFrom(from);
		// "a@mk/android" gives the jid "a@mk".
		msg.setJid(from == null ? null : from.split("/")[0]);
		msg.setTo(reader.getAttribute("to"));
		try {
			// A missing msgtype makes parseInt throw, giving type 0.
			msg.setType(Integer.parseInt(reader.getAttribute("msgtype")));
		} catch (Exception e) {
			// 礼物 (msgtype='gift', 见xmppGiveGift) 是ChatMain按类型14显示的礼物消息
			msg.setType("gift".equals(reader.getAttribute("msgtype")) ? 14 : 0);
		}
		msg.setFromNick(reader.getAttribute("nick"));
		msg.setFileId(reader.getAttribute("fileid"));
		msg.setRecLen(reader.getAttribute("reclen"));
		msg.url = reader.getAttribute("url"); // 系统通知的链接
		if (msg.getType() == 26 && msg.getFIleId() != null) { // 表情消息: fileid即表情
			msg.setChatFace(new net.dalrira.ChatFace());
			msg.getChatFace().setFileid(msg.getFIleId());
		}
		// The date is the time of receipt, not a time sent by the server.
		msg.setDate(new Date());
		String current = null;
		int depth = 1;
		while (depth > 0) {
			int event = reader.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
				current = reader.getName();
				if ("gift".equals(current)) { // 送来的礼物, 按商城礼物目录补全
					// Looked up by the gift's id; when unknown locally, a Gifts carrying only that
					// id is used.
					net.dalrira.Gifts gift = App.dbUtil.loadCurGiftById(reader.getAttribute("id"));
					if (gift == null) {
						gift = new net.dalrira.Gifts();
						gift.setId(reader.getAttribute("id"));
					}
					msg.setGifts(gift);
				}
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
				current = null;
			} else if ("body".equals(current)) {
				// Text is kept only while directly inside <body>.
				msg.setBody(reader.getText());
			}
		}
		Log.i(TAG, "RECV: " + reader.buf.toString().trim());
		reader.buf.setLength(0);
		return msg;
	}

	/**
	 * Consumes events until the matching end tag and discards the raw text.
	 */
	private void skipElement() throws IOException {
		int depth = 1;
		while (depth > 0) {
			int event = reader.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
		reader.buf.setLength(0);
	}

	private void readLoop() {
		// Kept in a local so that, after the connection ends, this thread can tell whether
		// session() has since installed a new reader.
		XmlReader in = reader;
		try {
			// Any top-level event other than a start tag, such as the server's closing stream tag,
			// ends the loop just like a closed socket.
			while (in.next() == XmlPullParser.START_TAG) {
				String name = in.getName();
				if ("iq".equals(name)) {
					ReplyIq iq = readIq();
					// Pings get an empty result with the same id and are not dispatched.
					if (iq.getIq() == IQType.GET && "urn:xmpp:ping".equals(iq.getContent())) {
						write("<iq type='result' id='" + escape(iq.id) + "' to='" + serverName() + "'/>");
						continue;
					}
					iqDispatcher.dispatch(iq, iq.xml, eventListener, XmppEventNotifier.getInstance());
				} else if ("message".equals(name)) {
					sessionListener.onMessage(readMessage());
				} else {
					skipElement();
				}
			}
		} catch (IOException e) {
			Log.i(TAG, "connection closed: " + e);
		}
		// 检查和断开在同一个锁里: 这期间登录的新连接不能被关掉
		synchronized (this) {
			// A newer session owns the connection; this old thread leaves without disconnecting it
			// or reporting a loss.
			if (in != reader) {
				return;
			}
			xmppDisconnect();
		}
		// Called outside the lock, so a listener that logs in again from here does not wait on it.
		sessionListener.onConnectionLost();
	}

	/** 通过已登录的连接发送; 没登录时返回false */
	public boolean sendPacket(String xml) {
		// Refuses while connecting, so a packet cannot land in the middle of the login exchange.
		if (state != STATE_LOGGED_IN) {
			return false;
		}
		try {
			write(xml);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "send failed", e);
			return false;
		}
	}

	/**
	 * 发送聊天消息: &lt;message id to from type='chat' msgtype [nick fileid reclen]&gt;&lt;body&gt;…&lt;/body&gt;&lt;/message&gt;
	 */
	public boolean xmppSendMessage(Message msg) {
		String to = msg.getTo();
		// A bare "1001" becomes "1001@mk" when serverName is unset; anything containing '@' or '.'
		// is left alone.
		if (to != null && !to.contains("@") && !to.contains(".")) {
			to = to + "@" + serverName();
		}
		if (TextUtils.isEmpty(msg.getMsgId())) {
			// The generated id is stored on msg, so the caller can match it later.
			msg.setMsgId(com.elvavan.cnmeach.common.util.PackactIdGenerator.getPackactIdGenerator().getPackactId(10));
		}
		StringBuilder sb = new StringBuilder("<message id='").append(escape(msg.getMsgId())).append("' to='")
				.append(escape(to)).append("' from='").append(escape(myJid + "/" + RESOURCE))
				.append("' type='chat' msgtype='").append(msg.getType()).append("'");
		appendAttr(sb, "nick", App.myVcard == null ? null : App.myVcard.getNick());
		appendAttr(sb, "fileid", msg.getChatFace() != null ? msg.getChatFace().getFileid() : msg.getFIleId());
		appendAttr(sb, "reclen", msg.getRecLen());
		appendAttr(sb, "waiter", msg.getWaiter_msg_type());
		// A null body is sent as an empty <body></body>.
		sb.append("><body>").append(escape(msg.getBody() == null ? "" : msg.getBody())).append("</body></message>");
		return sendPacket(sb.toString());
	}

	private static void appendAttr(StringBuilder sb, String name, String value) {
		// Null or empty values leave the attribute out.
		if (!TextUtils.isEmpty(value)) {
			sb.append(' ').append(name).append("='").append(escape(value)).append("'");
		}
	}

	static String escape(String s) {
		if (s == null) {
			return "";
		}
		// & is replaced first, so the entities made by the later replaces are not escaped again;
		// "a<b" becomes "a&lt;b", and null becomes "".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	public synchronized void xmppDisconnect() {
		// State changes first, so sendPacket stops accepting packets before the socket goes.
		state = STATE_DISCONNECTED;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		socket = null;
		writer = null;
	}

	/** 读取当前节点的文本, 直到它的结束标签 */
	String readElementText(XmlReader xml) throws IOException {
		String startNodeName = xml.getName();
		StringBuilder text = new StringBuilder();
		int op = xml.next();
		// Text events carry a null name, so only an element with the starting name ends the loop;
		// text of every nested element is appended.
		while (!startNodeName.equals(xml.getName())) {
			if (op == XmlReader.TEXT) {
				text.append(xml.getText());
			}
			op = xml.next();
		}
		return text.toString();
	}

	void closeSocket(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	static void sendIq(boolean set, String to, String ns, String... nameValues) {
		ArrayList<IqChild> list = new ArrayList<IqChild>();
		// Arguments are read as name/value pairs, so ("start", "0", "count", "20") gives two
		// children; an unpaired last argument is ignored.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			IqChild child = new IqChild(nameValues[i]);
			child.setValue(nameValues[i + 1]);
			list.add(child);
		}
		IqPacketSender.send(set ? IqPacketSender.createSetIq(list, to, ns) : IqPacketSender.createGetIq(list, to, ns));
	}

	public void xmppRequestMyInfo(String username) {
		sendIq(false, IQTo.VCARD2, "jabber:iq:moblove:uservcard1", "username", username);
	}

	public void xmppRequestMiniVcard(String jid) {
		sendIq(false, IQTo.VCARD, IQNameSpace.NS_MINI_VCARD, "jid", jid);
	}

	public void xmppRequestOrgZhaoMuInfo() {
		// This request has no children, only the namespace.
		sendIq(false, IQTo.ORG, "jabber:iq:organzations:recruit:home");
	}

	public void xmppRequestOrgZhaoMuListInfo(String start, String count) {
		sendIq(false, IQTo.ORG, "jabber:iq:organzations:recruit:list", "start", start, "count", count);
	}

	public void xmppSetOrgZhaomu(String msg) {
		sendIq(true, IQTo.ORG, "jabber:iq:organzations:recruit:send", "msg", msg);
	}

	public void xmppRequestNewRechargeList() {
		sendIq(false, IQTo.PROPS, IQNameSpace.NS_CHARGE_AMOUNT_LIST);
	}

	public void xmppKgeHistoryList(String jid, String start, String count) {
		sendIq(false, IQTo.ORGRANK, IQNameSpace.NS_KGE_HISTORY, "jid", jid, "start", start, "count", count);
	}

	public void xmppGetInterestedList(String sex, String start, String count) {
		sendIq(false, IQTo.VCARD, IQNameSpace.NS_GET_INTERESTED_LIST, "sex", sex, "start", start, "count", count);
	}

	public void xmppGameParkHotHint() {
		sendIq(false, IQTo.VCARD2, IQNameSpace.GAME_PARK_HOT_HINT);
	}

	/** 礼物已经通过http送出, 再告诉对方: &lt;message to type='chat' msgtype='gift'&gt;&lt;gift id anonymous/&gt;&lt;/message&gt; */
	public void xmppGiveGift(String jid, String giftId, boolean anonymous) {
		// Unlike xmppSendMessage, only a missing '@' adds the domain; anonymous goes out as 1 or
		// 0.
		String to = jid != null && !jid.contains("@") ? jid + "@" + serverName() : jid;
		sendPacket("<message to='" + escape(to) + "' type='chat' msgtype='gift'><gift id='" + escape(giftId)
				+ "' anonymous='" + (anonymous ? 1 : 0) + "'/></message>");
	}
}
