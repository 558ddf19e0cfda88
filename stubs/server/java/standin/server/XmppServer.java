// Stand-in server for the app (plain JDK): the XMPP server over implicit TLS (login, register, IQ by namespace, message relay).
package standin.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * One TLS connection is one stream: the client header, then stanzas, each written back on one line with
 * single quotes. A connection that sends one IQ before logging in (XmppConnection's one-shot mode) just
 * gets its reply; the client closes it.
 */
final class XmppServer {
	private final Store store;
	private final SSLServerSocket server;
	private final IqHandlers iq;
	/** Logged-in sessions by bare username. */
	final Map<String, Set<Session>> online = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong(1);

	XmppServer(Store store, SSLContext ctx, InetAddress host, int port, ExecutorService pool) throws IOException {
		this.store = store;
		this.iq = new IqHandlers(store, this);
		server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50, host);
		pool.execute(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					pool.execute(new Session(s));
				} catch (IOException e) {
					// closed
				}
			}
		});
	}

	int port() {
		return server.getLocalPort();
	}

	void close() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		for (Set<Session> set : online.values()) for (Session s : set) s.close();
	}

	boolean isOnline(String username) {
		Set<Session> set = online.get(username);
		return set != null && !set.isEmpty();
	}

	/** Sends a stanza to every session of the user; false when none is online. */
	boolean deliver(String username, Xml stanza) {
		Set<Session> set = online.get(username);
		boolean sent = false;
		if (set != null) for (Session s : set) sent |= s.send(stanza);
		return sent;
	}

	/** Delivers, or keeps the stanza until the user logs in. */
	void deliverOrKeep(String username, Xml stanza) {
		if (!deliver(username, stanza)) {
			Store.Account to = store.get(username);
			if (to != null) synchronized (to.offline) {
				to.offline.add(stanza);
			}
		}
	}

	/** A server push: {@code <iq type='set' id to from><query xmlns>...</query></iq>}. */
	void push(String username, String from, Xml query) {
		deliverOrKeep(username, new Xml("iq").a("type", "set").a("id", "push" + ids.getAndIncrement())
				.a("from", from).a("to", username + "@" + StandinServer.DOMAIN).add(query));
	}

	final class Session implements Runnable {
		private final Socket socket;
		private OutputStream out;
		volatile String user;
		volatile String resource = "android";
		/** Set at login: stored stanzas go out after the login reply. */
		private volatile Store.Account flushAfter;

		Session(Socket socket) {
			this.socket = socket;
		}

		String fullJid() {
			return user + "@" + StandinServer.DOMAIN + "/" + resource;
		}

		@Override
		public void run() {
			try {
				socket.setSoTimeout(0);
				out = socket.getOutputStream();
				Xml.XmlIn in = new Xml.XmlIn(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				Xml x;
				while ((x = in.element()) != null) {
					StandinServer.log("xmpp <- " + (user == null ? "" : user + " ") + (x.open ? "<" + x.name + " " + x.attrs + ">" : x));
					switch (x.name) {
					case "stream:stream":
						// the header ends in ' followed by >, which XmppConnection.readStreamHeader waits for
						sendRaw("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='s"
								+ ids.getAndIncrement() + "' from='" + StandinServer.DOMAIN + "' version='1.0'>");
						break;
					case "iq":
						Xml reply = iq.handle(this, x);
						if (reply != null) send(reply);
						break;
					case "message":
						message(x);
						break;
					case "auth":
						sasl(x);
						break;
					default:
						// presence and the rest: nothing to answer
					}
					if (flushAfter != null) {
						Store.Account acc = flushAfter;
						flushAfter = null;
						flushOffline(acc);
					}
				}
			} catch (IOException e) {
				StandinServer.log("xmpp: " + (user == null ? "" : user + " ") + e);
			} finally {
				close();
			}
		}

		/** Relays a chat message: from is set to the sender, kept for the receiver when offline. */
		private void message(Xml m) {
			if (user == null) return;
			String to = Store.bare(m.attr("to"));
			m.a("from", fullJid());
			if (m.attr("id") == null) m.a("id", "m" + ids.getAndIncrement());
			store.messages.add(m);
			if (to == null || store.get(to) == null) {
				// kept, but delivered to no one (a service such as the secretary waiter.mk); the app reads
				// every message as a chat message, so nothing goes back
				StandinServer.log("xmpp: kept, no user " + to);
				return;
			}
			deliverOrKeep(to, m);
		}

		/** SASL PLAIN, for a client that logs in the standard way: base64 of authzid NUL user NUL password. */
		private void sasl(Xml a) {
			String ns = "urn:ietf:params:xml:ns:xmpp-sasl";
			String[] parts = new String[0];
			try {
				parts = new String(Base64.getMimeDecoder().decode(a.text.trim()), StandardCharsets.UTF_8).split("\0");
			} catch (IllegalArgumentException e) {
				// stays empty
			}
			Store.Account acc = parts.length >= 3 ? iq.check(parts[1], parts[2]) : null;
			if (acc == null) {
				send(new Xml("failure").a("xmlns", ns).add(new Xml("not-authorized")));
			} else {
				send(new Xml("success").a("xmlns", ns));
				login(acc);
			}
		}

		/** Marks the session logged in; stored messages and pushes follow the caller's reply. */
		void login(Store.Account acc) {
			if (user != null) logout();
			user = acc.username;
			acc.lastLogin = System.currentTimeMillis();
			online.computeIfAbsent(user, k -> new CopyOnWriteArraySet<>()).add(this);
			flushAfter = acc;
			// the organization information (what creating one costs and needs) follows every login reply
			synchronized (acc.offline) {
				acc.offline.add(new Xml("iq").a("type", "set").a("id", "push" + ids.getAndIncrement())
						.a("from", "organizations@" + StandinServer.DOMAIN).a("to", acc.jid()).add(iq.orgInfor(acc)));
				// the daily sign-in prompt, while today is not signed: the sign-in page in the answer's shape, which the
				// app keeps (a sticky LoginAwardEvent) for the home screen that opens after the login
				if (!acc.profile.containsKey("sign." + java.time.LocalDate.now())) {
					acc.offline.add(iq.handle(this, new Xml("iq").a("type", "get").a("id", "push" + ids.getAndIncrement())
							.a("to", "loginprocess@" + StandinServer.DOMAIN).add(new Xml("query").a("xmlns", "jabber:iq:login:sign:reward:list"))));
				}
			}
		}

		void flushOffline(Store.Account acc) {
			List<Xml> kept;
			synchronized (acc.offline) {
				kept = new ArrayList<>(acc.offline);
				acc.offline.clear();
			}
			for (Xml x : kept) send(x);
		}

		private void logout() {
			Set<Session> set = online.get(user);
			if (set != null) set.remove(this);
		}

		boolean send(Xml x) {
			return sendRaw(x.toString());
		}

		synchronized boolean sendRaw(String s) {
			try {
				out.write(s.getBytes(StandardCharsets.UTF_8));
				out.flush();
				StandinServer.log("xmpp -> " + (user == null ? "" : user + " ") + s);
				return true;
			} catch (IOException | RuntimeException e) {
				return false;
			}
		}

		void close() {
			if (user != null) logout();
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
