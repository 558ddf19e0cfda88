// Stand-in server for the app (plain JDK): what clients send, kept in memory, and the app's DES scheme.
package standin.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Accounts, profiles, messages, posts, gifts, balances, orders and media, in memory. */
public final class Store {
	/** The key the app uses (TalreraService.getUsbPort(): the app's des_key setting, else the placeholder HttpDataHelper.DES_KEY);
	 *  set the same value here with -Dstandin.des_key. */
	public static final String DES_KEY = System.getProperty("standin.des_key", "YOUR_DES_KEY");

	public static final class Account {
		public final String username;
		public volatile String password;
		public volatile String phone;
		public volatile String token = UUID.randomUUID().toString().replace("-", "");
		/** Profile fields by the tag names of the vCard reply (nick, sex, city, avatar...). */
		public final Map<String, String> profile = new ConcurrentHashMap<>();
		public volatile long gold, jindou, glamour;
		public volatile double lat, lng;
		public final List<Map<String, String>> collects = new ArrayList<>();
		/** Points in and out, oldest first: points (signed), uid and nick of the other side, time. */
		public final List<Map<String, String>> pointRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
		public final List<String> visitors = new ArrayList<>();
		/** Friends (roster) by username. */
		public final Set<String> friends = ConcurrentHashMap.newKeySet();
		/** Gift id to count, received. */
		public final Map<String, Integer> gifts = new ConcurrentHashMap<>();
		/** Bag: gift id to count, bought and not yet given. */
		public final Map<String, Integer> bag = new ConcurrentHashMap<>();
		public final List<Xml> offline = new ArrayList<>();
		public volatile long created = System.currentTimeMillis();
		public volatile long lastLogin;

		Account(String username) {
			this.username = username;
		}

		public String jid() {
			return username + "@" + StandinServer.DOMAIN;
		}
	}

	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** Phone to the last code handed out for it. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	/** Orders by id: id, username, product, amount, status ("0" unpaid until a test marks it paid). */
	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
	/** Gift, prop and product prices by id, in gold; tests and the launch put them. */
	public final Map<String, Long> prices = new ConcurrentHashMap<>();
	/** The mall's gift catalogue the app fetches after sign-in: gift id to name (the price is in prices); tests and the launch put them. */
	public final Map<String, String> catalogue = new ConcurrentHashMap<>();
	/** The prop catalogue that the app ships (src/main/res/raw/props.tsv, after its header: code, type, level, name,
	 *  description) by code: the props the server sells under those codes. */
	public final Map<String, String[]> props = readProps();
	/** Props the plaza offers for giving to a poster: prop_id, prop_type (VIP, ZITI or CAR), prop_name; the price is in prices. */
	public final List<Map<String, String>> plazaProps = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** The latest release the distributor announces (its apk is /app.apk); null: the asking client's own version. */
	public volatile String latestVersion;
	/** What the latest release brings, the update dialog's text. */
	public volatile String releaseNotes = "";
	/** Limited gifts: gift id to how many are left; tests put them. */
	public final Map<String, Integer> limits = new ConcurrentHashMap<>();
	/** Recharge products by charge id: gold given and price in yuan; the launch and tests put them. */
	public final Map<String, long[]> charges = new ConcurrentHashMap<>();
	/** Uploaded media by file id. */
	public final Map<String, byte[]> media = new ConcurrentHashMap<>();
	public final Map<String, String> mediaType = new ConcurrentHashMap<>();
	/** Every chat message relayed, as sent (from set to the sender). */
	public final List<Xml> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Posts (plaza and other boards): id, from, body, fileid, time... */
	public final List<Map<String, String>> posts = new ArrayList<>();
	/** Organizations by id: id, name, owner, flagname, logo, labels... */
	public final Map<String, Map<String, String>> orgs = new ConcurrentHashMap<>();
	/** Organization labels: id, name, type (0 for one that a user added, with its owner; another type for the system's
	 *  labels of that organization type, which tests put). */
	public final List<Map<String, String>> labels = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Pet animations (pet_id, ani_type chat/vcard..., eat_min, eat_max, fileid of a zip of frames in media); tests put them. */
	public final List<Map<String, String>> petAnis = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** A pet's words by its eat state; tests put them. */
	public final Map<String, String> petMsgs = new ConcurrentHashMap<>();
	/** Tasks by id: task_name, redirect (the app:// action that 前往 follows), step_title, task_detail...; tests put them. */
	public final Map<String, Map<String, String>> tasks = new ConcurrentHashMap<>();
	/** Games of the game center (class_type, class_name, game_id, name), in the order shown; tests put them. */
	public final List<Map<String, String>> games = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Love balls thrown: id, thrower, gold, giftid, people, time (seconds), receivers (user names, comma-separated),
	 *  "answered.<user>" for each receiver who answered, and the ball's record as "record.<n>" (seconds, a tab, html) from n = 0. */
	public final List<Map<String, String>> balls = new java.util.concurrent.CopyOnWriteArrayList<>();
	private final AtomicLong nextUser = new AtomicLong(10001);
	private final AtomicLong nextId = new AtomicLong(1);

	/** Read from the working directory, or its parent where the tests run (app/). */
	private static Map<String, String[]> readProps() {
		Path file = Paths.get("src/main/res/raw/props.tsv");
		if (!Files.exists(file)) file = Paths.get("..").resolve(file);
		Map<String, String[]> props = new ConcurrentHashMap<>();
		try (Stream<String> lines = Files.lines(file)) {
			lines.skip(1).map(line -> line.split("\t")).forEach(row -> props.put(row[0], row));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return props;
	}

	/** A code's catalogue row; one the catalogue lacks is named by its code. */
	public String[] prop(String code) {
		return props.getOrDefault(code, new String[] {code, "", "0", code, ""});
	}

	public long newId() {
		return nextId.getAndIncrement();
	}

	public static String bare(String jid) {
		if (jid == null) return null;
		int i = jid.indexOf('@');
		if (i < 0) i = jid.indexOf('/');
		return i < 0 ? jid : jid.substring(0, i);
	}

	public Account get(String userOrJid) {
		return userOrJid == null ? null : accounts.get(bare(userOrJid));
	}

	public Account byPhone(String phone) {
		if (phone == null || phone.isEmpty()) return null;
		// NewPageLonin's phone login sends the dialing code as shown, "+86" then the number
		if (phone.startsWith("+")) phone = phone.substring(1);
		for (Account a : accounts.values()) if (phone.equals(a.phone)) return a;
		return null;
	}

	public Account byProfile(String key, String value) {
		for (Account a : accounts.values()) if (value.equals(a.profile.get(key))) return a;
		return null;
	}

	public Account byToken(String token) {
		if (token == null || token.isEmpty()) return null;
		for (Account a : accounts.values()) if (token.equals(a.token)) return a;
		return null;
	}

	/** Creates an account; a null or empty name gets the next number. Null if the name is taken. */
	public synchronized Account create(String username, String password) {
		if (username == null || username.isEmpty()) {
			do username = String.valueOf(nextUser.getAndIncrement()); while (accounts.containsKey(username));
		}
		if (accounts.containsKey(username)) return null;
		Account a = new Account(username);
		a.password = password;
		a.profile.put("nick", username);
		accounts.put(username, a);
		return a;
	}

	/** For tests and the launch: credit a balance (the only way gold arrives besides a paid order). */
	public void credit(String username, long gold) {
		Account a = get(username);
		if (a != null) a.gold += gold;
	}

	/** Gold paid for gifts and purchases, summed in profile "totalcost" (the rich ranking); called where gold is deducted. */
	public void spent(Account a, long gold) {
		if (gold > 0) a.profile.merge("totalcost", String.valueOf(gold), (x, y) -> String.valueOf(parseLong(x, 0) + parseLong(y, 0)));
	}

	/** For tests only: marks an order paid and credits its amount. */
	public void markPaid(String orderId) {
		Map<String, String> o = orders.get(orderId);
		if (o != null && !"1".equals(o.get("status"))) {
			o.put("status", "1");
			credit(o.get("username"), parseLong(o.get("gold"), 0));
		}
	}

	/** Days a product lasts: an option "<code>.<n>" n days, a bare code 30 (what jabber:props:buy:info announces). */
	public static long days(String product) {
		int dot = product.lastIndexOf('.');
		return dot < 0 ? 30 : Math.max(1, parseLong(product.substring(dot + 1), 30));
	}

	/**
	 * What a purchase gives, the one rule every check reads: the product the app's request names (an option
	 * "<code>.<n>" or the bare code) is held for its days, as profile "prop.<product>" = the second it ends;
	 * buying it again while held adds its days to that end.
	 */
	public static void give(Account a, String product) {
		long now = System.currentTimeMillis() / 1000, add = days(product) * 86400;
		a.profile.merge("prop." + product, String.valueOf(now + add), (end, x) -> String.valueOf(Math.max(now, parseLong(end, 0)) + add));
	}

	/** Seconds left of a code held through any of its options (0: not held, or ended). */
	public static long left(Account a, String code) {
		long end = 0;
		for (Map.Entry<String, String> e : a.profile.entrySet()) {
			if (e.getKey().equals("prop." + code) || e.getKey().startsWith("prop." + code + ".")) end = Math.max(end, parseLong(e.getValue(), 0));
		}
		return Math.max(0, end - System.currentTimeMillis() / 1000);
	}

	/** The VIP level held: the highest level of a VIP_VIP<level> prop not ended (0: none). */
	public static int vipLevel(Account a) {
		int level = 0;
		for (int l = 1; l <= 9; l++) if (left(a, "VIP_VIP" + l) > 0) level = l;
		return level;
	}

	public String code(String phone) {
		return codes.get(phone);
	}

	static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** DES/CBC/PKCS5Padding with key = IV = key bytes, Base64 with line breaks, as net.calnovan.DesCipher. */
	public static String decrypt(String value) throws Exception {
		Cipher c = cipher(Cipher.DECRYPT_MODE);
		return new String(c.doFinal(Base64.getMimeDecoder().decode(value)));
	}

	public static String encrypt(String value) throws Exception {
		byte[] b = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes());
		// the app's Base64Codec breaks lines after 60 characters
		return Base64.getMimeEncoder(60, "\r\n".getBytes()).encodeToString(b);
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(DES_KEY.getBytes(), "DES"), new IvParameterSpec(DES_KEY.getBytes()));
		return c;
	}

	/**
	 * A value the app sends DES-encrypted. With a key that the cipher refuses (the placeholder is 12 bytes,
	 * DES wants 8) the app cannot encrypt either, so a value that does not decrypt is taken as sent.
	 */
	public static String plain(String value) {
		if (value == null) return null;
		try {
			return decrypt(value.trim());
		} catch (Exception e) {
			return value.trim();
		}
	}

	/** The reverse of {@link #plain}: encrypted when the key works, else as is. */
	public static String sealed(String value) {
		try {
			return encrypt(value);
		} catch (Exception e) {
			return value;
		}
	}

	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put(kv[i], kv[i + 1]);
		return m;
	}
}
