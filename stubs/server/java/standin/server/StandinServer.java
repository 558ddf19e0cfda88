// Stand-in server for the app (plain JDK): distributor, XMPP over TLS and HTTP API on 127.0.0.1.
package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Started in-process ({@link #start()}, {@link #stop()}) or by itself:
 * {@code java -cp <classes> standin.server.StandinServer [distributorPort tlsPort httpPort]} (default 15050 5454 18080;
 * 0 = a free port).
 */
public final class StandinServer {
	public static final String DOMAIN = "mk";
	public static final String HOST = "127.0.0.1";

	/** The ports in use. */
	public static final class Ports {
		public final int distributor, tls, http;

		Ports(int distributor, int tls, int http) {
			this.distributor = distributor;
			this.tls = tls;
			this.http = http;
		}

		@Override
		public String toString() {
			return "distributor=" + distributor + " tls=" + tls + " http=" + http;
		}
	}

	private static Store store;
	private static Ports ports;
	private static ServerSocket distributor;
	private static XmppServer xmpp;
	private static HttpApi http;
	private static ExecutorService pool;
	/** Made once per process: keytool takes a second or two. */
	private static SSLContext ssl;

	public static synchronized Ports start() throws Exception {
		return start(0, 0, 0);
	}

	/** Starts on the given ports (0 = free ones); a second call returns the running server's ports. */
	public static synchronized Ports start(int distributorPort, int tlsPort, int httpPort) throws Exception {
		if (ports != null) return ports;
		InetAddress lo = InetAddress.getByName(HOST);
		store = new Store();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-server");
			t.setDaemon(true);
			return t;
		});
		http = new HttpApi(store, lo, httpPort, pool);
		if (ssl == null) ssl = sslContext();
		xmpp = new XmppServer(store, ssl, lo, tlsPort, pool);
		distributor = new ServerSocket(distributorPort, 50, lo);
		ports = new Ports(distributor.getLocalPort(), xmpp.port(), http.port());
		pool.execute(() -> {
			while (!distributor.isClosed()) {
				try {
					Socket s = distributor.accept();
					pool.execute(() -> dispatch(s));
				} catch (IOException e) {
					// closed
				}
			}
		});
		log("started " + ports);
		return ports;
	}

	public static synchronized void stop() {
		if (ports == null) return;
		try {
			distributor.close();
		} catch (IOException e) {
			// already closed
		}
		xmpp.close();
		http.close();
		pool.shutdownNow();
		ports = null;
		store = null;
	}

	public static synchronized Ports ports() {
		return ports;
	}

	/** What the server holds; tests and the launch read it, and credit balances or mark orders paid through it. */
	public static synchronized Store store() {
		return store;
	}

	/**
	 * A system notice into the user's inbox of that kind ("system", "orgmsg", "petmsg"… as TalreraService routes them;
	 * "assistant" is the secretary, whose messages are type 32): a message from the service JID "kind.mk"; url (may be
	 * null) is the notice's link.
	 */
	public static synchronized void notice(String username, String kind, String body, String url) {
		xmpp.deliverOrKeep(username, new Xml("message").a("id", "n" + store.newId()).a("from", kind + "." + DOMAIN)
				.a("to", username + "@" + DOMAIN).a("type", "headline").a("msgtype", "assistant".equals(kind) ? "32" : null)
				.a("url", url).add("body", body));
	}

	/** A server push to the user: an empty {@code <query xmlns>} from "from.mk" (e.g. loginprocess's daily sign-in prompt jabber:iq:moblove:login:award:take). */
	public static synchronized void push(String username, String from, String xmlns) {
		xmpp.push(username, from + "." + DOMAIN, new Xml("query").a("xmlns", xmlns));
	}

	/** A server push of a whole query, e.g. jabber:iq:dating:get:multipartner naming a dating partner in an {@code <item jid nick avatar/>}. */
	public static synchronized void push(String username, String from, Xml query) {
		xmpp.push(username, from + "." + DOMAIN, query);
	}

	/** The distributor: one lenient {@code <query .../>} in, one {@code <dispatcher>} line out. */
	private static void dispatch(Socket s) {
		try (Socket sock = s) {
			sock.setSoTimeout(15000);
			Xml q = new Xml.XmlIn(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8)).element();
			log("distributor <- " + q);
			String base = "http://" + HOST + ":" + ports.http;
			Xml d = new Xml("dispatcher");
			d.add(new Xml("version").a("ver", store.latestVersion != null ? store.latestVersion : q == null || q.attr("version") == null ? "V1.0.0" : q.attr("version"))
					.a("url", base + "/app.apk#" + base + "/icon.png").a("mustupdate", "0").t(store.releaseNotes));
			d.add(new Xml("imserver").a("ip", HOST).a("port", ports.tls).a("httpport", ports.http).a("domain", DOMAIN));
			d.add(new Xml("tls").a("url", ports.tls));
			d.add(new Xml("mediaserver").a("ip", HOST).a("port", ports.http).a("serverip", HOST));
			d.add(new Xml("giftserver").a("listurl", base + "/gift/list").a("manageurl", base + "/gift/manage"));
			d.add(new Xml("news").a("url", base + "/news"));
			for (String e : new String[] { "extendchargeEx2", "extendlbsEx", "extendotherEx", "taskEx", "ranking",
					"unionchargeEx", "pointmarketEx", "gameEx", "mobiledomainEx" }) {
				d.add(new Xml(e).a("url", base));
			}
			d.add(new Xml("uploadurlEx").a("url", base + "/qiniu/upload_key"));
			d.add(new Xml("httpgetroster").a("url", base + "/roster"));
			d.add(new Xml("inithotusers").a("url", base + "/IMExtendWebService/servlet/InitHotFriendServlet"));
			d.add(new Xml("welcomeurlEx").a("url", base + "/welcome"));
			d.add(new Xml("welcomever").a("url", "0"));
			d.add(new Xml("coveract").a("url", base + "/coveract"));
			d.add(new Xml("blogver").a("url", "0"));
			d.add(new Xml("introver").a("url", "0"));
			d.add(new Xml("delaymax").a("url", "10"));
			d.add(new Xml("delaymin").a("url", "3"));
			String reply = d.toString();
			OutputStream out = sock.getOutputStream();
			out.write(reply.getBytes(StandardCharsets.UTF_8));
			out.flush();
			log("distributor -> " + reply);
			sock.shutdownOutput();
		} catch (IOException e) {
			log("distributor: " + e);
		}
	}

	/** A self-signed certificate for 127.0.0.1, made by the JDK's keytool into a temporary PKCS12 file. */
	private static SSLContext sslContext() throws Exception {
		File ks = File.createTempFile("standin", ".p12");
		ks.delete();
		ks.deleteOnExit();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=ip:" + HOST, "-storetype", "PKCS12",
				"-keystore", ks.getPath(), "-storepass", "standin", "-keypass", "standin")
				.redirectErrorStream(true).start();
		byte[] outText = p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) throw new IOException("keytool failed: " + new String(outText));
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, "standin".toCharArray());
		}
		ks.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "standin".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	static void log(String s) {
		if (!Boolean.getBoolean("standin.quiet")) System.out.println("[standin] " + s);
	}

	public static void main(String[] args) throws Exception {
		// by itself it listens where the app looks by default: distributor 15050 (XmppAdapter), TLS 5454 (ConnectTask)
		int d = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.distributor", 15050);
		int t = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("standin.tls", 5454);
		int h = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("standin.http", 18080);
		System.out.println(start(d, t, h));
		Thread.currentThread().join();
	}
}
