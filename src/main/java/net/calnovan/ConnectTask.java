/*
 * Runs on the connection thread. It opens a TLS socket to owner.host, wires the socket's streams
 * into the owner's XML reader and writer, sends the stream header and then the login data, and
 * blocks in the owner's readLoop. It writes straight into XmppConnection's package fields, and its
 * finally block always closes the owner's streams and sockets when the loop ends or throws.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.Mylog;
import com.talrera.lib.http.SSLContextUtil;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class ConnectTask implements Runnable{
	final XmppConnection owner;
	ConnectTask(XmppConnection owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			// The port defaults to 5454 and is replaced by the cached MyConstants.SAVE_TLS_PORT
			// value when App.settings exists; it is parsed with Integer.parseInt further down.
			String tlsPort = "5454";
			if(App.settings != null)
			{
				tlsPort = App.settings.getString(MyConstants.SAVE_TLS_PORT, "5454");		
				Mylog.e("OpenStreamUtil", "---tlsPort--从缓存取的-" + tlsPort);
			}
			else
			{
				Mylog.e("OpenStreamUtil", "App.settings---为空了");
			}	
		
			owner.sslContext = SSLContextUtil.getDefaultSLLContext();
			SSLSocketFactory sslFactory = owner.sslContext.getSocketFactory();
			owner.sslSocket = (SSLSocket) sslFactory.createSocket();
			final String[] cipherSuites = owner.sslSocket.getEnabledCipherSuites();


			owner.sslSocket.setEnabledCipherSuites(cipherSuites);

			owner.sslSocket.setUseClientMode(true);
	
			InetSocketAddress sa = new InetSocketAddress(owner.host,Integer.parseInt(tlsPort));

			// The connect attempt waits at most 10000 ms.
			owner.sslSocket.connect(sa, 10000);

			owner.inputStream = owner.sslSocket.getInputStream();
			owner.outputStream = owner.sslSocket.getOutputStream();
			
			Mylog.e("OpenStreamUtil", "-OpenStreamUtil-连接服务器-tls-》" + owner.host + "--端口--" + tlsPort);
	
		} catch (IOException e) {

			e.printStackTrace();
		}

		try {
			owner.xmlWriter = new XmlWriter2(owner.outputStream);
			owner.xmlReader = new XmlReader(owner.inputStream);
			
			if (owner.xmlWriter != null) {
				// Login info is sent only when openStream has both written and flushed the header.
				if (owner.openStream()){
					owner.xmlWriter.send(owner.loginInfo);
				}
			}

			owner.readLoop();
		} catch (Exception e2) {

			e2.printStackTrace();
		} finally {
			owner.closeStreams();
			owner.closeSockets();
		}
	}
}
