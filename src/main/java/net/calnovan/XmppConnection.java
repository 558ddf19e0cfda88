/*
 * Manages one TLS XMPP connection. connect stores the host, login data and callback, then starts a
 * thread running ConnectTask, which opens the socket and calls openStream and readLoop here.
 * openStream writes the stream header and reads characters until the server's header ends.
 * readLoop walks top-level elements and hands each iq to parseIq, which dispatches it through
 * IqDispatcher with the raw buffered text. The socket, stream and reader fields are shared with
 * ConnectTask and torn down by closeStreams and closeSockets.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class XmppConnection {
	private static XmppConnection instance = null;
	String host;
	private String domain = "mk";
	private Socket socket;
	private String userName;
	XmlReader xmlReader;
	XmlWriter2 xmlWriter;
	String loginInfo;
	private EventCallback callback = null;
	private Runnable connectTask = new ConnectTask(this);
	private Thread connectThread;
	/**
	 * Holds the character read just before the current one in readStreamHeader, so the quote that
	 * comes before > can be spotted.
	 */
	int lastChar = -1; // 上一个读到的字符 
	private String deviceId;
    private IqDispatcher iqDispatcher = new IqDispatcher();
    SSLSocket sslSocket;
    SSLContext sslContext;
    InputStream inputStream;
    OutputStream outputStream;
	public static XmppConnection getInstance(){
		if(XmppConnection.instance == null)
			XmppConnection.instance = new XmppConnection();
		return XmppConnection.instance;
	}
	public  void connect(final String host, final String userName,
			 final String loginInfo,
			 final String deviceId, EventCallback callback){
		this.closeStreams();
		this.closeSockets();
		this.deviceId = deviceId;
		this.host = host;
		this.userName = userName;
		this.loginInfo = loginInfo;
		this.callback = callback;
		// 上一个连接的线程结束时会关闭流和socket, 等它结束再开新的, 免得关掉新连接
		if (connectThread != null) {
			try {
				// The wait is capped at 2000 ms, and if the old thread is still running the new
				// one starts anyway.
				connectThread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		connectThread = new Thread(connectTask);
		connectThread.start();
	}
	
	/** read loop 在给定的线程里做循环
	 * @throws IOException */
	final void readLoop() throws IOException {
		// read xml loop
		while(xmlReader.next() == XmlPullParser.START_TAG){
			// Non-iq elements are consumed in full by skipElement, and the loop ends at the first
			// event that is not a start tag.
			if (xmlReader.getName().equals("iq")) {
				parseIq();
			} else{
				skipElement();
			}
		}
		xmlReader.close();
	}
	/** skip element */
	private void skipElement() throws IOException{
		// Recurses on nested start tags, so it returns just after the END_TAG that closes the
		// element it was called in.
		while(true){
			int eventType = xmlReader.next();
			if(eventType == XmlPullParser.END_TAG)
				break;
			if(eventType == XmlPullParser.START_TAG){
				skipElement();
			}
		}
	}
	/** parse iq */
	private void parseIq() throws IOException{
		IqRequest iq = null;
		String ele = xmlReader.getAttribute("type");
		String iqId = xmlReader.getAttribute("id");
		String from = xmlReader.getAttribute("from");
		String to = xmlReader.getAttribute("to");
		IQType iqType = parseIqType(ele);
		iq = new IqRequest(from, to, iqId);
		iq.setIq(iqType);
		while (true) {
			xmlReader.next();
			String tag = xmlReader.getName();
			if (tag != null) {
				// The IqRequest content is set from the xmlns attribute read at the query tag or
				// the ping tag.
				if (xmlReader.getType() == XmlPullParser.START_TAG && tag.equals("query")) {
					String ns = xmlReader.getAttribute("xmlns");
					iq.setContent(ns);
				} else if (xmlReader.getType() == XmlPullParser.END_TAG && tag.equals("ping")){
					String ns = xmlReader.getAttribute("xmlns");
					iq.setContent(ns);
				} else if (xmlReader.getType() == XmlPullParser.END_TAG && tag.equals("iq")){
					// At the closing iq tag the whole buffered text is dispatched, the buffer is
					// logged and emptied, and the sockets are closed, so the connection ends after
					// the first complete iq.
					iqDispatcher.dispatchSimple(iq, xmlReader.buf.toString(), this.callback);
					logAndClearBuffer();
					closeSockets();
					break;
				}
			}
		}
	}
	/** 打开流, 只有发送成功才会返回true; */
	final boolean openStream() {
		boolean active = false;
		// The header sent looks like <stream:stream ... to='mk' timestamp='…' deviceid='…'
		// version='1.0'>, with deviceid left out when empty.
		String timeStamp = System.currentTimeMillis() + "";
		String stream = "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='"
				+ domain;
		stream += "'";
		stream += " timestamp='" + timeStamp + "'";
		if (!StringUtil.isEmpty(deviceId)) {
			stream += " deviceid='" + deviceId + "'";
		}
		stream += " version='1.0'>";
		try {
			outputStream.write(stream.getBytes());
			Mylog2.logDebug("SEND: " + stream);
		} catch (IOException e) {
			return active;
		}
		try {
			outputStream.flush();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
	
		// Reading the server's header consumes it before readLoop starts, and clearing the buffer
		// keeps it out of the first dispatched iq.
		readStreamHeader();
		
		logAndClearBuffer();

		return true;
	}
	/**
	 * 读到stream header了
	 */
	private boolean readStreamHeader() {
		int i = -1;
		while(true){
			lastChar = i;
			try {
				i = xmlReader.getNextCharacter();
				// Stops at the first > that directly follows a single quote, as in version='1.0'>.
				// An IOException returns false instead.
				if (i == '>') {
					if (lastChar == '\'')
						return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	private void logAndClearBuffer() {
		Mylog2.logDebug("RECV: " + xmlReader.buf.toString());
		// 清空一下buff
		if (xmlReader != null && xmlReader.buf != null) {
			xmlReader.buf.setLength(0);
		}
	}

	/**
	 * 关闭所有socket
	 */
	final void closeSockets() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		
		if(sslSocket != null)
		{
			try {
				sslSocket.close();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		}
	}
	final void closeStreams() {
		
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		if (xmlReader != null) {
			xmlReader.close();
		}
		if (xmlWriter != null) {
			xmlWriter.close();
		}
		xmlReader = null;
		xmlWriter = null;
	}

	/**
	 * 解析IQ类型
	 */
	private IQType parseIqType(String ele) {
		IQType iqType = null;
		if (!TextUtils.isEmpty(ele)) {
			if (ele.equals("error")) {
				iqType = IQType.ERROR;
			} else if (ele.equals("set")) {
				iqType = IQType.SET;
			} else if (ele.equals("get")) {
				iqType = IQType.GET;
			} else if (ele.equals("result")) {
				iqType = IQType.RESULT;
			}
		}

		return iqType;
	}

}
