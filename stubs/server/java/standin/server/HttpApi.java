// Stand-in server for the app (plain JDK): the HTTP API and media server (com.sun.net.httpserver).
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPOutputStream;

/**
 * The paths HttpDataHelper, AdHttpHelper, the upload helpers and the media players call. Status answers go in
 * response headers ({@code code: 200} ...), lists as one-line XML, tokens and ads as JSON. Parameters are read
 * from the query string and from a form body.
 */
final class HttpApi {
	private final Store store;
	private final HttpServer server;
	/** Upload tokens handed out, to the file ext each was asked for. */
	private final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();
	/** WeChat access tokens handed out by the sign-in stand-in (/sns/), to the openid each names. */
	private final Map<String, String> wxTokens = new java.util.concurrent.ConcurrentHashMap<>();

	HttpApi(Store store, InetAddress host, int port, ExecutorService pool) throws IOException {
		this.store = store;
		server = HttpServer.create(new InetSocketAddress(host, port), 50);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void close() {
		server.stop(0);
	}

	/** One request: what came in and what goes out. */
	private static final class Call {
		final HttpExchange ex;
		final Map<String, String> p = new LinkedHashMap<>();
		byte[] body;
		int status = 200;
		String type = "text/xml; charset=utf-8";
		byte[] out = new byte[0];

		Call(HttpExchange ex) {
			this.ex = ex;
		}

		String p(String k) {
			String v = p.get(k);
			if (v == null) v = ex.getRequestHeaders().getFirst(k);
			return v == null ? "" : v;
		}

		int i(String k, int def) {
			return (int) Store.parseLong(p(k), def);
		}

		Call header(String k, Object v) {
			if (v != null) ex.getResponseHeaders().set(k, String.valueOf(v));
			return this;
		}

		Call code(int code) {
			return header("code", code);
		}

		Call text(String s) {
			out = s.getBytes(StandardCharsets.UTF_8);
			return this;
		}

		Call json(String s) {
			type = "application/json; charset=utf-8";
			return text(s);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Call c = new Call(ex);
		try {
			c.body = ex.getRequestBody().readAllBytes();
			parse(ex.getRequestURI().getRawQuery(), c.p);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parse(new String(c.body, StandardCharsets.UTF_8), c.p);
			route(ex.getRequestURI().getPath(), c);
		} catch (RuntimeException e) {
			c.status = 500;
			c.text(String.valueOf(e));
		}
		StandinServer.log("http " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + c.status + " "
				+ ex.getResponseHeaders().getFirst("code") + (c.out.length < 400 && !c.type.startsWith("application/octet") ? " " + new String(c.out, StandardCharsets.UTF_8) : ""));
		ex.getResponseHeaders().set("Content-Type", c.type);
		ex.sendResponseHeaders(c.status, c.out.length == 0 ? -1 : c.out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(c.out);
		}
	}

	private static void parse(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) return;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private void route(String path, Call c) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/MediaServerMblove/servlet/Proxy/") || path.startsWith("/media/")) {
			media(last, c);
			return;
		}
		switch (path) {
		case "/qiniu/upload_key":
			// the upload token: the stand-in's own, good for /upload, in Qiniu's shape (access key:sign:url-safe base64 policy)
			String policy = "{\"scope\":\"" + js(c.p("bucket").isEmpty() ? "imeach" : c.p("bucket")) + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
			// The middle part is a store id plus the nano time, not the HMAC-SHA1 of the encoded
			// policy that Qiniu signs with. A token is therefore good only because it sits in the
			// tokens map, and the deadline in its policy is never checked.
			String token = "standin:" + store.newId() + "-" + Long.toHexString(System.nanoTime()) + ":"
					+ java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
			tokens.put(token, c.p("ext"));
			c.json("{\"code\":0,\"token\":\"" + token + "\",\"msg\":\"ok\",\"url\":\"http://" + StandinServer.HOST + ":" + port() + "/upload\"}");
			return;
		case "/": // Qiniu's upload host takes the form at its root
		case "/upload":
			upload(c);
			return;
		case "/game/apk": {
			// a game's package
			Map<String, String> game = null;
			for (Map<String, String> g : store.games) if (c.p("game_id").equals(g.get("game_id"))) game = g;
			if (game == null) {
				c.status = 404;
				return;
			}
			c.type = "application/vnd.android.package-archive";
			c.out = ("standin game " + game.get("name")).getBytes(StandardCharsets.UTF_8);
			return;
		}
		case "/app.apk":
			// the latest release's package (the distributor's version url)
			c.type = "application/vnd.android.package-archive";
			c.out = ("standin apk " + store.latestVersion).getBytes(StandardCharsets.UTF_8);
			return;
		case "/IMExtendWebService/servlet/HomePageUsersServlet":
			homePageUsers(c);
			return;
		case "/IMExtendWebService/servlet/NearbyUsersServlet":
			nearbyUsers(c);
			return;
		case "/IMExtendWebService/servlet/FindPasswordServlet": {
			boolean known = false;
			for (Store.Account a : store.accounts.values()) known |= c.p("email").equalsIgnoreCase(a.profile.getOrDefault("email", ""));
			c.code(known ? 200 : 201);
			return;
		}
		case "/checkemail": {
			String email = c.p("email").isEmpty() ? new String(c.body, StandardCharsets.UTF_8).replaceFirst("^email=", "") : c.p("email");
			boolean exist = false;
			for (Store.Account a : store.accounts.values()) exist |= email.equalsIgnoreCase(a.profile.getOrDefault("email", ""));
			c.type = "text/plain; charset=utf-8";
			c.text(exist ? "exist" : "notexist");
			return;
		}
		case "/IMExtendWebService/servlet/LbsServlet": {
			Store.Account a = store.get(c.p("username"));
			if (a == null) {
				c.code(404);
				return;
			}
			a.lat = Double.parseDouble(c.p("lat").isEmpty() ? "0" : c.p("lat"));
			a.lng = Double.parseDouble(c.p("lng").isEmpty() ? "0" : c.p("lng"));
			c.code(200);
			return;
		}
		case "/IMExtendWebService/servlet/LiveServlet": { // the live room page of a user (username DES-sealed)
			Store.Account a = store.get(Store.plain(c.p("username")));
			if (a == null) {
				c.code(404);
				return;
			}
			c.json("{\"code\":0,\"url\":\"http://" + StandinServer.HOST + ":" + port() + "/live?u=" + a.username + "\"}");
			return;
		}
		case "/IMExtendWebService/servlet/AppointServlet":
			gzip(c, "<appointments></appointments>");
			return;
		case "/IMExtendWebService/servlet/InitHotFriendServlet":
		case "/Charge/yuanbao.action":
			c.code(store.get(c.p("username")) == null ? 404 : 200);
			return;
		case "/Charge/giftsend.action":
			giftSend(c, false);
			return;
		case "/Charge/bag.action": // bagtype "give" gives a gift from the bag, any other buys one into it
			giftSend(c, !"give".equals(c.p("bagtype")));
			return;
		case "/Charge/propsbuy.action":
			propsBuy(c);
			return;
		case "/IMExtendWebService/servlet/GoldServlet":
			spend(c, store.get(c.p("username")), c.p("type"), 405);
			return;
		case "/Charge/yeepay.action":
		case "/Charge/alipaynew.action":
		case "/Charge/weixin.action":
		case "/Charge/weixin2.action":
		case "/Charge/unioncom.action":
		case "/Charge/chinamoblie.action":
		case "/IMExtendWebService/servlet/GoogleChargeServlet":
		case "/pay/unionpay/action/purchase.php":
			order(c, last);
			return;
		case "/Charge/productorder.action": {
			Map<String, String> o = store.orders.get(c.p("orderid"));
			c.header("orderid", c.p("orderid"));
			// unpaid until a test marks the order paid: only then 200
			c.header("status", o == null ? 404 : "1".equals(o.get("status")) ? 200 : 402).header("cardstatus", o == null ? "" : o.get("status"));
			return;
		}
		case "/Task/reward.action": {
			// a task held for the user (profile "<tasktype>:<taskid>" = 1 done, 2 to do, 3 claimed) pays its price once done
			Store.Account a = store.get(c.p("username"));
			String key = c.p("tasktype") + ":" + c.p("taskid");
			if (a == null || !a.profile.containsKey(key)) break;
			if (!"1".equals(a.profile.get(key))) {
				c.code(101);
				return;
			}
			long gold = store.prices.getOrDefault(c.p("taskid"), 0L);
			a.profile.put(key, "3");
			store.credit(a.username, gold);
			c.header("gold", gold);
			return;
		}
		default:
		}
		if (path.startsWith("/task/") && path.contains("_list/index/")) {
			// a task list: the tasks of its type held in the user's profile (see /Task/reward.action), each with where its
			// goto button leads (profile "redirect:<id>")
			String type = path.contains("/daily_list/") ? "dailytask:" : path.contains("/level_list/") ? "leveltask:" : "xmission:";
			Store.Account a = store.get(last);
			StringBuilder list = new StringBuilder();
			for (Map.Entry<String, String> e : a == null ? new java.util.HashMap<String, String>().entrySet() : a.profile.entrySet()) {
				if (!e.getKey().startsWith(type)) continue;
				String id = e.getKey().substring(type.length());
				// the task's own fields (task_name, redirect...) from the catalogue; a level step is claimed by its step id
				Map<String, String> t = Store.map("task_name", id, "task_step_id", type.equals("leveltask:") ? id : null);
				t.putAll(store.tasks.getOrDefault(id, Map.of()));
				list.append(list.length() == 0 ? "" : ",").append("{\"task_id\":\"").append(id)
						.append("\",\"task_status\":\"").append(e.getValue()).append("\",\"status\":\"").append(e.getValue())
						.append("\",\"addgold\":\"").append(store.prices.getOrDefault(id, 0L)).append("\"");
				for (Map.Entry<String, String> f : t.entrySet()) list.append(",\"").append(f.getKey()).append("\":\"").append(js(f.getValue())).append("\"");
				list.append("}");
			}
			c.json("{\"code\":200,\"data\":[" + list + "]}");
			return;
		}
		switch (path) {
		case "/IMExtendWebService/servlet/AwardServlet":
		case "/Charge/task.action":
		case "/Task/reward.action":
		case "/Task/share.action":
			// no award or task is held for anyone: nothing to hand out
			c.code(store.get(c.p("username")) == null ? 404 : 201).header("gold", 0);
			return;
		case "/roster":
			roster(c);
			return;
		case "/game/list":
		case "/game/notify_read":
		case "/game/stat_click":
			game(path, c);
			return;
		case "/ad/cover":
			// no cover ad is held
			c.json("{}");
			return;
		case "/task/mission":
			// missions and activities: none is held, so the lists are empty and a detail is not found
			c.text("<task></task>");
			return;
		case "/task/activity":
			c.text("<activity></activity>");
			return;
		case "/code/main/getcode/":
		case "/code/main/getcode":
			captcha(c);
			return;
		case "/sns/oauth2/access_token": { // WeChat sign-in stand-in: the code from WeChat names the user (openid "o" + code); the token is the stand-in's own
			// WeChat's endpoint also requires appid, secret and grant_type, and it rejects a code
			// that is unknown or already used. This one reads only code and accepts any run of
			// letters, digits, _ and -, so the same code always gives the same openid. The reply
			// has no refresh_token.
			if (!c.p("code").matches("[0-9A-Za-z_-]+")) {
				c.json("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
				return;
			}
			String openid = "o" + c.p("code"), wxToken = "wx-" + store.newId() + Long.toHexString(System.nanoTime());
			wxTokens.put(wxToken, openid);
			c.json("{\"access_token\":\"" + wxToken + "\",\"expires_in\":7200,\"openid\":\"" + openid + "\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"u" + openid + "\"}");
			return;
		}
		case "/sns/userinfo": {
			// Here the profile is built from the openid. For code abc the openid is oabc and the
			// nickname is wxabc, sex is always 2 and headimgurl is empty. WeChat's province, city,
			// country and privilege fields are never sent.
			String openid = wxTokens.get(c.p("access_token"));
			c.json(openid == null || !openid.equals(c.p("openid")) ? "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}"
					: "{\"openid\":\"" + openid + "\",\"nickname\":\"wx" + openid.substring(1) + "\",\"sex\":2,\"headimgurl\":\"\",\"unionid\":\"u" + openid + "\"}");
			return;
		}
		case "/code/main/checkcode": {
			String session = cookie(c);
			String want = session == null ? null : captchas.remove(session);
			boolean ok = want != null && want.equalsIgnoreCase(c.p("code"));
			c.text(ok ? "<meach><result>0</result></meach>" : "<meach><result>1</result><errordesc>wrong code</errordesc></meach>");
			return;
		}
		default:
			// statistics, uninstall and register-step reports: taken and dropped
			if (path.startsWith("/recommend/")) {
				// no app is recommended
				c.text("<recdownload></recdownload>");
				return;
			}
			if (path.startsWith("/count/")) {
				c.code(200);
				return;
			}
			c.status = 404;
			c.code(404);
		}
	}

	/**
	 * The game center (JSON, code 1 = done): the games grouped by class, each with its package at /game/apk; reading the
	 * new-game notice is kept as profile "game.read" (the time), a tap as profile "game.click.<game_id>" (a count); both answer status 1.
	 */
	private void game(String path, Call c) {
		Store.Account a = store.get(c.p("username"));
		if (a == null || !a.token.equals(c.p("token"))) {
			c.json("{\"code\":0,\"msg\":\"请重新登录\"}");
			return;
		}
		if (!path.equals("/game/list")) {
			if (path.equals("/game/notify_read")) a.profile.put("game.read", String.valueOf(System.currentTimeMillis() / 1000));
			else a.profile.merge("game.click." + c.p("game_id"), "1", (x, y) -> String.valueOf(Long.parseLong(x) + 1));
			c.json("{\"code\":1,\"data\":{\"status\":1}}");
			return;
		}
		Map<String, List<Map<String, String>>> byClass = new LinkedHashMap<>();
		for (Map<String, String> g : store.games) byClass.computeIfAbsent(g.get("class_type"), k -> new ArrayList<>()).add(g);
		StringBuilder list = new StringBuilder();
		for (List<Map<String, String>> games : byClass.values()) {
			StringBuilder items = new StringBuilder();
			for (Map<String, String> g : games) items.append(items.length() == 0 ? "" : ",").append("{\"game_id\":\"").append(js(g.get("game_id")))
					.append("\",\"name\":\"").append(js(g.get("name"))).append("\",\"download_url\":\"http://").append(StandinServer.HOST).append(":")
					.append(port()).append("/game/apk?game_id=").append(js(g.get("game_id"))).append("\"}");
			list.append(list.length() == 0 ? "" : ",").append("{\"class_type\":\"").append(js(games.get(0).get("class_type")))
					.append("\",\"class_name\":\"").append(js(games.get(0).get("class_name"))).append("\",\"list\":[").append(items).append("]}");
		}
		c.json("{\"code\":1,\"msg\":\"ok\",\"data\":{\"game_list\":[" + list + "],\"banner_list\":[]}}");
	}

	private static String js(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Upload (Qiniu's form: token, key and file parts; or a raw body with token and ext in the query): the bytes are
	 * kept under the key, or a new file id; answers Qiniu's {"key": ".../fileid"}. A token must be one /qiniu/upload_key gave.
	 */
	private void upload(Call c) {
		Map<String, String> fields = new LinkedHashMap<>(c.p);
		byte[] data = c.body;
		String ct = c.ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/form-data") && ct.contains("boundary=")) {
			data = multipart(data, ct.substring(ct.indexOf("boundary=") + 9), fields);
		}
		String token = fields.getOrDefault("token", c.p("token"));
		// Qiniu verifies the token's signature and deadline against the bucket's secret key. Here
		// a token passes only by having been handed out by /qiniu/upload_key, and it stays usable
		// with no expiry or single-use check.
		if (!tokens.containsKey(token)) {
			c.status = 401;
			c.json("{\"error\":\"bad token\"}");
			return;
		}
		String ext = fields.getOrDefault("ext", tokens.get(token).isEmpty() ? "bin" : tokens.get(token));
		c.header("X-Reqid", Long.toHexString(System.nanoTime())); // Qiniu's request id
		String key = fields.get("key");
		// With no key, Qiniu names the file by its content hash, but here each upload gets a fresh
		// id with the token's ext, so the same bytes uploaded twice get two ids. With a key, only
		// the part after its last slash is kept, so a/x.jpg and b/x.jpg share one media entry,
		// unlike Qiniu's whole-string keys.
		String id = key != null && !key.isEmpty() ? key.substring(key.lastIndexOf('/') + 1) : "f" + store.newId() + Long.toHexString(System.nanoTime() & 0xffffff) + "." + ext;
		store.media.put(id, data);
		store.mediaType.put(id, id.endsWith(".jpg") || id.endsWith(".png") ? "image/" + id.substring(id.length() - 3).replace("jpg", "jpeg") : id.endsWith(".aac") ? "audio/aac" : "application/octet-stream");
		// Qiniu's default reply is hash and key. This reply carries code, key and fileid and no
		// hash. When no key was sent, the returned key is bucket/type/id, built from the form
		// fields with their defaults.
		c.json("{\"code\":0,\"key\":\"" + (key != null && !key.isEmpty() ? key : fields.getOrDefault("bucket", "imeach") + "/" + fields.getOrDefault("type", "file") + "/" + id) + "\",\"fileid\":\"" + id + "\"}");
	}

	/** The text parts go into fields; the file part's bytes are returned (the whole body when there is none). */
	private static byte[] multipart(byte[] body, String boundary, Map<String, String> fields) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		byte[] file = body;
		for (String part : s.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String h = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(h);
			if (h.contains("filename=")) file = content.getBytes(StandardCharsets.ISO_8859_1);
			else if (m.find()) fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return file;
	}

	/** Captcha codes by session cookie. */
	private final Map<String, String> captchas = new java.util.concurrent.ConcurrentHashMap<>();
	private final java.security.SecureRandom random = new java.security.SecureRandom();
	/** 3x5 dot patterns of the digits 0-9, one bit a dot, row by row. */
	private static final int[] DIGITS = { 0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF };

	/** A PNG of four random digits; the code is kept for the session that the cookie names. */
	private void captcha(Call c) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) code.append(random.nextInt(10));
		String session = "s" + store.newId() + Long.toHexString(random.nextLong());
		captchas.put(session, code.toString());
		int scale = 6, w = 4 * 4 * scale + scale, h = 7 * scale;
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF0F0F0 ^ random.nextInt(0x101010));
		for (int d = 0; d < 4; d++) {
			int bits = DIGITS[code.charAt(d) - '0'];
			for (int row = 0; row < 5; row++) for (int col = 0; col < 3; col++) {
				if ((bits >> (14 - row * 3 - col) & 1) == 0) continue;
				for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) {
					img.setRGB(scale + d * 4 * scale + col * scale + dx, scale + row * scale + dy, 0x203080);
				}
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(img, "png", bos);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		StandinServer.log("captcha " + session + ": " + code);
		c.header("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
		c.type = "image/png";
		c.out = bos.toByteArray();
	}

	private static String cookie(Call c) {
		String h = c.ex.getRequestHeaders().getFirst("Cookie");
		if (h == null) return null;
		for (String part : h.split(";")) {
			part = part.trim();
			if (part.startsWith("JSESSIONID=")) return part.substring(11);
		}
		return null;
	}

	private void media(String id, Call c) {
		byte[] data = store.media.get(id);
		if (data == null) {
			c.status = 404;
			return;
		}
		c.type = store.mediaType.getOrDefault(id, "application/octet-stream");
		c.out = data;
	}

	private void homePageUsers(Call c) {
		Xml x = new Xml("homepageusers");
		int n = c.i("count", 10);
		for (Store.Account a : store.accounts.values()) {
			if (x.children.size() >= n) break;
			if (c.p("sex").isEmpty() || c.p("sex").equals(a.profile.get("sex"))) x.add(user(a, null));
		}
		c.text(x.toString());
	}

	private void nearbyUsers(Call c) {
		Store.Account me = store.get(c.p("username"));
		List<Store.Account> all = new ArrayList<>();
		for (Store.Account a : store.accounts.values()) {
			if (a != me && (c.p("sex").isEmpty() || c.p("sex").equals("all") || c.p("sex").equals(a.profile.get("sex")))) all.add(a);
		}
		if (me != null) all.sort((x, y) -> Double.compare(IqHandlers.distance(me, x), IqHandlers.distance(me, y)));
		int begin = Math.max(0, c.i("begin", 0)), end = Math.min(all.size(), Math.max(begin, c.i("end", 20)));
		Xml x = new Xml("nearbyusers").a("more", end < all.size());
		for (int i = begin; i < end; i++) x.add(user(all.get(i), me).a("vip", Store.vipLevel(all.get(i)) > 0 ? "1" : "0").a("viplevel", Store.vipLevel(all.get(i))));
		c.header("begin", begin).header("end", end);
		c.text(x.toString());
	}

	private Xml user(Store.Account a, Store.Account me) {
		return new Xml("user").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
				.a("sex", a.profile.getOrDefault("sex", "")).a("avatar", a.profile.getOrDefault("avatar", ""))
				.a("distance", me == null ? 0 : (long) IqHandlers.distance(me, a));
	}

	/** Gift to a user (giftsend, or bag with bagtype "give") or into one's own bag (bag): price from the catalogue, paid from
	 *  the balance unless the request names the bag (bagid) that holds it; the receiver gets the gifts' price in glamour and points. */
	private void giftSend(Call c, boolean toBag) {
		Store.Account from = store.get(c.p("from")), to = store.get(c.p("to"));
		String gift = c.p("propid");
		int count = Math.max(1, c.i("giftcount", 1));
		if (from == null || (!toBag && to == null) || !store.prices.containsKey(gift)) {
			c.code(404).header("errormsg", "no such user or gift");
			return;
		}
		boolean fromBag = !toBag && !c.p("bagid").isEmpty() && from.bag.getOrDefault(gift, 0) >= count; // only a request that names the bag
		long worth = store.prices.get(gift) * count, cost = fromBag ? 0 : worth;
		synchronized (from) {
			if (from.gold < cost) {
				c.code(405).header("gold", from.gold).header("moneytype", "gold").header("errormsg", "not enough gold").header("desc", "not enough gold");
				return;
			}
			from.gold -= cost;
			store.spent(from, cost);
		}
		if (toBag) {
			from.bag.merge(gift, count, Integer::sum);
			c.header("bagid", gift);
		} else {
			if (fromBag) from.bag.merge(gift, -count, Integer::sum);
			to.gifts.merge(gift, count, Integer::sum);
			to.profile.merge("giftfrom." + gift + "." + from.username, String.valueOf(count), (x, y) -> String.valueOf(Long.parseLong(x) + Long.parseLong(y)));
			// a custom gift's words (header "gifttext", URL-encoded) are kept as profile "gifttext.<gift>"
			if (!c.p("gifttext").isEmpty()) to.profile.put("gifttext." + gift, URLDecoder.decode(c.p("gifttext"), StandardCharsets.UTF_8));
			to.glamour += worth;
			to.profile.merge("points", String.valueOf(worth), (x, y) -> String.valueOf(Long.parseLong(x) + Long.parseLong(y)));
		}
		c.code(200).header("gold", cost).header("moneytype", "gold");
	}

	/** Buys a privilege or prop by product id from the balance. */
	private void propsBuy(Call c) {
		spend(c, store.get(c.p("username")), c.p("productid"), 822);
	}

	/** shortCode: the refusal for too little gold (props: 822, as PropsBuyHandler reads it). */
	private void spend(Call c, Store.Account a, String product, int shortCode) {
		if (a == null || !store.prices.containsKey(product)) {
			c.code(404);
			return;
		}
		long price = store.prices.get(product);
		synchronized (a) {
			if (a.gold < price) {
				c.code(shortCode).header("gold", a.gold);
				return;
			}
			a.gold -= price;
			store.spent(a, price);
		}
		Store.give(a, product);
		c.code(200).header("gold", price).header("buytime", System.currentTimeMillis() / 1000);
	}

	/** A payment order: kept unpaid; the answer carries its id (and an empty sign), never a payment. */
	private void order(Call c, String channel) {
		String user = Store.bare(c.p("username"));
		if (store.get(user) == null) {
			c.code(404);
			return;
		}
		String id = c.p("orderid").isEmpty() ? "o" + store.newId() : c.p("orderid");
		store.orders.put(id, Store.map("id", id, "username", user, "product", c.p("productid"), "channel", channel,
				"gold", String.valueOf(store.charges.getOrDefault(c.p("productid"), new long[1])[0]), "status", "0"));
		c.code(200).header("orderid", id).header("ordersign", "").header("tn", "").header("id", id);
	}

	/** Friends and fans: {@code <roster><friends ver count><item jid nick avatar sex/></friends><fans ...>...</fans></roster>}. */
	private void roster(Call c) {
		Store.Account me = store.get(c.p("username"));
		if (me == null) {
			c.status = 404;
			return;
		}
		Xml friends = new Xml("friends"), fans = new Xml("fans");
		for (String f : me.friends) {
			Store.Account a = store.get(f);
			if (a != null) friends.add(user(a, me));
		}
		for (Store.Account a : store.accounts.values()) if (a.friends.contains(me.username)) fans.add(user(a, me));
		friends.a("ver", friends.children.size()).a("count", friends.children.size());
		fans.a("ver", fans.children.size()).a("count", fans.children.size());
		c.text(new Xml("roster").add(fans).add(friends).toString());
	}

	private static void gzip(Call c, String text) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
			gz.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		c.type = "application/octet-stream";
		c.out = bos.toByteArray();
	}
}
