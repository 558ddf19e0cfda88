// Stand-in server for the app (plain JDK): answers each IQ by the xmlns of its query, from what the server holds.
package standin.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replies are {@code <iq type='result' id from=<request to> to=<user@mk/res>><query xmlns=<same>>...</query></iq>},
 * or {@code <iq type='error' ...><query xmlns/><error code='N' desc='...'/></iq>}.
 */
final class IqHandlers {
	private final Store store;
	private final XmppServer xmpp;
	private final SecureRandom random = new SecureRandom();

	/** Requests of IqRequests whose answer, with nothing held for them, is an empty result. */
	private static final Set<String> EMPTY_RESULT = new HashSet<>(Arrays.asList(
			"jabber:moblove:share:done", "jabber:search:msg:recommend:user",
			"jabber:organizations:newuser:recommend", "jabber:moblove:car:buy:check",
			"jabber:moblove:car:copilot:del", "jabber:moblove:car:copilot:set", "jabber:props:vipinfo",
			"jabber:moblove:wedding:rank", "jabber:props:newuser:reward:prop",
			"jabber:moblove:wedding:statc", "jabber:moblove:ball:ranking",
			"jabber:search:point:recommend:systemmsg",
			"jabber:iq:organizations:conf",
			"jabber:vcard:users:day:activity",
			"jabber:iq:goodpraise:pop",
			"jabber:moblove:nagual:price",
			"jabber:iq:moblove:shook:voice:set", "jabber:iq:moblove:turnplate:home",
			"jabber:iq:moblove:turnplate:putstake", "jabber:iq:moblove:vcard:relation",
			"jabber:iq:organzations:recruit:home", "jabber:iq:moblove:vcard2:reddot"));

	/** Medals {id, name, what earns it}. */
	private static final String[][] MEDALS = {{"1", "新人", "完成注册"}, {"2", "土豪", "累计充值1000金币"}};

	/** The cars that PropsBuyHandler names by code, in the order of the plaza's car entrances (animations 33 to 47). */
	static final List<String> CARS = Arrays.asList("bydf0", "qr_qq", "xiali", "xmao", "benben", "enzo", "kone", "lp700-4", "bsj911",
			"weihang", "regal_gs", "cc", "camry", "mondeo", "malibu");

	/** Guard offers {id, duration in seconds, price in gold}. */
	private static final long[][] GUARDS = {{1, 2592000, 300}, {2, 7776000, 800}};

	/** Lucky wheel stakes {price, multiple} and the gold of its eight prizes. */
	/** Gold that creating an organization costs (the create screen shows it in units of 10000 gold, 万金币). */
	static final long ORG_PRICE = 300000;
	/** The organization quiz: {id, question, option A, B, C, right letter}; each right answer gives QUIZ_JINDOU and QUIZ_GLORY. */
	static final String[][] QUIZ = {{"1", "1+1=?", "1", "2", "3", "B"}, {"2", "2*3=?", "6", "5", "8", "A"}};
	static final long QUIZ_JINDOU = 10, QUIZ_GLORY = 2;
	/** The organization honours {id, name, description}; lit by their rules (see honorLit). */
	static final String[][] HONORS = {{"1", "新星公会", "成员满10人"}, {"2", "签到达人", "连续签到7天"}, {"3", "知识渊博", "答题满100道"}};
	/** The glory (org "wgp") that each organization level starts at: level n from ORG_LEVELS[n - 1]. */
	static final long[] ORG_LEVELS = {0, 100, 500, 2000, 10000};
	/** Jindou that the daily sign-in gives, and that repairing one missed day costs. */
	static final long SIGN_JINDOU = 10, REPAIR_JINDOU = 20;
	private static final long[][] STAKES = {{10, 1}, {50, 5}, {100, 10}};
	private static final long[] PRIZES = {0, 1, 2, 5, 8, 10, 20, 50};

	/** Profile fields the vCard carries as plain text, besides the ones written first (tokens and the like stay private). */
	private static final Set<String> VCARD_TEXT = new HashSet<>(Arrays.asList("height", "weight", "email", "position",
			"background", "olc", "regtype", "hotdegree"));

	/** A refusal: becomes {@code <error code desc/>}. */
	static final class Fault extends Exception {
		final int code;
		/** Further attributes of the error element. */
		final Map<String, Object> attrs = new java.util.LinkedHashMap<>();

		Fault(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private static Xml ballItem(Store.Account a, int index) {
		return new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username)).a("sex", a.profile.get("sex"))
				.a("count", a.profile.get("ballpop")).a("index", index);
	}

	/** A love ball as the pool, the throw and the thrower's list show it. */
	private Xml ballXml(Map<String, String> b) {
		Store.Account t = store.get(b.get("thrower"));
		return new Xml("ball").a("ball_id", b.get("id")).a("ball_type", "1").a("throw_user", t.jid())
				.a("throw_nick", t.profile.getOrDefault("nick", t.username)).a("throw_avatar", t.profile.get("avatar"))
				.a("throw_time", b.get("time")).a("receive_num", receivers(b).size());
	}

	private static List<String> receivers(Map<String, String> b) {
		String r = b.getOrDefault("receivers", "");
		return r.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(r.split(",")));
	}

	private Map<String, String> ball(String id) {
		for (Map<String, String> b : store.balls) if (b.get("id").equals(id)) return b;
		return null;
	}

	/** What someone did with a ball goes into its record, and to its thrower as a system notice that links to the love ball screen. */
	private void ballRecord(Map<String, String> b, Store.Account who, String what) {
		String nick = who.profile.getOrDefault("nick", who.username);
		synchronized (b) {
			int n = 0;
			while (b.containsKey("record." + n)) n++;
			b.put("record." + n, System.currentTimeMillis() / 1000 + "\t<a href=\"app://vcard?username=" + who.username + "\">" + nick + "</a>" + what);
		}
		xmpp.deliverOrKeep(b.get("thrower"), new Xml("message").a("id", "n" + store.newId()).a("from", "system." + StandinServer.DOMAIN)
				.a("to", b.get("thrower") + "@" + StandinServer.DOMAIN).a("type", "headline").a("url", "app://flowerball").add("body", nick + what));
	}

	IqHandlers(Store store, XmppServer xmpp) {
		this.store = store;
		this.xmpp = xmpp;
	}

	Xml handle(XmppServer.Session s, Xml iq) {
		String type = iq.attr("type");
		if ("result".equals(type) || "error".equals(type)) return null;
		Xml q = iq.children.isEmpty() ? new Xml("query") : iq.children.get(0);
		String ns = q.attr("xmlns") == null ? "" : q.attr("xmlns");
		Xml reply = new Xml("iq").a("type", "result").a("id", iq.attr("id"))
				.a("from", iq.attr("to") == null ? StandinServer.DOMAIN : iq.attr("to"));
		Xml body = new Xml(q.name).a("xmlns", ns);
		try {
			answer(s, ns, "get".equals(type), q, body);
		} catch (Fault f) {
			reply.attrs.put("type", "error");
			body.children.clear();
			body.t("");
			Xml error = new Xml("error").a("code", f.code).a("desc", f.getMessage());
			for (Map.Entry<String, Object> e : f.attrs.entrySet()) error.a(e.getKey(), e.getValue());
			reply.add(body).add(error);
			if (s.user != null) reply.a("to", s.fullJid());
			return reply;
		}
		if (s.user != null) reply.a("to", s.fullJid());
		return reply.add(body);
	}

	/** The account a user name and password (DES-encrypted or as sent) log in to, or null. */
	Store.Account check(String username, String password) {
		Store.Account a = store.get(username);
		if (a == null) a = store.byPhone(username);
		String pw = Store.plain(password);
		return a != null && a.password != null && a.password.equals(pw) ? a : null;
	}

	private Store.Account me(XmppServer.Session s) throws Fault {
		Store.Account a = store.get(s.user);
		if (a == null) throw new Fault(401, "not logged in");
		return a;
	}

	private void answer(XmppServer.Session s, String ns, boolean get, Xml q, Xml out) throws Fault {
		switch (ns) {
		case "jabber:iq:auth":
			if (get) {
				out.add("username", "").add("password", "").add("resource", "");
				return;
			}
			auth(s, q, out);
			return;
		case "jabber:iq:register":
			if (get) {
				out.add("username", "").add("password", "").add("phone", "").add("verifycode", "").add("nick", "").add("sex", "");
				return;
			}
			register(s, q, out);
			return;
		case "urn:xmpp:ping":
		case "urn:ietf:params:xml:ns:xmpp-session":
			return;
		case "urn:ietf:params:xml:ns:xmpp-bind":
			if (q.childText("resource") != null && !q.childText("resource").isEmpty()) s.resource = q.childText("resource");
			if (s.user != null) out.add("jid", s.fullJid());
			return;
		default:
		}
		if (ns.startsWith("jabber:iq:registercheck:")) {
			registerCheck(s, ns.substring("jabber:iq:registercheck:".length()), q, out);
			return;
		}
		Store.Account me = me(s);
		switch (ns) {
		case "jabber:iq:moblove:uservcard2": {
			String name = q.childText("username");
			if (name == null || name.isEmpty()) name = q.childText("jid");
			Store.Account who = name == null || name.isEmpty() ? me : store.get(name);
			if (who == null) throw new Fault(404, "no such user");
			if (who != me) synchronized (who.visitors) {
				who.visitors.remove(me.username);
				who.visitors.add(0, me.username);
				who.profile.put("visit." + me.username, String.valueOf(System.currentTimeMillis() / 1000));
			}
			vcard(who, out);
			if (who != me) out.add("favorite", me.friends.contains(who.username) ? "true" : "false")
					.add("inblacklist", me.profile.containsKey("black." + who.username));
			// one's own balance (gold, and jindou the app calls yuanbao) comes only with one's own vCard
			if (who == me) out.add("gold", me.gold).add("jindou", me.jindou);
			// the view-photo card (a bought prop) lets one see others' photos
			if (who == me) out.add(new Xml("privi").a("photo", Store.left(me, "VIEW_PHOTO_CARD") > 0));
			return;
		}
		case "jabber:iq:moblove:avartar:pendant:effect": {
			// owned head pendants are profile pendant.<props_name> = shown ("true"/"false"); one is shown at a time
			String key = "pendant." + q.childText("props_name");
			if (!me.profile.containsKey(key)) throw new Fault(404, "no such pendant");
			boolean show = "true".equals(q.childText("effective"));
			for (String k : me.profile.keySet()) if (k.startsWith("pendant.")) me.profile.put(k, "false");
			me.profile.put(key, String.valueOf(show));
			return;
		}
		case "jabber:iq:moblove:avartar:pendant:list": {
			Xml list = new Xml("pendants");
			for (Map.Entry<String, String> e : me.profile.entrySet()) {
				if (!e.getKey().startsWith("pendant.")) continue;
				String name = e.getKey().substring("pendant.".length());
				list.add(new Xml("pendant").a("props_id", name).a("props_name", name).a("fileid", name).a("name", name)
						.a("effective", e.getValue()));
			}
			out.add(list);
			return;
		}
		case "jabber:iq:email:bind": {
			// 801 this account has one already, 802 another account holds the address
			String addr = q.childText("email");
			if (me.profile.containsKey("email")) throw new Fault(801, "email already bound");
			for (Store.Account a : store.accounts.values()) {
				if (a != me && addr != null && addr.equalsIgnoreCase(a.profile.get("email"))) throw new Fault(802, "email used");
			}
			me.profile.put("email", addr);
			return;
		}
		case "jabber:iq:email:sendagain": // the binding mail again (counted in "emailsent"); 801 when no address is bound
			if (!me.profile.containsKey("email")) throw new Fault(801, "no email");
			me.profile.merge("emailsent", "1", (a, b) -> String.valueOf(Long.parseLong(a) + 1));
			return;
		case "jabber:iq:moblove:friends:weixin": // my WeChat friends who use the app (profile "wxfriend.<username>")
			for (String k : new java.util.TreeSet<>(me.profile.keySet())) {
				Store.Account a = k.startsWith("wxfriend.") ? store.get(k.substring(9)) : null;
				if (a != null) out.add(new Xml("item").a("username", a.username).a("nick", a.profile.getOrDefault("nick", a.username))
						.a("sex", a.profile.getOrDefault("sex", "")).a("avatar", a.profile.getOrDefault("avatar", ""))
						.a("sig", a.profile.getOrDefault("sig", "")).a("viplevel", Store.vipLevel(a)).a("age", a.profile.getOrDefault("age", ""))
						.a("lastlogin", System.currentTimeMillis() / 1000));
			}
			return;
		case "jabber:iq:organizations:blacklist:get": { // one's own organization's blacklist (org "black", usernames), a page from start
			Map<String, String> org = org(me.profile.get("orgid"));
			List<String> black = new ArrayList<>();
			for (String u : org.getOrDefault("black", "").split(",")) if (store.get(u) != null) black.add(u);
			int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("end"), 20);
			Xml items = new Xml("items").a("more", start + count < black.size() ? "1" : "0");
			for (int i = Math.max(0, start); i < black.size() && i < start + count; i++) items.add(userItem(new Xml("item"), store.get(black.get(i)), me));
			out.add(items);
			return;
		}
		case "jabber:iq:organizations:blacklist:del": { // the chairman only (101); 999 not on the list
			Map<String, String> org = org(me.profile.get("orgid"));
			if (!me.username.equals(org.get("owner"))) throw new Fault(101, "not the chairman");
			String jid = q.childText("jid");
			List<String> black = new ArrayList<>(Arrays.asList(org.getOrDefault("black", "").split(",")));
			if (jid == null || !black.remove(jid.split("@")[0])) throw new Fault(999, "not in blacklist");
			org.put("black", String.join(",", black));
			out.add("jid", jid);
			return;
		}
		case "jabber:iq:moblove:report:user": {
			// a report is kept on the reported user as report.<reporter> = reason index
			Store.Account who = store.get(Store.bare(q.childText("jid")));
			if (who == null) throw new Fault(404, "no such user");
			who.profile.put("report." + me.username, q.childText("type"));
			return;
		}
		case "jabber:iq:moblove:vcard:photos": {
			// set: one's whole album as <photo index small_pic large_pic/>, kept as profile photo<index>; both answer the album
			if (!get) {
				me.profile.keySet().removeIf(k -> k.startsWith("photo"));
				for (Xml ph : q.all("photo")) me.profile.put("photo" + ph.attr("index"), ph.attr("large_pic"));
			}
			String name = q.childText("username");
			Store.Account who = name == null || name.isEmpty() ? me : store.get(name);
			if (who == null) throw new Fault(404, "no such user");
			for (int i = 0; i < 8; i++) {
				String f = who.profile.get("photo" + i);
				if (f != null) out.add(new Xml("photo").a("index", i).a("small_pic", f).a("large_pic", f));
			}
			return;
		}
		case "jabber:iq:moblove:uservcard1": {
			vcard(me, out);
			// the 我的 tab's own summary (MyInfoParser): balances and counts
			long medals = Arrays.stream(MEDALS).filter(m -> medalLit(me, m[0])).count();
			out.add("gold", me.gold).add("jindou", me.jindou).add("gift_count", giftCount(me)).add("honors_count", medals)
					.add("pic_count", out.find("photos").attr("cur_count"));
			return;
		}
		case "jabber:iq:moblove:vcard:edit":
			for (Xml c : q.children) {
				String v = !c.text.trim().isEmpty() ? c.text.trim() : c.attr("fileid") != null ? c.attr("fileid") : c.attr("value");
				if (v != null) me.profile.put(Xml.local(c.name), v);
				if (c.attr("picindex") != null) me.profile.put("picindex", c.attr("picindex"));
			}
			vcard(me, out);
			return;
		case "jabber:iq:moblove:minivcard": {
			Store.Account who = store.get(q.childText("jid"));
			if (who == null) throw new Fault(404, "no such user");
			// MiniVcardParser reads child elements
			Map<String, String> p = who.profile;
			out.add("jid", who.jid()).add("nick", p.getOrDefault("nick", who.username)).add("sex", p.getOrDefault("sex", ""))
					.add("avatar", p.getOrDefault("avatar", "")).add("birthday", p.get("birthday")).add("viplevel", Store.vipLevel(who))
					.add("favoured", me.friends.contains(who.username))
					// whether I blocked them, and whether they blocked me (profile "black.<username>")
					.add("inblacklist", me.profile.containsKey("black." + who.username))
					.add("blackme", who.profile.containsKey("black." + me.username)).add(marry(who));
			// gift before chat (profile "chatgift"): passed by mutual followers and by one who gave that gift
			String wanted = who.profile.get("chatgift");
			if (wanted != null && me != who) {
				boolean passed = me.friends.contains(who.username) && who.friends.contains(me.username)
						|| who.profile.containsKey("giftfrom." + wanted + "." + me.username);
				out.add(new Xml("chat_pass").a("pass", passed).add(new Xml("prop").a("prop_id", wanted)
						.a("prop_name", store.catalogue.getOrDefault(wanted, wanted)).a("money", store.prices.getOrDefault(wanted, 0L)).a("money_type", "gold")));
			}
			return;
		}
		case "jabber:iq:search:newnearby": {
			// Only with the nearby card held (any option of NEARBY_PROP); otherwise 666 and how many hold it. time: seconds left.
			if (Store.left(me, "NEARBY_PROP") <= 0) {
				Fault f = new Fault(666, "no nearby card");
				f.attrs.put("salecount", store.accounts.values().stream().filter(a -> Store.left(a, "NEARBY_PROP") > 0).count());
				throw f;
			}
			out.add("time", Store.left(me, "NEARBY_PROP"));
			List<Store.Account> all = new ArrayList<>(store.accounts.values());
			all.sort((x, y) -> Double.compare(distance(me, x), distance(me, y)));
			for (Store.Account a : all) if (a != me) out.add(userItem(new Xml("item"), a, me));
			return;
		}
		case "jabber:search:users:online": {
			// 发现/看看: 一页在线的别的用户, gender为all时不分男女; online是在线的人数
			String gender = q.childText("gender");
			long start = Store.parseLong(q.childText("start"), 0), end = Store.parseLong(q.childText("end"), 59), i = 0;
			Xml users = new Xml("users").a("online", xmpp.online.values().stream().filter(set -> !set.isEmpty()).count()).a("more", "0");
			for (Store.Account a : store.accounts.values()) {
				if (a == me || !xmpp.isOnline(a.username) || !(gender == null || gender.isEmpty() || "all".equals(gender) || gender.equals(a.profile.get("sex")))) continue;
				if (i++ > end) users.attrs.put("more", "1");
				else if (i > start) users.add(userItem(new Xml("item"), a, me));
			}
			out.add(users.a("count", i));
			return;
		}
		case "jabber:iq:moblove:vcard2:getvisitors":
			// The visitor list is for VIPs (a bought VIP_VIP<level>); others hear how many have bought it.
			if (!isVip(me)) {
				Fault f = new Fault(403, "visitors are for VIPs");
				f.attrs.put("salecount", store.accounts.values().stream().filter(IqHandlers::isVip).count());
				throw f;
			}
			synchronized (me.visitors) {
				for (String v : me.visitors) {
					Store.Account a = store.get(v);
					if (a != null) out.add(userItem(new Xml("item"), a, me).a("time", me.profile.get("visit." + v))
							.a("timestamp", me.profile.get("visit." + v)));
				}
			}
			return;
		case "jabber:iq:pet:get:showpet": {
			// the pet a user shows (profile pet.id, pet.name, pet.eat); pet_id and user_petid "0" when none; fileid that of its animation
			Store.Account who = store.get(q.childText("username"));
			if (who == null) throw new Fault(404, "no such user");
			String id = who.profile.getOrDefault("pet.id", "0"), fileid = "";
			for (Map<String, String> ani : store.petAnis) if (fileid.isEmpty() && id.equals(ani.get("pet_id"))) fileid = ani.get("fileid");
			out.add("username", who.username).add("pet_num", "0".equals(id) ? 0 : 1).add(new Xml("pet")
					.a("user_petid", "0".equals(id) ? "0" : who.username + "." + id).a("pet_id", id)
					.a("pet_name", who.profile.getOrDefault("pet.name", "")).a("fileid", fileid).a("eat", who.profile.getOrDefault("pet.eat", "0")));
			return;
		}
		case "jabber:iq:pet:ani:conf": { // the pets' animations and words that the store holds
			Xml anis = new Xml("pet_anis"), msgs = new Xml("pet_msgs");
			for (Map<String, String> a : store.petAnis)
				anis.add(new Xml("pet_ani").a("pet_id", a.get("pet_id")).a("ani_type", a.get("ani_type")).a("eat_min", a.get("eat_min"))
						.a("eat_max", a.get("eat_max")).a("fileid", a.get("fileid")));
			for (Map.Entry<String, String> m : store.petMsgs.entrySet()) msgs.add(new Xml("pet_msg").a("eat", m.getKey()).a("msg", m.getValue()));
			out.add(anis).add(msgs);
			return;
		}
		case "jabber:iq:collect:add": {
			Xml item = q.find("item");
			if (item == null) throw new Fault(400, "no item");
			// saving needs a yellow diamond held (MEMBER_HUANGZUAN); 103 makes the app offer it
			if (Store.left(me, "MEMBER_HUANGZUAN") <= 0) throw new Fault(103, "yellow diamond needed");
			String id = String.valueOf(store.newId());
			Map<String, String> c = Store.map("id", id, "from", item.attr("from"), "type", item.attr("type"),
					"body", item.attr("body"), "fileid", item.attr("fileid"), "timelen", item.attr("timelen"),
					"dateline", String.valueOf(System.currentTimeMillis() / 1000));
			Store.Account from = store.get(item.attr("from"));
			if (from != null) {
				c.put("nick", from.profile.get("nick"));
				c.put("avatar", from.profile.get("avatar"));
			}
			synchronized (me.collects) {
				me.collects.add(0, c);
			}
			out.add("id", id);
			return;
		}
		case "jabber:moblove:description:words": // the text and link of an invite or task share
			out.add("text", "来米恋找我聊天吧, 我的号是" + me.username).add("type", q.childText("type"))
					.add("link", "http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/invite?from=" + me.username);
			return;
		case "jabber:iq:moblove:feedback": // kept as the user's last feedback
			me.profile.put("feedback", q.childText("content") == null ? "" : q.childText("content"));
			return;
		case "jabber:iq:moblove:dnd:set": // do-not-disturb: "0" off, "1" everyone, "2" strangers
			me.profile.put("dnd", q.childText("state") == null ? "0" : q.childText("state"));
			return;
		case "jabber:iq:moblove:closeaccount": // the account is gone: it can no longer sign in
			store.accounts.remove(me.username);
			return;
		case "jabber:iq:moblove:privacy:set":
			for (Xml c : q.children) me.profile.put("privacy." + Xml.local(c.name), "1".equals(c.text.trim()) ? "1" : "0");
			// fall through: the reply carries all the settings
		case "jabber:iq:moblove:privacy:get": // privacy switches (profile "privacy.<tag>"), "1" or "0"
			for (String k : new String[]{"showpic", "showdis", "showstrangerpic", "isvisit", "shownewvoice"}) {
				out.add(k, me.profile.getOrDefault("privacy." + k, "showstrangerpic".equals(k) ? "0" : "1"));
			}
			return;
		case "jabber:iq:moblove:blacklist:list": { // the users I blocked (profile "black.<username>"), a page from start
			int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("count"), 20), i = 0;
			Xml items = new Xml("items");
			for (String k : new java.util.TreeSet<>(me.profile.keySet())) {
				Store.Account a = k.startsWith("black.") ? store.get(k.substring(6)) : null;
				if (a != null && i++ >= start) {
					if (i > start + count) { items.a("more", "1"); break; }
					items.add(userItem(new Xml("item"), a, me));
				}
			}
			out.add(items);
			return;
		}
		case "jabber:iq:moblove:blacklist:del": {
			String jid = q.childText("jid"), who = jid == null ? "" : jid.split("@")[0];
			if (me.profile.remove("black." + who) == null) throw new Fault(404, "not in blacklist");
			out.add("jid", jid);
			return;
		}
		case "jabber:iq:moblove:blacklist:add": { // kept as profile "black.<username>"
			String jid = q.childText("jid"), who = jid == null ? "" : jid.split("@")[0];
			if (store.get(who) == null) throw new Fault(404, "no such user");
			me.profile.put("black." + who, "1");
			out.add("jid", jid);
			return;
		}
		case "jabber:iq:collect:delete": {
			String id = q.childText("id");
			synchronized (me.collects) {
				if (!me.collects.removeIf(c -> c.get("id").equals(id))) throw new Fault(404, "no such item");
			}
			out.add("id", id);
			return;
		}
		case "jabber:iq:collect:mylist": {
			Xml page = q.find("page");
			int start = page == null ? 0 : (int) Store.parseLong(page.attr("start"), 0);
			int count = page == null ? 20 : (int) Store.parseLong(page.attr("count"), 20);
			Xml items = new Xml("items");
			synchronized (me.collects) {
				for (int i = Math.max(0, start); i < me.collects.size() && i < start + count; i++) {
					Xml it = new Xml("item");
					for (Map.Entry<String, String> e : me.collects.get(i).entrySet()) it.a(e.getKey(), e.getValue());
					items.add(it);
				}
				items.a("more", start + count < me.collects.size() ? "1" : "0");
			}
			out.add(items);
			return;
		}
		case "jabber:iq:roster":
		case "jabber:iq:moblove:friends":
			if (!get) {
				for (Xml it : q.all("item")) {
					String jid = Store.bare(it.attr("jid"));
					if (jid == null || store.get(jid) == null) continue;
					if ("remove".equals(it.attr("subscription"))) me.friends.remove(jid);
					else me.friends.add(jid);
				}
			}
			for (String f : me.friends) {
				Store.Account a = store.get(f);
				if (a != null) out.add(userItem(new Xml("item"), a, me).a("name", a.profile.get("nick")).a("subscription", "both"));
			}
			return;
		case "jabber:iq:moblove:shook:getuser": {
			List<Store.Account> match = new ArrayList<>();
			String sex = q.childText("sex");
			for (Store.Account a : store.accounts.values()) {
				if (a != me && (sex == null || sex.isEmpty() || sex.equals(a.profile.get("sex")))) match.add(a);
			}
			// Shaking needs a fate card held (any option of PROP_CARD_HEART); the count is the days left of it, 0 answers only the count.
			long days = (Store.left(me, "PROP_CARD_HEART") + 86399) / 86400;
			out.add(new Xml("count").a("cur_count", days));
			if (days <= 0) return;
			if (match.isEmpty()) throw new Fault(404, "nobody to meet");
			Store.Account a = match.get(random.nextInt(match.size()));
			Map<String, String> p = a.profile;
			// the bare user name: the app adds "@mk" itself
			out.add(new Xml("user").a("username", a.username).a("nick", p.getOrDefault("nick", a.username)).a("age", p.get("age"))
					.a("sex", p.get("sex")).a("avatar", p.get("avatar")).a("sig", p.get("sig")));
			return;
		}
		case "jabber:iq:moblove:turnplate:home":
			// Three stakes (price in gold, prize multiple) and the eight prizes of the wheel.
			out.add("gold", me.gold).add("jindou", me.jindou);
			for (int i = 0; i < STAKES.length; i++)
				out.add(new Xml("xiazhu").a("id", i + 1).a("price", STAKES[i][0]).a("multiple", STAKES[i][1]).a("moneytype", "gold"));
			for (int i = 0; i < PRIZES.length; i++) out.add(new Xml("award").a("id", i + 1).a("name", PRIZES[i] + "金币"));
			return;
		case "jabber:iq:moblove:turnplate:putstake": {
			int stake = (int) Store.parseLong(q.childText("stakeid"), 0) - 1;
			if (stake < 0 || stake >= STAKES.length) throw new Fault(404, "no such stake");
			int prize = random.nextInt(PRIZES.length);
			synchronized (me) {
				if (me.gold < STAKES[stake][0]) throw new Fault(10004, "not enough gold");
				me.gold += PRIZES[prize] * STAKES[stake][1] - STAKES[stake][0];
			}
			out.add(new Xml("award").a("id", prize + 1).a("name", PRIZES[prize] + "金币").a("multiple", STAKES[stake][1])
					.a("gold", me.gold).a("jindou", me.jindou));
			return;
		}
		case "jabber:moblove:ball:ranking": {
			// The love-ball ranking: accounts by the balls they received (profile "ballpop"), most first; one's own place apart.
			List<Store.Account> all = new ArrayList<>();
			for (Store.Account a : store.accounts.values()) if (Store.parseLong(a.profile.get("ballpop"), 0) > 0) all.add(a);
			all.sort((x, y) -> Long.compare(Store.parseLong(y.profile.get("ballpop"), 0), Store.parseLong(x.profile.get("ballpop"), 0)));
			Xml page = q.find("page");
			int start = Math.max(1, (int) Store.parseLong(page == null ? null : page.attr("start"), 1));
			int end = Math.min(all.size(), start - 1 + (int) Store.parseLong(page == null ? null : page.attr("count"), 20));
			Xml items = new Xml("items").a("more", end < all.size() ? 1 : 0);
			for (int i = start - 1; i < end; i++) items.add(ballItem(all.get(i), i + 1));
			out.add(items);
			if (all.contains(me)) out.add(new Xml("mine").add(ballItem(me, all.indexOf(me) + 1)));
			return;
		}
		case "jabber:iq:moblove:hall:of:fame:list:level": {
			// The famous of a level are the accounts whose profile "famouslevel" is that level, with their "glory", most glory first.
			String level = q.childText("level");
			Xml group = new Xml("group").a("name", "名人").a("level", level);
			List<Store.Account> famous = new ArrayList<>(store.accounts.values());
			famous.sort((x, y) -> Long.compare(Store.parseLong(y.profile.get("glory"), 0), Store.parseLong(x.profile.get("glory"), 0)));
			for (Store.Account a : famous)
				if (level != null && level.equals(a.profile.get("famouslevel")))
					group.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
							.a("famouslevel", level).a("glory", a.profile.get("glory")));
			if (!group.children.isEmpty()) out.add(group.a("count", group.children.size()));
			out.add("more", "false");
			return;
		}
		case "jabber:moblove:intimate:detail": {
			// A sworn brotherhood is the accounts whose profile "sworn" holds its id (and the invited, "sworninvite", not yet
			// joined); its launcher holds its name ("swornname").
			String id = q.childText("id");
			Xml intimate = new Xml("intimate").a("id", id).a("action", "detail");
			for (Store.Account a : store.accounts.values()) {
				boolean joined = id != null && id.equals(a.profile.get("sworn"));
				if (joined && a.profile.containsKey("swornname")) intimate.a("name", a.profile.get("swornname")).a("launch", a.jid());
				if (joined || (id != null && id.equals(a.profile.get("sworninvite"))))
					intimate.add(new Xml("user").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
							.a("avatar", a.profile.get("avatar")).a("isjoin", joined ? 1 : 0));
			}
			if (intimate.children.isEmpty()) throw new Fault(101, "no such sworn brotherhood");
			out.add(intimate);
			return;
		}
		case "jabber:moblove:intimate:validusers": // whom I may invite: the users I follow who are in no brotherhood and hold no invitation
			for (String f : me.friends) {
				Store.Account a = store.get(f);
				if (a != null && !a.profile.containsKey("sworn") && !a.profile.containsKey("sworninvite"))
					out.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username)).a("avatar", a.profile.get("avatar")));
			}
			return;
		case "jabber:moblove:intimate:invite": { // invites jid into my brotherhood, begun (named after me) with my first invitation
			Store.Account who = store.get(q.childText("jid"));
			if (who == null || who == me) throw new Fault(101, "no such user");
			if (who.profile.containsKey("sworn") || who.profile.containsKey("sworninvite")) throw new Fault(102, "already in a brotherhood or invited");
			String id = me.profile.get("sworn");
			if (id == null) {
				id = "s" + store.newId();
				me.profile.put("sworn", id);
				me.profile.put("swornname", me.profile.getOrDefault("nick", me.username) + "的金兰");
			}
			who.profile.put("sworninvite", id);
			out.add(new Xml("item").a("id", id).a("jid", who.jid()));
			return;
		}
		case "jabber:iq:apprentice:beg:list": // the users who beg to become my apprentice (their profile "begmaster" names me), with their words
			for (Store.Account a : store.accounts.values())
				if (me.username.equals(a.profile.get("begmaster")))
					out.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username)).a("avatar", a.profile.get("avatar"))
							.a("words", a.profile.get("begwords")));
			return;
		case "jabber:iq:apprentice:beg": { // begging a user to become my master: my profile "begmaster" names them, they hear of it
			Store.Account master = store.get(q.childText("jid"));
			if (master == null || master == me) throw new Fault(101, "no such master");
			me.profile.put("begmaster", master.username);
			if (q.childText("words") != null) me.profile.put("begwords", q.childText("words"));
			else me.profile.remove("begwords");
			xmpp.push(master.username, "apprentice@" + StandinServer.DOMAIN, new Xml("query").a("xmlns", "jabber:iq:apprentice:beg:new"));
			return;
		}
		case "jabber:iq:apprentice:beg:handle": { // accepting a beg makes its sender my apprentice (profile "master")
			Store.Account a = store.get(q.childText("jid"));
			if (a == null || !me.username.equals(a.profile.get("begmaster"))) throw new Fault(101, "no such beg");
			a.profile.remove("begmaster");
			a.profile.put("master", me.username);
			return;
		}
		case "jabber:iq:apprentice:list:other": {
			// A user's apprentices are the accounts whose profile "master" names that user.
			String jid = q.childText("jid") == null ? "" : q.childText("jid");
			String master = jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid;
			int n = 0;
			for (Store.Account a : store.accounts.values()) {
				if (!master.equals(a.profile.get("master"))) continue;
				n++;
				out.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
						.a("sex", a.profile.get("sex")).a("avatar", a.profile.get("avatar")));
			}
			out.add(new Xml("index").a("start", 0).a("end", n));
			return;
		}
		case "jabber:moblove:marriage:lovezone": {
			// A couple is two accounts with the same profile "marryid", each with "marryrole" husband or wife.
			String id = q.childText("marryid");
			out.add("marryid", id);
			int found = 0;
			for (Store.Account a : store.accounts.values()) {
				if (id == null || !id.equals(a.profile.get("marryid"))) continue;
				found++;
				out.add(new Xml(a.profile.getOrDefault("marryrole", "husband")).a("jid", a.jid())
						.a("nick", a.profile.getOrDefault("nick", a.username)).a("avatar", a.profile.get("avatar")));
			}
			if (found == 0) throw new Fault(101, "no such marriage");
			out.add(new Xml("level").a("digital", 1).a("desc", "初恋")).add(new Xml("heart").a("current", 0).a("target", 100));
			return;
		}
		case "jabber:moblove:marriage:rank": {
			// Couples (profile "marryid", "marryrole") by the days they have been married (see marryDays), most first.
			Map<String, Store.Account[]> couples = new java.util.TreeMap<>();
			for (Store.Account a : store.accounts.values()) {
				String id = a.profile.get("marryid");
				if (id != null) couples.computeIfAbsent(id, k -> new Store.Account[2])["wife".equals(a.profile.get("marryrole")) ? 1 : 0] = a;
			}
			List<Store.Account[]> ranked = new ArrayList<>(couples.values());
			ranked.removeIf(c -> c[0] == null || c[1] == null);
			ranked.sort((x, y) -> Long.compare(marryDays(y[0]), marryDays(x[0])));
			Xml items = new Xml("items").a("more", "false");
			for (int i = 0; i < ranked.size(); i++) {
				Store.Account h = ranked.get(i)[0], w = ranked.get(i)[1];
				items.add(new Xml("item").a("id", h.profile.get("marryid")).a("rank", i + 1).a("days", marryDays(h))
						.a("husjid", h.jid()).a("husnick", h.profile.get("nick")).a("wifejid", w.jid()).a("wifenick", w.profile.get("nick")));
				if (h == me || w == me) out.add(new Xml("my").a("rank", i + 1));
			}
			out.add(items);
			return;
		}
		case "jabber:moblove:marriage:curweddings": { // weddings being held (the husband's profile "wedding" = 1); invited where my profile has "invited.<marryid>"
			Map<String, Store.Account[]> couples = new java.util.TreeMap<>();
			for (Store.Account a : store.accounts.values())
				if (a.profile.get("marryid") != null)
					couples.computeIfAbsent(a.profile.get("marryid"), k -> new Store.Account[2])["wife".equals(a.profile.get("marryrole")) ? 1 : 0] = a;
			for (Map.Entry<String, Store.Account[]> c : couples.entrySet()) {
				Store.Account h = c.getValue()[0], w = c.getValue()[1];
				if (h == null || w == null || !"1".equals(h.profile.get("wedding"))) continue;
				out.add(new Xml("item").a("id", c.getKey()).a("husjid", h.jid()).a("husnick", h.profile.get("nick")).a("wifejid", w.jid())
						.a("wifenick", w.profile.get("nick")).a("invited", me.profile.containsKey("invited." + c.getKey()) ? "true" : "false"));
			}
			return;
		}
		case "jabber:moblove:marriage:invitation:request": { // asking a couple for an invitation: kept as my profile "invitereq.<marryid>"
			String id = q.childText("marryid");
			if (id == null || store.byProfile("marryid", id) == null) throw new Fault(101, "no such wedding");
			if (id.equals(me.profile.get("marryid"))) throw new Fault(102, "one's own wedding");
			if (me.profile.containsKey("invitereq." + id)) throw new Fault(104, "already asked");
			me.profile.put("invitereq." + id, "1");
			return;
		}
		case "jabber:moblove:marriage:request:send": { // a proposal, held on the other (profile "proposal") until answered
			Store.Account who = store.get(q.childText("jid"));
			if (who == null || who == me) throw new Fault(101, "no such user");
			if (who.profile.containsKey("marryid") || me.profile.containsKey("marryid")) throw new Fault(102, "already married");
			String asked = me.profile.get("proposed");
			if (asked != null && !asked.equals(who.username)) throw new Fault(103, "a proposal to another is pending");
			me.profile.put("proposed", who.username);
			who.profile.put("proposal", me.username);
			// she hears of it in the chat with him, where her answer is given
			xmpp.deliverOrKeep(who.username, new Xml("message").a("id", "p" + store.newId()).a("from", me.jid() + "/android").a("to", who.jid())
					.a("type", "chat").a("msgtype", "0").add("body", me.profile.getOrDefault("nick", me.username) + "向你求婚了"));
			out.add(new Xml("item").a("jid", who.jid()));
			return;
		}
		case "jabber:moblove:marriage:response": { // the answer to the proposal held for me; yes marries us (the proposer husband unless female)
			Store.Account from = store.get(q.childText("jid"));
			if (from == null || !from.username.equals(me.profile.get("proposal"))) throw new Fault(101, "no such proposal");
			me.profile.remove("proposal");
			from.profile.remove("proposed");
			if ("1".equals(q.childText("agree"))) {
				String id = "m" + store.newId();
				boolean wife = "female".equals(from.profile.get("sex"));
				from.profile.put("marryid", id);
				from.profile.put("marryrole", wife ? "wife" : "husband");
				me.profile.put("marryid", id);
				me.profile.put("marryrole", wife ? "husband" : "wife");
				for (Store.Account a : new Store.Account[] {from, me}) { // both hear of it in the system inbox, with their certificate's link (GOTO_WEDDING_CER)
					a.profile.put("marrydate", LocalDate.now().toString());
					xmpp.deliverOrKeep(a.username, new Xml("message").a("id", "n" + store.newId()).a("from", "system." + StandinServer.DOMAIN).a("to", a.jid())
							.a("type", "headline").a("url", "app://marriage?type=prepare&marryid=" + id).add("body", from.profile.getOrDefault("nick", from.username)
							+ "和" + me.profile.getOrDefault("nick", me.username) + "结为夫妻，这是你们的结婚证"));
				}
				out.add(new Xml("item").a("marryid", id));
			}
			return;
		}
		case "jabber:moblove:marriage:lovezone:dynamic:list": { // my love home: my couple (see lovezone), its days and its love messages, newest first
			String id = me.profile.get("marryid");
			if (id == null) throw new Fault(101, "not married");
			for (Store.Account a : store.accounts.values())
				if (id.equals(a.profile.get("marryid")))
					out.add(new Xml(a.profile.getOrDefault("marryrole", "husband")).a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username)));
			int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("count"), 30), n = 0;
			synchronized (store.posts) {
				for (Map<String, String> p : store.posts) {
					if (!"lovemsg".equals(p.get("kind")) || !id.equals(p.get("marryid"))) continue;
					if (n >= start && n < start + count) out.add(new Xml("item").a("id", p.get("id")).a("jid", p.get("from") + "@" + StandinServer.DOMAIN)
							.a("msg", p.get("body")).a("fileid", p.get("fileid")).a("time", p.get("time")));
					n++;
				}
			}
			out.add(new Xml("lovezone").a("days", marryDays(me)).a("msgnum", n).a("more", start + count < n ? "true" : "false"));
			return;
		}
		case "jabber:moblove:marriage:lovezone:dynamic:send": { // a love message to my couple's love home: 101 not married, 102 empty
			String id = me.profile.get("marryid");
			if (id == null) throw new Fault(101, "not married");
			if (q.childText("msg") == null || q.childText("msg").trim().isEmpty()) throw new Fault(102, "empty");
			synchronized (store.posts) {
				store.posts.add(0, Store.map("id", String.valueOf(store.newId()), "kind", "lovemsg", "marryid", id, "from", me.username,
						"body", q.childText("msg"), "fileid", q.childText("fileid"), "time", String.valueOf(System.currentTimeMillis() / 1000)));
			}
			return;
		}
		case "jabber:moblove:marriage:certificate": { // the couple of marryid (see lovezone); the holder is the jid asked for
			String id = q.childText("marryid");
			Store.Account holder = store.get(q.childText("jid"));
			for (Store.Account a : store.accounts.values())
				if (id != null && id.equals(a.profile.get("marryid")))
					out.add(new Xml(a.profile.getOrDefault("marryrole", "husband")).a("jid", a.jid()).a("nick", a.profile.get("nick")).a("sex", a.profile.get("sex")));
			if (out.children.isEmpty()) throw new Fault(101, "no such marriage");
			// the certificate's register date is the wedding day, its number the marriage's id
			if (holder != null) out.add(new Xml("owner").a("jid", holder.jid()).a("nick", holder.profile.get("nick"))
					.a("date", holder.profile.get("marrydate")).a("number", id));
			return;
		}
		case "jabber:moblove:nagual:fanin": { // who guards jid (see guards), most days left first, with my own place
			Store.Account who = store.get(q.childText("jid"));
			if (who == null) throw new Fault(101, "no such user");
			List<String> guards = guards(who);
			out.add(new Xml("protect").a("level", 1)).add("getpoints", "0");
			for (String g : guards) {
				Store.Account guard = store.get(g);
				if (guard != null) out.add(userItem(new Xml("item"), guard, me).a("days", guardDays(who, g)));
			}
			int mine = guards.indexOf(me.username);
			out.add(new Xml("extend").a("mineprotect", mine >= 0 ? "true" : "false").a("totaldays", mine >= 0 ? guardDays(who, me.username) : 0)
					.a("rank", mine + 1).a("gap", mine > 0 ? guardDays(who, guards.get(0)) - guardDays(who, me.username) : 0));
			return;
		}
		case "jabber:moblove:nagual:fanout": // the users I guard, with my days left and my place among their guards
			for (Store.Account a : store.accounts.values()) {
				int rank = guards(a).indexOf(me.username) + 1;
				if (rank > 0) out.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
						.a("days", guardDays(a, me.username)).a("rank", rank));
			}
			return;
		case "jabber:moblove:nagual:info": { // my guard (nagual) on jid: the days it has left; 101 none
			Store.Account who = store.get(q.childText("jid"));
			if (who == null || !guards(who).contains(me.username)) throw new Fault(101, "no such guard");
			out.add("jid", who.jid()).add("nagual", me.jid()).add("days", guardDays(who, me.username));
			return;
		}
		case "jabber:moblove:nagual:dissolve": { // ends my guard on jid; 101 none
			Store.Account who = store.get(q.childText("jid"));
			if (who == null || !guards(who).contains(me.username)) throw new Fault(101, "no such guard");
			who.profile.remove("guard." + me.username);
			return;
		}
		case "jabber:moblove:intimate:reply": { // an answer to the brotherhood invitation held for me (profile "sworninvite")
			String id = q.childText("id");
			if (id == null || !id.equals(me.profile.get("sworninvite"))) throw new Fault(101, "no such invitation");
			me.profile.remove("sworninvite");
			if ("1".equals(q.childText("agree"))) me.profile.put("sworn", id);
			out.add(new Xml("answer").a("intimate", id).a("action", "1".equals(q.childText("agree")) ? "agree" : "refuse"));
			return;
		}
		case "jabber:iq:moblove:honors:list": { // the medals (MEDALS), lit where the user earned them (medalLit)
			Store.Account who = store.get(q.childText("jid"));
			if (who == null) throw new Fault(101, "no such user");
			for (String[] m : MEDALS)
				out.add(new Xml("item").a("id", m[0]).a("name", m[1]).a("desc", m[2]).a("lighten", medalLit(who, m[0]) ? 1 : 0));
			return;
		}
		case "jabber:moblove:ball:ballpool:get": { // the balls others threw that I may still pick up, and my free throws of three a day
			int free = 3 - (int) Store.parseLong(me.profile.get("ballsthrowntoday"), 0);
			out.add("show_num", "20").add("throw_radius", "5000").add(new Xml("freeball").a("total_num", 3).a("remain_num", Math.max(free, 0)));
			Xml balls = new Xml("pool_user_balls");
			for (Map<String, String> b : store.balls) {
				List<String> r = receivers(b);
				if (!me.username.equals(b.get("thrower")) && !r.contains(me.username) && r.size() < Store.parseLong(b.get("people"), 1))
					balls.add(ballXml(b));
			}
			out.add(balls).add(new Xml("pool_system_balls"));
			return;
		}
		case "jabber:moblove:ball:throw": { // a ball with gold and a gift for each of so many people, paid from my gold
			String gift = q.childText("giftid") == null ? "" : q.childText("giftid");
			long gold = Math.max(0, Store.parseLong(q.childText("gold"), 0)), people = Math.max(1, Store.parseLong(q.childText("num"), 1));
			if (!gift.isEmpty() && !store.prices.containsKey(gift)) throw new Fault(404, "no such gift");
			long cost = people * (gold + (gift.isEmpty() ? 0 : store.prices.get(gift)));
			synchronized (me) {
				if (me.gold < cost) throw new Fault(10004, "余额不足");
				me.gold -= cost;
			}
			Map<String, String> b = new java.util.concurrent.ConcurrentHashMap<>(Store.map("id", String.valueOf(store.newId()), "thrower", me.username,
					"gold", String.valueOf(gold), "giftid", gift, "people", String.valueOf(people), "time", String.valueOf(System.currentTimeMillis() / 1000), "receivers", ""));
			store.balls.add(b);
			int thrown = (int) Store.parseLong(me.profile.get("ballsthrowntoday"), 0) + 1;
			me.profile.put("ballsthrowntoday", String.valueOf(thrown));
			out.add("free_num", Math.max(3 - thrown, 0)).add(ballXml(b));
			return;
		}
		case "jabber:moblove:ball:throwball:get": { // the balls I threw, newest first
			Xml mine = new Xml("throw_balls");
			for (Map<String, String> b : store.balls) if (me.username.equals(b.get("thrower"))) mine.children.add(0, ballXml(b));
			out.add(mine);
			return;
		}
		case "jabber:moblove:ball:receive": { // picking a ball up: its gold and gift become mine, and it counts for its thrower
			Map<String, String> b = ball(q.childText("ballid"));
			Store.Account thrower = b == null ? null : store.get(b.get("thrower"));
			if (thrower == null || thrower == me) throw new Fault(404, "no such ball");
			synchronized (b) {
				List<String> r = receivers(b);
				if (r.contains(me.username) || r.size() >= Store.parseLong(b.get("people"), 1)) throw new Fault(404, "no such ball");
				r.add(me.username);
				b.put("receivers", String.join(",", r));
			}
			store.credit(me.username, Store.parseLong(b.get("gold"), 0));
			if (!b.get("giftid").isEmpty()) me.gifts.merge(b.get("giftid"), 1, Integer::sum);
			thrower.profile.merge("ballpop", "1", (x, y) -> String.valueOf(Store.parseLong(x, 0) + 1));
			ballRecord(b, me, " 捡到了你的绣球");
			Map<String, String> p = thrower.profile;
			out.add("balltype", "1").add(new Xml("user_ball").add("username", thrower.jid()).add("nick", p.getOrDefault("nick", thrower.username))
					.add("avatar", p.get("avatar")).add("sex", p.get("sex")).add("age", p.get("age")));
			return;
		}
		case "jabber:moblove:ball:throwball:kick": // a picked ball kicked away
		case "jabber:moblove:ball:response": { // or answered (ChatMain, on each message to the thrower: the first counts)
			Map<String, String> b = ball(q.childText("ballid"));
			if (b == null || !receivers(b).contains(me.username)) throw new Fault(404, "no such ball");
			if (ns.endsWith("kick") || b.putIfAbsent("answered." + me.username, "1") == null)
				ballRecord(b, me, ns.endsWith("kick") ? " 踢走了你的绣球" : " 回应了你的绣球");
			return;
		}
		case "jabber:moblove:ball:record": { // a ball's record, for its thrower
			Map<String, String> b = ball(q.childText("ballid"));
			if (b == null || !me.username.equals(b.get("thrower"))) throw new Fault(404, "no such ball");
			for (int n = 0; b.containsKey("record." + n); n++) {
				String[] e = b.get("record." + n).split("\t", 2);
				out.add(new Xml("item").a("time", e[0]).a("content", e[1]));
			}
			return;
		}
		case "jabber:moblove:nagual:price":
			// Guard offers {id, seconds, gold}; the same words describe each.
			for (long[] g : GUARDS)
				out.add(new Xml("item").a("id", g[0]).a("moneytype", "gold").a("price", g[2]).a("average", g[2] * 2592000 / g[1])
						.a("duration", g[1]).a("save", 0));
			out.add(new Xml("text").t("guard"));
			return;
		case "jabber:moblove:nagual:start": {
			String jid = q.childText("jid") == null ? "" : q.childText("jid");
			Store.Account who = store.get(jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid);
			if (who == null) throw new Fault(101, "no such user");
			if (who == me) throw new Fault(104, "cannot guard oneself");
			long[] offer = null;
			for (long[] g : GUARDS) if (String.valueOf(g[0]).equals(q.childText("id"))) offer = g;
			if (offer == null) throw new Fault(103, "no such offer");
			synchronized (me) {
				if (me.gold < offer[2]) throw new Fault(102, "not enough gold");
				me.gold -= offer[2];
				store.spent(me, offer[2]);
			}
			// a user has several guards; guarding again adds the offer's time to what is left
			long now = System.currentTimeMillis() / 1000, seconds = offer[1];
			who.profile.merge("guard." + me.username, String.valueOf(now + seconds),
					(old, x) -> String.valueOf(Math.max(Store.parseLong(old, 0), now) + seconds));
			return;
		}
		case "jabber:moblove:car:props:check":
			out.add("is_buy", Store.left(me, q.childText("props_id")) > 0);
			return;
		case "jabber:iq:moblove:vcard:chatgift:list": {
			Xml props = new Xml("props");
			for (Map.Entry<String, String> g : store.catalogue.entrySet()) {
				props.add(new Xml("prop").a("id", g.getKey()).a("prop_id", g.getKey()).a("money", store.prices.getOrDefault(g.getKey(), 0L))
						.a("money_type", "gold").a("props_name", g.getValue()).a("is_set", g.getKey().equals(me.profile.get("chatgift")) ? "true" : "false"));
			}
			out.add(props);
			return;
		}
		case "jabber:face:list":
			// Chat faces: the media files whose ids begin "face" (FaceListParser reads each <item>'s attributes).
			for (String id : new java.util.TreeSet<>(store.media.keySet())) {
				if (id.startsWith("face")) out.add(new Xml("item").a("fileid", id).a("name", id));
			}
			return;
		case "moblove:chatsences:list":
			// Chat scenes: price key "scene.<id>" (pricetype 2: gold, 0: free); bought ones are profile "prop.scene.<id>"; "identity.scene.<id>" 1 VIP only.
			for (Map.Entry<String, Long> e : store.prices.entrySet()) {
				if (!e.getKey().startsWith("scene.")) continue;
				String id = e.getKey().substring(6);
				out.add(new Xml("item").a("id", id).a("name", id).a("desc", "").a("price", e.getValue()).a("pricetype", e.getValue() > 0 ? "2" : "0")
						.a("have", me.profile.containsKey("prop." + e.getKey()) ? "1" : "0").a("identity", store.prices.getOrDefault("identity." + e.getKey(), 0L)));
			}
			return;
		case "moblove:chatsences:buy": {
			String id = q.childText("id");
			Long price = store.prices.get("scene." + id);
			if (price == null) throw new Fault(404, "no such scene");
			synchronized (me) {
				if (me.gold < price) throw new Fault(822, "not enough gold");
				me.gold -= price;
				store.spent(me, price);
			}
			me.profile.put("prop.scene." + id, String.valueOf(System.currentTimeMillis() / 1000));
			out.add("id", id);
			return;
		}
		case "moblove:chatsences:defaultset": {
			// "0" puts the default back; any other scene must have been bought (or cost nothing)
			String id = q.childText("id");
			Long price = store.prices.get("scene." + id);
			if (!"0".equals(id) && (price == null || price > 0 && !me.profile.containsKey("prop.scene." + id))) throw new Fault(403, "scene not bought");
			// identity 1 (price key "identity.scene.<id>"): for VIPs only
			if (store.prices.getOrDefault("identity.scene." + id, 0L) == 1 && !isVip(me)) throw new Fault(403, "vip only");
			me.profile.put("chatsences", id);
			out.add(new Xml("item").a("id", id));
			return;
		}
		case "jabber:plaza:showing:list": {
			// Entrance animations: the plaza's entrance (aniId) of each of CARS ever bought (carCode), named as the catalogue names the car;
			// "showing" is the one in use. The older CAR_ and DOUBLECAR_ props give none: the plaza has no entrance of theirs.
			Xml items = new Xml("items");
			for (String code : CARS)
				if (me.profile.keySet().stream().anyMatch(k -> code.equals(carCode(k))))
					items.add(new Xml("ani").a("id", aniId(code)).a("name", store.prop(code)[3]).a("icon", "").a("using", aniId(code).equals(me.profile.get("showing"))));
			out.add(items);
			return;
		}
		case "jabber:plaza:showing:use": {
			String id = q.childText("id"), code = me.profile.keySet().stream().map(IqHandlers::carCode)
					.filter(c -> CARS.contains(c) && aniId(c).equals(id)).findFirst().orElse(null);
			if (code == null) throw new Fault(101, "no such animation");
			if (Store.left(me, code) == 0) throw new Fault(102, "expired");
			me.profile.put("showing", id);
			out.add("id", id);
			return;
		}
		case "jabber:iq:moblove:vcard:chatgift:set": {
			String id = q.childText("prop_id") == null || q.childText("prop_id").isEmpty() ? q.childText("id") : q.childText("prop_id");
			if (id == null || id.isEmpty() || "0".equals(id)) me.profile.remove("chatgift");
			else if (!store.catalogue.containsKey(id)) throw new Fault(404, "no such gift");
			else me.profile.put("chatgift", id);
			out.add("id", q.childText("id")).add("prop_id", id);
			return;
		}
		case "jabber:moblove:gift:list:modify": // the mall's gift catalogue, all on the first (recommend) page, in no category and with no picture ("")
			for (Map.Entry<String, String> g : store.catalogue.entrySet()) {
				long price = store.prices.getOrDefault(g.getKey(), 0L); // the points and glamour a receiver gets (HttpApi.giftSend)
				out.add(new Xml("item").a("id", g.getKey()).a("name", g.getValue()).a("price", price).a("points", price).a("glamour", price)
						.a("moneytype", "gold").a("type", 0).a("categoryid", "").a("fileid", ""));
			}
			return;
		case "jabber:moblove:gift:chat:animation": // the chat gift effects: media "giftani.<prop_id>", each a zip of its frames
			for (String id : new java.util.TreeSet<>(store.media.keySet()))
				if (id.startsWith("giftani.")) out.add(new Xml("ani").a("prop_id", id.substring(8)).a("fileid", id));
			return;
		case "jabber:moblove:gift:limit": // how many of a limited gift are left (0 when not limited or sold out)
			out.add("giftid", q.childText("giftid")).add("count", store.limits.getOrDefault(q.childText("giftid"), 0));
			return;
		case "jabber:moblove:gift:receive:detail": { // one gift someone (jid, else me) received, and who sent it (profile "giftfrom.<gift>.<sender>")
			String id = q.childText("giftid"), jid = q.childText("jid");
			Store.Account who = jid == null || jid.isEmpty() ? me : store.get(jid);
			if (who == null || !store.prices.containsKey(id)) throw new Fault(404, "no such user or gift");
			long price = store.prices.get(id);
			Xml gift = new Xml("gift").a("id", id).a("price", price).a("moneytype", "gold").a("points", price).a("glamour", price).a("desc", id);
			for (Map.Entry<String, String> e : who.profile.entrySet()) {
				Store.Account from = e.getKey().startsWith("giftfrom." + id + ".") ? store.get(e.getKey().substring(10 + id.length())) : null;
				if (from != null) gift.add(new Xml("sender").a("jid", from.jid()).a("nick", from.profile.getOrDefault("nick", from.username))
						.a("avatar", from.profile.getOrDefault("avatar", "")).a("count", e.getValue()).a("time", System.currentTimeMillis() / 1000));
			}
			out.add(gift);
			return;
		}
		case "jabber:props:buy:info": { // the price options of a prop code: products priced as the code or "<code>.<n>" (Store.give) of whole months, all the
			// buy screen shows; held ones are current; name and type from the catalogue; count: how many hold the code; jindou: the
			// price in yuanbao, 10 to a gold as GoldBalanceUtil counts them (the car flow checks the balance against it)
			String code = q.childText("props") == null ? "" : q.childText("props");
			String[] row = store.prop(code);
			for (Map.Entry<String, Long> e : store.prices.entrySet()) {
				if (!e.getKey().equals(code) && !e.getKey().startsWith(code + ".") || Store.days(e.getKey()) % 30 != 0) continue;
				boolean held = Store.parseLong(me.profile.get("prop." + e.getKey()), 0) > System.currentTimeMillis() / 1000;
				for (String tag : held ? new String[] {"item", "current"} : new String[] {"item"})
					out.add(new Xml(tag).a("id", e.getKey()).a("prop", code).a("name", row[3]).a("type", row[1]).a("gold", e.getValue()).a("jindou", e.getValue() * 10)
							.a("moneytype", "gold").a("duration", Store.days(e.getKey()) * 86400));
			}
			out.add("count", store.accounts.values().stream().filter(a -> Store.left(a, code) > 0).count());
			return;
		}
		case "moblove:saddle:rank:passive": { // the car passion ranking: the owners of a car held (car), by its price as the score; all, or friend = my friends and me;
			// each row names the car (cname), the product held (cid), its catalogue level (clevel) and the catalogue's next car (unext)
			boolean friend = "friend".equals(q.childText("type"));
			int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("count"), 20);
			List<Store.Account> owners = new ArrayList<>();
			for (Store.Account a : store.accounts.values())
				if (car(a) != null && (!friend || a == me || me.friends.contains(a.username))) owners.add(a);
			owners.sort((x, y) -> Long.compare(store.prices.getOrDefault(car(y), 0L), store.prices.getOrDefault(car(x), 0L)));
			for (int i = Math.max(0, start); i < owners.size() && i < start + count; i++) {
				Store.Account a = owners.get(i);
				String cid = car(a), code = carCode("prop." + cid);
				out.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username)).a("avatar", a.profile.getOrDefault("avatar", ""))
						.a("score", store.prices.getOrDefault(cid, 0L)).a("cname", code).a("cid", cid).a("clevel", store.prop(code)[2]).a("unext", nextCar(code)));
			}
			return;
		}
		case "jabber:moblove:saddle:upgrade": { // my car product cid (held, not ended) traded for the catalogue's next car (nextCar), bought as its bare code:
			// its price charged from gold (822 when short, nothing changes), cid given up; the item names the new car
			String cid = q.childText("cid"), code = carCode("prop." + cid);
			if (code == null || Store.parseLong(me.profile.get("prop." + cid), 0) <= System.currentTimeMillis() / 1000) throw new Fault(101, "no such car");
			String next = nextCar(code);
			Long price = next == null ? null : store.prices.get(next);
			if (price == null) throw new Fault(102, "no next car");
			synchronized (me) {
				if (me.gold < price) throw new Fault(822, "not enough gold");
				me.gold -= price;
				store.spent(me, price);
			}
			me.profile.remove("prop." + cid);
			Store.give(me, next);
			out.add(new Xml("item").a("cid", next).a("cname", next).a("clevel", store.prop(next)[2]));
			return;
		}
		case "jabber:iq:moblove:bag:props:request": // my bag: gifts bought and not yet given
			for (Map.Entry<String, Integer> e : me.bag.entrySet()) if (e.getValue() > 0) out.add(new Xml("item").a("id", e.getKey()).a("count", e.getValue()));
			return;
		case "jabber:props:my:list": // the props I hold: profile "prop.<product id>" not ended (Store.give); the code is the id up to its first "."
			for (String k : me.profile.keySet()) {
				String id = k.startsWith("prop.") ? k.substring(5) : null;
				if (id == null || id.startsWith("scene.") || !store.prices.containsKey(id)
						|| Store.parseLong(me.profile.get(k), 0) <= System.currentTimeMillis() / 1000) continue;
				String code = id.contains(".") ? id.substring(0, id.indexOf('.')) : id;
				out.add(new Xml("item").a("id", id).a("prop", code).a("name", store.prop(code)[3]).a("gold", store.prices.get(id)).a("moneytype", "gold"));
			}
			return;
		case "jabber:iq:moblove:points:get": // points: profile "points"; the records newest first
			out.add("points", Store.parseLong(me.profile.get("points"), 0));
			for (int i = me.pointRecords.size() - 1; i >= 0; i--) {
				Xml item = new Xml("item");
				me.pointRecords.get(i).forEach(item::a);
				out.add(item);
			}
			return;
		case "jabber:iq:moblove:points:transfer": { // 600 no such user, 601 not a positive amount, 602 too few points
			Store.Account who = store.get(q.childText("uid"));
			long n = Store.parseLong(q.childText("points"), 0);
			if (who == null || who == me) throw new Fault(600, "no such user");
			if (n <= 0) throw new Fault(601, "invalid points");
			synchronized (store) {
				long have = Store.parseLong(me.profile.get("points"), 0);
				if (have < n) throw new Fault(602, "not enough points");
				me.profile.put("points", String.valueOf(have - n));
				who.profile.put("points", String.valueOf(Store.parseLong(who.profile.get("points"), 0) + n));
			}
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			me.pointRecords.add(Store.map("points", String.valueOf(-n), "uid", who.username, "nick", who.profile.getOrDefault("nick", who.username), "time", time));
			who.pointRecords.add(Store.map("points", String.valueOf(n), "uid", me.username, "nick", me.profile.getOrDefault("nick", me.username), "time", time));
			out.add("uid", who.username).add("points", n);
			return;
		}
		case "jabber:moblove:charge:amount:list":
			for (Map.Entry<String, long[]> e : store.charges.entrySet()) {
				out.add(new Xml("item").a("chargeid", e.getKey()).a("gold", e.getValue()[0]).a("rmb", e.getValue()[1]));
			}
			return;
		case "jabber:moblove:home:interest": {
			String sex = q.childText("sex");
			int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("count"), 20);
			List<Store.Account> match = new ArrayList<>();
			for (Store.Account a : store.accounts.values()) {
				if (a != me && (sex == null || sex.isEmpty() || sex.equals(a.profile.get("sex")))) match.add(a);
			}
			for (int i = Math.max(0, start); i < match.size() && i < start + count; i++) out.add(userItem(new Xml("item"), match.get(i), me));
			return;
		}
		case "jabber:iq:organizations:create": {
			// 801 name taken, 802 already in one, 803 too little gold (creating costs ORG_PRICE gold)
			String name = q.childText("name");
			if (name == null || name.isEmpty()) throw new Fault(805, "no name");
			for (Map<String, String> o : store.orgs.values()) if (name.equals(o.get("name"))) throw new Fault(801, "name taken");
			if (me.profile.containsKey("orgid")) throw new Fault(802, "already in an organization");
			synchronized (me) {
				if (me.gold < ORG_PRICE) throw new Fault(803, "not enough gold");
				me.gold -= ORG_PRICE;
				store.spent(me, ORG_PRICE);
			}
			Map<String, String> org = new java.util.concurrent.ConcurrentHashMap<>();
			String id = String.valueOf(store.newId());
			org.put("id", id);
			org.put("owner", me.username);
			for (String k : new String[] {"name", "sig", "logo", "largelogo", "flagid", "flagname", "labels", "join", "orgtype"}) {
				if (q.childText(k) != null) org.put(k, q.childText(k));
			}
			store.orgs.put(id, org);
			me.profile.put("orgid", id);
			out.add("id", id).add("name", name);
			return;
		}
		case "jabber:iq:organizations:add:label": {
			// a label of the user's own (type 0); 999 without a name
			String name = q.childText("label_name");
			if (name == null || name.trim().isEmpty()) throw new Fault(999, "no name");
			String id = String.valueOf(store.newId());
			store.labels.add(Store.map("id", id, "name", name, "type", "0", "owner", me.username));
			out.add(new Xml("label").a("label_id", id));
			return;
		}
		case "jabber:iq:organizations:del:label":
			// only a label that the user added
			if (!store.labels.removeIf(l -> l.get("id").equals(q.childText("label_id")) && me.username.equals(l.get("owner")))) {
				throw new Fault(404, "no such label");
			}
			return;
		case "jabber:iq:organizations:conf":
			// the system's labels and the user's own; no flags are kept
			for (Map<String, String> l : store.labels) {
				if (!"0".equals(l.get("type")) || me.username.equals(l.get("owner"))) {
					out.add(new Xml("label").a("id", l.get("id")).a("name", l.get("name")).a("type", l.get("type")));
				}
			}
			return;
		case "jabber:iq:organizations:get:orglist": {
			// one page of the organizations of a type (org_type), by id
			String type = q.childText("org_type");
			Xml page = q.find("page");
			int start = (int) Store.parseLong(page == null ? null : page.attr("start"), 0), count = (int) Store.parseLong(page == null ? null : page.attr("count"), 20);
			List<Map<String, String>> match = new ArrayList<>();
			for (Map<String, String> o : store.orgs.values()) if (type == null || type.equals(o.getOrDefault("orgtype", "4"))) match.add(o);
			match.sort((a, b) -> Long.compare(Store.parseLong(a.get("id"), 0), Store.parseLong(b.get("id"), 0)));
			Xml orgs = new Xml("orgs").a("more", start + count < match.size() ? "1" : "0");
			for (int i = Math.max(0, start); i < match.size() && i < start + count; i++) {
				Map<String, String> o = match.get(i);
				orgs.add(new Xml("org").a("orgid", o.get("id")).a("name", o.get("name")).a("logo", o.getOrDefault("logo", ""))
						.a("curnum", orgMembers(o).size()).a("wgp", o.getOrDefault("wgp", "0")));
			}
			out.add(orgs);
			return;
		}
		case "jabber:moblove:knowledgecontest:info": {
			// one round a day for a member of that organization: 838 not a member, 830 already answered today
			if (q.childText("orgid") == null || !q.childText("orgid").equals(me.profile.get("orgid"))) throw new Fault(838, "not a member");
			if (String.valueOf(java.time.LocalDate.now()).equals(me.profile.put("quiz.day", String.valueOf(java.time.LocalDate.now())))) {
				throw new Fault(830, "already answered today");
			}
			me.profile.put("quiz.right", "0");
			me.profile.put("quiz.open", "1");
			for (String[] t : QUIZ) {
				out.add(new Xml("subject").a("id", t[0]).a("content", t[1]).a("optiona", t[2]).a("optionb", t[3]).a("optionc", t[4]).a("answer", t[5]));
			}
			return;
		}
		case "jabber:moblove:knowledgecontest:right": {
			// a right answer of the open round (831 none open), once per question; the totals of the round come back
			if (!me.profile.containsKey("quiz.open")) throw new Fault(831, "no round open");
			if (me.profile.putIfAbsent("quiz.q" + q.childText("id") + "." + me.profile.get("quiz.day"), "1") == null) {
				me.profile.merge("quiz.right", "1", (x, y) -> String.valueOf(Store.parseLong(x, 0) + 1));
				synchronized (me) {
					me.jindou += QUIZ_JINDOU;
				}
				Map<String, String> org = store.orgs.get(me.profile.getOrDefault("orgid", ""));
				if (org != null) org.merge("wgp", String.valueOf(QUIZ_GLORY), (x, y) -> String.valueOf(Store.parseLong(x, 0) + QUIZ_GLORY));
				if (org != null) org.merge("answers", "1", (x, y) -> String.valueOf(Store.parseLong(x, 0) + 1));
			}
			long right = Store.parseLong(me.profile.get("quiz.right"), 0);
			out.add(new Xml("reward").a("glory", right * QUIZ_GLORY).a("jindou", right * QUIZ_JINDOU).a("goldkey", 0).a("jindoukey", 0)
					.a("rightnum", right));
			return;
		}
		case "jabber:moblove:knowledgecontest:exit":
			me.profile.remove("quiz.open");
			return;
		case "jabber:iq:organizations:hot:org": {
			// the three biggest organizations of each type: 1 games, 2 fans, 3 friends, 4 interest
			String[] groups = {"games", "fans", "fris", "interest"};
			for (int t = 0; t < groups.length; t++) {
				Xml group = new Xml(groups[t]);
				int n = 0;
				for (Map<String, String> o : orgsBySize()) {
					if (String.valueOf(t + 1).equals(o.getOrDefault("orgtype", "4")) && n++ < 3) group.add(orgItem(o));
				}
				out.add(group);
			}
			return;
		}
		case "jabber:search:chat:recommend:user":
			// two minutes without a reply: another user to chat with, neither me nor the silent one (none: empty)
			for (Store.Account a : store.accounts.values()) {
				if (a != me && !a.username.equals(q.childText("username"))) {
					out.add(new Xml("user").a("username", a.username).a("nick", a.profile.getOrDefault("nick", a.username))
							.a("avatar", a.profile.getOrDefault("avatar", "")));
					return;
				}
			}
			return;
		case "jabber:iq:organizations:recommend":
			// organizations with room, biggest first, for one who has none
			for (Map<String, String> o : orgsBySize()) {
				if (!me.profile.containsKey("orgid") && orgMembers(o).size() < 50) out.add(orgItem(o));
			}
			return;
		case "jabber:iq:organizations:specific:query": {
			Map<String, String> org = org(q.childText("id"));
			boolean owner = me.username.equals(org.get("owner"));
			int role = owner ? 1 : orgMembers(org).contains(me.username) ? 3 : 0;
			String today = "orgsigned." + java.time.LocalDate.now();
			out.add(new Xml("org").a("id", org.get("id")).a("name", org.get("name")).a("logo", org.get("logo"))
					.a("largelogo", org.get("largelogo")).a("sig", org.getOrDefault("sig", "")).a("flag_id", org.get("flagid"))
					.a("fundgold", fund(org)).a("signed", role != 0 && me.profile.containsKey(today) ? "1" : "0")
					.a("myorg", role).a("flag_name", org.get("flagname")).a("level", orgLevel(org)));
			long glory = Store.parseLong(org.get("wgp"), 0);
			out.add(new Xml("exp").a("cur", glory).a("next", ORG_LEVELS[Math.min(orgLevel(org), ORG_LEVELS.length - 1)]).a("level", orgLevel(org)));
			for (String[] h : HONORS) out.add(new Xml("honor").a("id", h[0]).a("name", h[1]).a("desc", h[2]).a("fileid", "honor" + h[0])
					.a("fileid2", "honor" + h[0] + "b").a("lighten", honorLit(org, h[0]) ? "1" : "0"));
			Xml members = new Xml("members").a("max", 50).a("cur", orgMembers(org).size());
			for (String u : orgMembers(org)) {
				Store.Account a = store.get(u);
				if (a != null) members.add(userItem(new Xml("member"), a, me).a("level", u.equals(org.get("owner")) ? 1 : 3));
			}
			out.add(members);
			// the organization's VIP guests (org "vips", by username)
			Xml vips = new Xml("vips");
			for (String u : org.getOrDefault("vips", "").split(",")) {
				Store.Account a = u.isEmpty() ? null : store.get(u);
				if (a != null) vips.add(userItem(new Xml("member"), a, me));
			}
			out.add(vips);
			return;
		}
		case "jabber:iq:organizations:reqlist": {
			// the requests waiting for the chairman of one's own organization
			Map<String, String> org = org(me.profile.get("orgid"));
			for (String u : org.getOrDefault("reqs", "").split(",")) {
				Store.Account a = u.isEmpty() ? null : store.get(u);
				if (a != null) out.add(userItem(new Xml("item"), a, me));
			}
			return;
		}
		case "jabber:iq:organizations:join": {
			Xml answer = q.find("jid");
			if (answer != null) {
				// the chairman agrees to (type agree) or turns down a waiting request
				Map<String, String> org = org(me.profile.get("orgid"));
				Store.Account who = store.get(Store.bare(answer.text));
				if (!me.username.equals(org.get("owner"))) throw new Fault(804, "not the chairman");
				List<String> reqs = new ArrayList<>(Arrays.asList(org.getOrDefault("reqs", "").split(",")));
				if (who == null || !reqs.remove(who.username)) throw new Fault(801, "no such request");
				org.put("reqs", String.join(",", reqs));
				if ("agree".equals(answer.attr("type")) && !who.profile.containsKey("orgid")) {
					org.merge("members", who.username, (a, b) -> a + "," + b);
					who.profile.put("orgid", org.get("id"));
					joined(who, org);
				}
				return;
			}
			// 802 already in one, 803 full; the join mode chosen at creation (the create screen's words): 需要验证 keeps the
			// request for its chairman (ispass 0), 禁止加入 refuses (801)
			Map<String, String> org = org(q.childText("id"));
			if (me.profile.containsKey("orgid")) throw new Fault(802, "already in an organization");
			if (orgMembers(org).size() >= 50) throw new Fault(803, "full");
			if ("禁止加入".equals(org.get("join"))) throw new Fault(801, "closed");
			if ("需要验证".equals(org.get("join"))) {
				if (!Arrays.asList(org.getOrDefault("reqs", "").split(",")).contains(me.username)) org.merge("reqs", me.username, (a, b) -> a + "," + b);
				out.add("ispass", "0");
			} else {
				org.merge("members", me.username, (a, b) -> a + "," + b);
				me.profile.put("orgid", org.get("id"));
				out.add("ispass", "1");
				joined(me, org);
			}
			return;
		}
		case "jabber:iq:organizations:exit": {
			Map<String, String> org = org(q.childText("id"));
			if (me.username.equals(org.get("owner")) || !orgMembers(org).remove(me.username)) throw new Fault(801, "not a member");
			List<String> rest = orgMembers(org);
			rest.remove(me.username);
			rest.remove(org.get("owner"));
			org.put("members", String.join(",", rest));
			me.profile.remove("orgid");
			return;
		}
		case "jabber:iq:organizations:edit": {
			// the chairman changes what is sent; the answer carries the type it now has
			Map<String, String> org = org(me.profile.get("orgid"));
			if (!me.username.equals(org.get("owner"))) throw new Fault(803, "not the chairman");
			for (Xml c : q.children) {
				if ("name".equals(c.name) && !c.text.equals(org.get("name"))) {
					for (Map<String, String> o : store.orgs.values()) if (c.text.equals(o.get("name"))) throw new Fault(801, "name taken");
				}
				org.put("org_type".equals(c.name) ? "orgtype" : c.name, c.text);
			}
			out.add("org_type", org.getOrDefault("orgtype", "4"));
			return;
		}
		case "jabber:iq:moblove:orghonors:list": {
			Map<String, String> org = org(q.childText("orgid"));
			for (String[] h : HONORS) {
				out.add(new Xml("item").a("id", h[0]).a("name", h[1]).a("desc", h[2]).a("fileid", "honor" + h[0]).a("fileid2", "honor" + h[0] + "b")
						.a("lighten", honorLit(org, h[0]) ? "1" : "0"));
			}
			return;
		}
		case "jabber:iq:organizations:members:list": {
			Map<String, String> org = org(q.childText("orgid"));
			for (String u : orgMembers(org)) {
				Store.Account a = store.get(u);
				if (a != null) out.add(userItem(new Xml("item"), a, me).a("level", u.equals(org.get("owner")) ? 1 : 3));
			}
			return;
		}
		case "jabber:iq:organizations:kickout": {
			// the chairman removes a member (803 not the chairman, 801 not a member); the removed one is told
			Map<String, String> org = org(q.childText("orgid"));
			Store.Account who = store.get(Store.bare(q.childText("jid")));
			if (!me.username.equals(org.get("owner"))) throw new Fault(803, "not the chairman");
			List<String> rest = orgMembers(org);
			rest.remove(org.get("owner"));
			if (who == null || !rest.remove(who.username)) throw new Fault(801, "not a member");
			org.put("members", String.join(",", rest));
			who.profile.remove("orgid");
			xmpp.push(who.username, "organizations@" + StandinServer.DOMAIN, new Xml("query").a("xmlns", ns).add("id", org.get("id")));
			return;
		}
		case "jabber:iq:organizations:fundgold:list": {
			// who gave how much to the fund (org "fund.<username>" = gold), a page from start to end
			Map<String, String> org = org(q.childText("orgid"));
			Xml page = q.find("page");
			int start = (int) Store.parseLong(page == null ? null : page.attr("start"), 0), end = (int) Store.parseLong(page == null ? null : page.attr("end"), 20);
			List<String> givers = new ArrayList<>();
			for (String k : org.keySet()) if (k.startsWith("fund.")) givers.add(k.substring(5));
			givers.sort(null);
			Xml items = new Xml("items").a("more", end < givers.size() ? "1" : "0");
			for (int i = Math.max(0, start); i < givers.size() && i < end; i++) {
				Store.Account a = store.get(givers.get(i));
				if (a != null) items.add(userItem(new Xml("item"), a, me).a("gold", org.get("fund." + a.username)));
			}
			out.add(items);
			return;
		}
		case "jabber:iq:organizations:notice": {
			// the chairman's notice to his organization (803 not the chairman)
			Map<String, String> org = org(me.profile.get("orgid"));
			if (!me.username.equals(org.get("owner"))) throw new Fault(803, "not the chairman");
			org.put("notice", q.childText("notice") == null ? "" : q.childText("notice"));
			return;
		}
		case "jabber:iq:organizations:dissolve": {
			Map<String, String> org = org(q.childText("id"));
			if (!me.username.equals(org.get("owner"))) throw new Fault(803, "not the chairman");
			for (String u : orgMembers(org)) {
				Store.Account a = store.get(u);
				if (a != null) a.profile.remove("orgid");
			}
			store.orgs.remove(org.get("id"));
			out.add("id", org.get("id"));
			return;
		}
		case "jabber:props:plaza:buy:prop:list":
			// 广场里可送给发言人的道具, 价格(金币)在价目里; 送出走http的giftsend
			for (Map<String, String> p : store.plazaProps) {
				Xml prop = new Xml("prop").a("money_type", "gold").a("money", store.prices.get(p.get("prop_id")));
				p.forEach(prop::a);
				out.add(prop);
			}
			return;
		case "jabber:iq:login:sign:reward:list": {
			// 每日签到的页面: 本月每天签了没有, 今天可领的银币, 上次签到后断了几天 (补签每天REPAIR_JINDOU银币)
			LocalDate today = LocalDate.now();
			long broken = brokenSignDays(me, today);
			out.add("today", today).add(new Xml("today_jindou").a("continuity_sign", me.profile.getOrDefault("signdays", "0")).t(String.valueOf(SIGN_JINDOU)));
			out.add(new Xml("break_jindou").a("break_sign", broken).a("cost_jindou", broken * REPAIR_JINDOU)
					.a("break_day_dsc", "断签" + broken + "天").a("break_get_dsc", ""));
			Xml months = new Xml("months");
			for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
				months.add(new Xml("month_day").a("day", d).a("status", me.profile.containsKey("sign." + d) ? 1 : 0).a("box", 0));
			}
			out.add(months);
			return;
		}
		case "jabber:iq:moblove:vcard:sign:reward:get":
		case "jabber:iq:moblove:vcard:sign:reward:repair": {
			// 签到领今天的银币: 101 今天已签; 补签先付断签的天数 (银币不够 106), 再连同今天一起签上
			LocalDate today = LocalDate.now();
			if (me.profile.containsKey("sign." + today)) throw new Fault(ns.endsWith("repair") ? -2 : 101, "already signed today");
			long broken = ns.endsWith("repair") ? brokenSignDays(me, today) : 0;
			if (me.jindou < broken * REPAIR_JINDOU) throw new Fault(106, "not enough jindou");
			me.jindou -= broken * REPAIR_JINDOU;
			for (long i = broken; i >= 0; i--) me.profile.put("sign." + today.minusDays(i), "1");
			long days = (broken > 0 || me.profile.containsKey("sign." + today.minusDays(1)) ? Store.parseLong(me.profile.get("signdays"), 0) + broken : 0) + 1;
			me.profile.put("signdays", String.valueOf(days));
			me.profile.put("signlast", today.toString());
			me.jindou += SIGN_JINDOU;
			out.add(new Xml("reward").a("jindou", SIGN_JINDOU));
			return;
		}
		case "jabber:iq:organizations:signed": {
			// one sign-in a day in one's own organization: 801 none, 802 already signed today
			if (!me.profile.containsKey("orgid")) throw new Fault(801, "no organization");
			String today = "orgsigned." + java.time.LocalDate.now();
			if (me.profile.putIfAbsent(today, "1") != null) throw new Fault(802, "already signed today");
			long days = Store.parseLong(me.profile.get("orgsigndays"), 0) + 1;
			me.profile.put("orgsigndays", String.valueOf(days));
			Map<String, String> signedOrg = store.orgs.get(me.profile.get("orgid"));
			if (signedOrg != null) signedOrg.merge("wgp", "10", (x, y) -> String.valueOf(Store.parseLong(x, 0) + 10));
			out.add("glory", 10).add("continuation", days).add(new Xml("award").a("exp", 5).a("meili", 0).a("jindou", 0));
			return;
		}
		case "jabber:iq:organzations:recruit:send":
			synchronized (store.posts) {
				store.posts.add(0, Store.map("id", String.valueOf(store.newId()), "kind", "recruit", "from", me.username,
						"body", q.childText("msg"), "time", String.valueOf(System.currentTimeMillis() / 1000)));
			}
			return;
		case "jabber:iq:organzations:recruit:list": {
			int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("count"), 20), i = 0;
			synchronized (store.posts) {
				for (Map<String, String> post : store.posts) {
					if (!"recruit".equals(post.get("kind")) || i++ < start || i > start + count) continue;
					Store.Account a = store.get(post.get("from"));
					Xml it = userItem(new Xml("item"), a, me).a("id", post.get("id")).a("msg", post.get("body")).a("time", post.get("time"));
					out.add(it);
				}
			}
			return;
		}
		case "jabber:iq:moblove:friends:ver":
			out.add("ver", me.friends.size());
			return;
		default:
		}
		if (plaza(me, ns, q, out)) return;
		if (EMPTY_RESULT.contains(ns)) return;
		throw new Fault(404, "not served: " + ns);
	}

	/** The plaza: posts (kind "plaza" in the store's posts) listed, published, praised and given flowers. */
	private boolean plaza(Store.Account me, String ns, Xml q, Xml out) throws Fault {
		String orgid = q.childText("orgid") == null ? "" : q.childText("orgid");
		synchronized (store.posts) {
			switch (ns) {
			case "jabber:iq:plaza:newmessage": {
				// 从msgid之后, 按发布的先后, 最多reqcount条
				long after = Store.parseLong(q.childText("msgid"), -1), count = Store.parseLong(q.childText("reqcount"), 100);
				List<Map<String, String>> list = new ArrayList<>();
				for (Map<String, String> p : store.posts) {
					if ("plaza".equals(p.get("kind")) && orgid.equals(p.getOrDefault("orgid", "")) && Store.parseLong(p.get("id"), 0) > after) list.add(p);
				}
				list.sort((x, y) -> Long.compare(Store.parseLong(x.get("id"), 0), Store.parseLong(y.get("id"), 0)));
				for (Map<String, String> p : list.subList(0, (int) Math.min(count, list.size()))) out.add(plazaItem(p, me));
				return true;
			}
			case "jabber:iq:kge:hot": {
				// 广场里带声音的帖子按点赞数从多到少, 从page的start起count条
				Xml page = q.find("page");
				int start = (int) Store.parseLong(page == null ? null : page.attr("start"), 0), count = (int) Store.parseLong(page == null ? null : page.attr("count"), 30);
				List<Map<String, String>> list = new ArrayList<>();
				for (Map<String, String> p : store.posts) if ("plaza".equals(p.get("kind")) && p.get("audiourl") != null) list.add(p);
				list.sort((x, y) -> Long.compare(praises(y), praises(x)));
				Xml kge = new Xml("kge").a("more", list.size() > start + count);
				for (Map<String, String> p : list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()))) {
					Store.Account a = store.get(p.get("from"));
					kge.add(userItem(new Xml("item"), a, me).a("username", a.username).a("viplevel", Store.vipLevel(a))
							.a("msgid", p.get("id")).a("orgid", p.getOrDefault("orgid", "")).a("voicefile", p.get("audiourl"))
							.a("voicelen", p.get("audiolen")).a("flowers", p.getOrDefault("flowers", "0")).a("praise", praises(p)));
				}
				out.add(kge);
				return true;
			}
			case "jabber:iq:moblove:rankingnew:list": {
				// 排行榜 [start, end): K歌 (kge) 按歌手本期 (近7天) 歌曲的赞和花, 富豪榜 (rich) 按花费 (profile "totalcost"), 其它按魅力;
				// 榜单, 地区和周期原样带回
				String type = String.valueOf(q.childText("maintype"));
				long week = System.currentTimeMillis() / 1000 - 7 * 86400;
				Map<String, long[]> songs = new java.util.HashMap<>(); // 歌手: 赞, 花
				for (Map<String, String> p : store.posts) {
					if (!"plaza".equals(p.get("kind")) || p.get("audiourl") == null || Store.parseLong(p.get("time"), week) < week) continue;
					long[] sum = songs.computeIfAbsent(p.get("from"), k -> new long[2]);
					sum[0] += praises(p);
					sum[1] += Store.parseLong(p.get("flowers"), 0);
				}
				List<Store.Account> all = new ArrayList<>();
				for (Store.Account a : store.accounts.values()) if (!"kge".equals(type) || songs.containsKey(a.username)) all.add(a);
				// 新人榜 (rookie) 只有近7天注册的, 人气榜和新人榜按人气 (看过资料的人数)
				if ("rookie".equals(type)) all.removeIf(a -> System.currentTimeMillis() - a.created >= 7 * 24 * 3600 * 1000L);
				java.util.function.ToLongFunction<Store.Account> value = "kge".equals(type) ? a -> songs.get(a.username)[0] + songs.get(a.username)[1]
						: "rich".equals(type) ? a -> Store.parseLong(a.profile.get("totalcost"), 0)
						: "popular".equals(type) || "rookie".equals(type) ? IqHandlers::popularity : a -> a.glamour;
				all.sort((x, y) -> Long.compare(value.applyAsLong(y), value.applyAsLong(x)));
				int start = (int) Math.max(0, Store.parseLong(q.childText("start"), 0)), end = (int) Math.min(all.size(), Math.max(start, Store.parseLong(q.childText("end"), 20)));
				out.add("maintype", type).add("area", q.childText("area")).add("scope", q.childText("scope"));
				Xml items = new Xml("items").a("more", end < all.size());
				for (int i = start; i < end; i++) {
					Store.Account a = all.get(i);
					long[] sum = songs.getOrDefault(a.username, new long[2]);
					Map<String, String> org = a.profile.get("orgid") == null ? null : store.orgs.get(a.profile.get("orgid"));
					items.add(userItem(new Xml("item"), a, me).a("rank", i + 1).a("score", value.applyAsLong(a)).a("praise", sum[0]).a("flowers", sum[1])
							.a("glamour", a.glamour).a("totalcost", a.profile.getOrDefault("totalcost", "0")).a("popularity", popularity(a))
							.a("viplevel", Store.vipLevel(a))
							.a("orgid", org == null ? null : org.get("id")).a("org_name", org == null ? null : org.get("name"))
							.a("flag_name", org == null ? null : org.get("flagname")).a("flag_fileid", org == null ? null : org.get("flagid")));
				}
				out.add(items);
				return true;
			}
			case "jabber:iq:plaza:songs:list":
			case "jabber:iq:plaza:songs:history": {
				// 某人的K歌: 本期(近7天)或往期带声音的帖子, 从start起count条; 排名按本期点赞总数
				Store.Account a = store.get(String.valueOf(q.childText("jid")).split("@")[0]);
				if (a == null) throw new Fault(404, "no such user");
				boolean past = ns.endsWith("history");
				int start = (int) Store.parseLong(q.childText("start"), 0), count = (int) Store.parseLong(q.childText("count"), 30);
				long week = System.currentTimeMillis() / 1000 - 7 * 86400, score = 0;
				Map<String, Long> praised = new java.util.HashMap<>();
				List<Map<String, String>> list = new ArrayList<>();
				for (Map<String, String> p : store.posts) {
					if (!"plaza".equals(p.get("kind")) || p.get("audiourl") == null) continue;
					boolean old = Store.parseLong(p.get("time"), week + 1) < week;
					if (!old) praised.merge(p.get("from"), praises(p), Long::sum);
					if (a.username.equals(p.get("from")) && old == past) list.add(p);
				}
				Long mine = praised.get(a.username);
				long rank = mine == null ? -1 : 1 + praised.values().stream().filter(v -> v > mine).count();
				for (Map<String, String> p : list) score += praises(p) + Store.parseLong(p.get("flowers"), 0);
				String org = a.profile.get("orgid");
				out.add(userItem(new Xml("user"), a, me).a("rank", rank).a("orgid", org).a("orgname", org == null || store.orgs.get(org) == null ? null : store.orgs.get(org).get("name"))
						.a("sign", a.profile.get("sign")).a("score", score).a("more", list.size() > start + count));
				for (Map<String, String> p : list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()))) {
					out.add(new Xml("item").a("songid", p.get("id")).a("len", p.get("audiolen")).a("url", p.get("audiourl"))
							.a("praise", praises(p)).a("flowers", p.getOrDefault("flowers", "0")));
				}
				return true;
			}
			case "jabber:iq:plaza:songs:delete": {
				// 只能删自己的歌; 没有这首歌答101
				String id = q.childText("songid");
				if (!store.posts.removeIf(p -> "plaza".equals(p.get("kind")) && p.get("id").equals(id) && me.username.equals(p.get("from"))))
					throw new Fault(101, "no such song");
				out.add("songid", id);
				return true;
			}
			case "jabber:iq:plaza:publish": {
				long price = store.prices.getOrDefault("plaza", 200L);
				if (me.gold < price) throw new Fault(605, "not enough gold");
				me.gold -= price;
				store.spent(me, price);
				String id = String.valueOf(store.newId());
				store.posts.add(Store.map("id", id, "kind", "plaza", "from", me.username, "body", q.childText("body"),
						"orgid", orgid, "audiourl", q.childText("audiourl"), "audiolen", q.childText("audiolen"),
						"at", q.childText("at"), "time", String.valueOf(System.currentTimeMillis() / 1000),
						"animate", entrance(me), "gametype", q.childText("gametype"), "gamearg", q.childText("gamearg")));
				out.add("id", id).add("cost", price).add("gold", me.gold);
				// 新留言推给在线的人 (群组的留言只推给群成员); 发言人的入场特效 (选用的出场动画 "showing" 在其车还在期内时, 否则 profile "animate") 随留言一起
				for (Store.Account a : store.accounts.values()) {
					if (xmpp.isOnline(a.username) && (orgid.isEmpty() || orgid.equals(a.profile.get("orgid")))) xmpp.push(a.username, "orgrank@" + StandinServer.DOMAIN,
							new Xml("query").a("xmlns", "jabber:iq:plaza:newmessage").add(plazaItem(post(id), a)));
				}
				return true;
			}
			case "jabber:iq:plaza:voice:praise": {
				Map<String, String> p = post(q.childText("msgid"));
				if (p.put("praise." + me.username, "1") != null) throw new Fault(806, "already praised");
				out.add("msgid", p.get("id")).add("orgid", orgid);
				return true;
			}
			case "jabber:iq:plaza:voice:listen": {
				// 听了一次: 播放数加一
				Map<String, String> p = post(q.childText("msgid"));
				p.put("playcount", String.valueOf(Store.parseLong(p.get("playcount"), 0) + 1));
				out.add("msgid", p.get("id")).add("orgid", orgid);
				return true;
			}
			case "jabber:iq:plaza:voice:favor:pricelist": {
				// 第一档: 每人一朵免费的花; 之后每朵按价目 "flower" 收金币
				long each = store.prices.getOrDefault("flower", 10L);
				out.add(new Xml("item").a("flowers", 1).a("freecount", me.profile.containsKey("freeflower") ? 0 : 1).a("gold", each));
				out.add(new Xml("item").a("flowers", 10).a("freecount", 0).a("gold", 10 * each));
				return true;
			}
			case "jabber:iq:plaza:voice:favor": {
				Map<String, String> p = post(q.childText("msgid"));
				long n = Math.max(1, Store.parseLong(q.childText("flowers"), 1)), price = n * store.prices.getOrDefault("flower", 10L);
				if (n == 1 && me.profile.putIfAbsent("freeflower", "1") == null) price = 0;
				if (me.gold < price) throw new Fault(822, "not enough gold");
				me.gold -= price;
				store.spent(me, price);
				p.put("flowers", String.valueOf(Store.parseLong(p.get("flowers"), 0) + n));
				p.put("flower." + me.username, String.valueOf(Store.parseLong(p.get("flower." + me.username), 0) + n));
				p.put("flowertime." + me.username, String.valueOf(System.currentTimeMillis() / 1000));
				out.add("msgid", p.get("id")).add("orgid", orgid).add("flowers", p.get("flowers")).add("gold", me.gold).add("freecount", me.profile.containsKey("freeflower") ? 0 : 1);
				return true;
			}
			case "jabber:iq:plaza:voice:favor:userlist": {
				Map<String, String> p = post(q.childText("msgid"));
				out.add("msgid", p.get("id")).add("orgid", orgid);
				for (Map.Entry<String, String> e : p.entrySet()) {
					Store.Account a = e.getKey().startsWith("flower.") ? store.get(e.getKey().substring(7)) : null;
					if (a != null) out.add(userItem(new Xml("item"), a, me).a("flowers", e.getValue())
							.a("dateline", p.get("flowertime." + a.username)));
				}
				return true;
			}
			case "jabber:iq:search:advanced": {
				// 按type找人: username是ID整个相同, nick是昵称含有 (发言时@人也用); start/end是结果的序号, 后面还有时more为1
				String key = q.childText("key") == null ? "" : q.childText("key"), type = q.childText("type");
				long start = Store.parseLong(q.childText("start"), 0), end = Store.parseLong(q.childText("end"), 19), i = 0;
				Xml items = new Xml("items").a("more", "0");
				for (Store.Account a : new java.util.TreeMap<>(store.accounts).values()) {
					boolean match = "username".equals(type) ? a.username.equals(key) : "nick".equals(type) && a.profile.getOrDefault("nick", "").contains(key);
					if (a != me && !key.isEmpty() && match && i++ >= start) {
						if (i > end + 1) {
							items.a("more", "1");
							break;
						}
						items.add(userItem(new Xml("item"), a, me));
					}
				}
				out.add(items);
				return true;
			}
			default:
				return false;
			}
		}
	}

	/** Days missed between the last sign-in and yesterday (0 for one who never signed). */
	static long brokenSignDays(Store.Account me, LocalDate today) {
		String last = me.profile.get("signlast");
		return last == null ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(last), today) - 1);
	}

	/** One post as the plaza lists and pushes it: {@code <item jid nick ... id body time orgid audiourl audiolen flowers playcount animate/>}. */
	private Xml plazaItem(Map<String, String> p, Store.Account me) {
		Store.Account a = store.get(p.get("from"));
		return userItem(new Xml("item"), a, me).a("username", a.jid()).a("id", p.get("id")).a("type", "0")
				.a("body", p.get("body")).a("time", p.get("time")).a("orgid", p.get("orgid"))
				.a("audiourl", p.get("audiourl")).a("audiolen", p.get("audiolen")).a("flowers", p.getOrDefault("flowers", "0"))
				.a("playcount", p.getOrDefault("playcount", "0")).a("animate", p.get("animate")).a("gametype", p.get("gametype")).a("gamearg", p.get("gamearg"));
	}

	private Map<String, String> post(String id) throws Fault {
		for (Map<String, String> p : store.posts) if ("plaza".equals(p.get("kind")) && p.get("id").equals(id)) return p;
		throw new Fault(404, "no such post");
	}

	/** {@code <query xmlns='jabber:iq:auth'><username/><password>DES</password><resource/></query>}; a token may stand for the password. */
	private void auth(XmppServer.Session s, Xml q, Xml out) throws Fault {
		String username = q.childText("username");
		String token = q.childText("token");
		Store.Account a = store.get(username);
		if (a == null) a = store.byPhone(username);
		if (a == null && username == null) a = store.byToken(token);
		boolean thirdParty = false;
		// a third-party sign-in (QQ, WeChat, Weibo stand-ins) names the uid it registered with
		for (Xml c : q.children) {
			String n = Xml.local(c.name);
			if (a == null && n.contains("uid") && !c.text.trim().isEmpty()) {
				a = store.byProfile(n, c.text.trim());
				thirdParty = a != null;
			}
		}
		if (a == null) throw new Fault(404, "no such user");
		boolean ok = thirdParty || check(a.username, q.childText("password")) != null
				|| (token != null && !token.isEmpty() && token.equals(a.token));
		if (!ok) throw new Fault(401, "not-authorized");
		String res = q.childText("resource");
		if (res != null && !res.isEmpty()) s.resource = res;
		s.login(a);
		out.add("username", a.username).add("jid", a.jid()).add("token", a.token).add("nick", a.profile.get("nick"))
				.add("create_time", String.valueOf(a.created / 1000));
	}

	/**
	 * {@code <query xmlns='jabber:iq:register'>} with optional username, password, phone (then the verifycode issued for it) (DES),
	 * and any profile fields (nick, sex, birthday...). The new account is logged in on this stream.
	 */
	private void register(XmppServer.Session s, Xml q, Xml out) throws Fault {
		if (s.user != null) { // signed in: a password change (XEP-0077)
			String pw = Store.plain(q.childText("password"));
			if (pw == null || pw.trim().length() < 6) throw new Fault(406, "bad password");
			me(s).password = pw;
			out.add("username", s.user);
			return;
		}
		String phone = Store.plain(q.childText("phone"));
		String code = Store.plain(q.childText("verifycode"));
		if (phone != null && !phone.isEmpty()) {
			if (store.byPhone(phone) != null) throw new Fault(508, "phone registered");
			checkCode(phone, code);
		}
		String pw = Store.plain(q.childText("password"));
		if (pw == null || pw.isEmpty()) pw = String.valueOf(100000 + random.nextInt(900000));
		Store.Account a = store.create(q.childText("username"), pw);
		if (a == null) throw new Fault(409, "user exists");
		a.phone = phone == null || phone.isEmpty() ? null : phone;
		for (Xml c : q.children) {
			String n = Xml.local(c.name);
			if (!Arrays.asList("username", "password", "phone", "verifycode").contains(n) && !c.text.trim().isEmpty()) {
				a.profile.put(n, c.text.trim());
			}
		}
		s.login(a);
		out.add("username", a.username).add("password", Store.sealed(pw)).add("jid", a.jid()).add("token", a.token);
	}

	private void registerCheck(XmppServer.Session s, String what, Xml q, Xml out) throws Fault {
		String phone = Store.plain(q.childText("phone"));
		if (phone == null || !phone.matches("\\+?\\d{5,20}")) throw new Fault(510, "bad phone number");
		Store.Account holder = store.byPhone(phone);
		String code = Store.plain(q.childText("verifycode"));
		switch (what) {
		case "phone":
			out.add("phone", q.childText("phone")).add("exist", holder != null);
			return;
		case "createverifycode":
			if (holder != null) throw new Fault(508, "phone registered");
			newCode(phone);
			out.add("phone", q.childText("phone"));
			return;
		case "createpasswdverifycode":
			if (holder == null) throw new Fault(510, "phone not registered");
			newCode(phone);
			out.add("phone", q.childText("phone"));
			return;
		case "checkverifycode":
			checkCode(phone, code);
			out.add("phone", q.childText("phone")).add("type", q.childText("type"));
			return;
		case "phoneresetpasswd": {
			checkCode(phone, code);
			if (holder == null) throw new Fault(510, "phone not registered");
			String pw = Store.plain(q.childText("newpasswd"));
			if (pw == null || pw.isEmpty()) throw new Fault(400, "no password");
			holder.password = pw;
			out.add("username", holder.username);
			return;
		}
		case "bindphone": {
			Store.Account me = me(s);
			checkCode(phone, code);
			if (holder != null && holder != me) throw new Fault(508, "phone registered");
			me.phone = phone;
			out.add("phone", phone);
			return;
		}
		default:
			throw new Fault(404, "not served: registercheck:" + what);
		}
	}

	/** The code stands for the text message a real server would send; it is logged and tests read it from the store. */
	private void newCode(String phone) {
		// six digits: ForgotPassActivity takes a code of exactly 6 characters
		String code = String.valueOf(100000 + random.nextInt(900000));
		store.codes.put(phone, code);
		StandinServer.log("verify code for " + phone + ": " + code);
	}

	private void checkCode(String phone, String code) throws Fault {
		String sent = store.code(phone);
		if (sent == null || !sent.equals(code)) throw new Fault(509, "wrong code");
	}

	/** The vCard in the tags UserInfoIqParser reads. */
	private void vcard(Store.Account a, Xml out) {
		Map<String, String> p = a.profile;
		String avatar = p.getOrDefault("avatar", "");
		out.add("jid", a.jid()).add("nick", p.getOrDefault("nick", a.username)).add("sex", p.getOrDefault("sex", ""))
				.add("province", p.getOrDefault("province", "")).add("city", p.getOrDefault("city", ""))
				.add("birthday", p.getOrDefault("birthday", "")).add("sig", p.getOrDefault("sig", ""))
				.add("online", xmpp.isOnline(a.username))
				.add(new Xml("avatar").a("picindex", p.getOrDefault("picindex", "0")).a("large_avatar", avatar).a("small_avatar", avatar).t(avatar))
				.add("status", "0").add("glamour", a.glamour).add("viplevel", Store.vipLevel(a))
				.add("lastlogin", a.lastLogin / 1000).add("fans_count", fans(a));
		List<Xml> photos = new ArrayList<>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey();
			if (k.startsWith("photo")) photos.add(new Xml("photo").a("index", photos.size()).a("small_pic", e.getValue()).a("large_pic", e.getValue()));
			else if (VCARD_TEXT.contains(k) && out.find(k) == null) out.add(k, e.getValue());
		}
		out.add(new Xml("photos").a("cur_count", photos.size()));
		for (Xml ph : photos) out.add(ph);
		// the yellow diamond held (MEMBER_HUANGZUAN): level 1 and the second it ends
		long diamond = Store.left(a, "MEMBER_HUANGZUAN");
		if (diamond > 0) out.add(new Xml("huangzuan").a("end", System.currentTimeMillis() / 1000 + diamond).t("1"));
		out.add(marry(a));
		// the brotherhood I am in, or the one that invited me (ismejoin 0), with its members
		String sworn = p.containsKey("sworn") ? p.get("sworn") : p.get("sworninvite");
		if (sworn != null) {
			Xml jiebai = new Xml("jiebai").a("id", sworn).a("ismejoin", p.containsKey("sworn") ? 1 : 0);
			for (Store.Account o : store.accounts.values()) {
				if (sworn.equals(o.profile.get("sworn")) && o.profile.containsKey("swornname")) jiebai.a("name", o.profile.get("swornname"));
				if (o != a && sworn.equals(o.profile.get("sworn"))) jiebai.add(new Xml("fellow").a("avatar", o.profile.get("avatar")).a("isjoin", 1));
			}
			out.add(jiebai);
		}
		if (!a.gifts.isEmpty()) {
			Xml gifts = new Xml("gifts").a("count", giftCount(a));
			for (Map.Entry<String, Integer> g : a.gifts.entrySet())
				gifts.add(new Xml("gift").a("id", g.getKey()).a("name", store.catalogue.getOrDefault(g.getKey(), g.getKey())).a("count", g.getValue()));
			out.add(gifts);
		}
	}

	private static int giftCount(Store.Account a) {
		int n = 0;
		for (int c : a.gifts.values()) n += c;
		return n;
	}

	/** The users guarding who (profile "guard.<guarder>" = when that guard ends, in epoch seconds) whose guard has not ended, most days left first. */
	static List<String> guards(Store.Account who) {
		List<String> list = new ArrayList<>();
		for (String k : who.profile.keySet()) if (k.startsWith("guard.") && guardDays(who, k.substring(6)) > 0) list.add(k.substring(6));
		list.sort((x, y) -> Long.compare(Store.parseLong(who.profile.get("guard." + y), 0), Store.parseLong(who.profile.get("guard." + x), 0)));
		return list;
	}

	/** The days a guard has left, a part of a day counting as one. */
	static long guardDays(Store.Account who, String guarder) {
		long left = Store.parseLong(who.profile.get("guard." + guarder), 0) - System.currentTimeMillis() / 1000;
		return left <= 0 ? 0 : (left + 86399) / 86400;
	}

	/** Days married, the wedding day (profile "marrydate") counting as the first; 0 when not married. */
	static long marryDays(Store.Account a) {
		String date = a.profile.get("marrydate");
		return date == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(date), LocalDate.now()) + 1;
	}

	/**
	 * {@code <marry id status lover applicant days/>} as the vCard parsers read it: 5 married, 4 my proposal waits for the
	 * lover's answer, 1 the lover's proposal waits for mine; none when single.
	 */
	Xml marry(Store.Account a) {
		String id = a.profile.get("marryid");
		if (id != null) {
			for (Store.Account o : store.accounts.values())
				if (o != a && id.equals(o.profile.get("marryid")))
					return new Xml("marry").a("id", id).a("status", 5).a("lover", o.jid()).a("days", marryDays(a));
		}
		Store.Account to = store.get(a.profile.get("proposed")), from = store.get(a.profile.get("proposal"));
		if (to != null) return new Xml("marry").a("status", 4).a("lover", to.jid()).a("applicant", a.jid());
		if (from != null) return new Xml("marry").a("status", 1).a("lover", from.jid()).a("applicant", from.jid());
		return null;
	}

	private int fans(Store.Account a) {
		int n = 0;
		for (Store.Account o : store.accounts.values()) if (o.friends.contains(a.username)) n++;
		return n;
	}

	/** {@code <item jid nick sex avatar age distance/>} as the nearby and list parsers read it. */
	static boolean isVip(Store.Account a) {
		return Store.vipLevel(a) > 0;
	}

	Map<String, String> org(String id) throws Fault {
		Map<String, String> org = id == null ? null : store.orgs.get(id);
		if (org == null) throw new Fault(801, "no such organization");
		return org;
	}

	/** {@code <infor normalpricejd explevel reqcnt lastavatar/>}: the price of creating in gold, the level it needs
	 *  (none here) and, for a chairman, the requests waiting and the last asker's avatar. */
	Xml orgInfor(Store.Account me) {
		Map<String, String> org = store.orgs.get(me.profile.getOrDefault("orgid", ""));
		List<String> reqs = new ArrayList<>();
		if (org != null && me.username.equals(org.get("owner"))) {
			for (String u : org.getOrDefault("reqs", "").split(",")) if (store.get(u) != null) reqs.add(u);
		}
		Store.Account last = reqs.isEmpty() ? null : store.get(reqs.get(reqs.size() - 1));
		return new Xml("query").a("xmlns", "jabber:iq:organizations:infor").add(new Xml("infor").a("normalpricejd", ORG_PRICE)
				.a("explevel", 0).a("reqcnt", reqs.size()).a("lastavatar", last == null ? "" : last.profile.getOrDefault("avatar", "")));
	}

	/** Tells one who has just become a member the organization he is now in (jabber:iq:organizations:join:success). */
	void joined(Store.Account who, Map<String, String> org) {
		xmpp.push(who.username, "organizations@" + StandinServer.DOMAIN, new Xml("query").a("xmlns", "jabber:iq:organizations:join:success")
				.add(new Xml("org").a("id", org.get("id")).a("name", org.get("name")).a("logo", org.get("logo")).a("sig", org.getOrDefault("sig", ""))
						.a("myorg", 3)));
	}

	List<Map<String, String>> orgsBySize() {
		List<Map<String, String>> list = new ArrayList<>(store.orgs.values());
		list.sort((a, b) -> orgMembers(b).size() != orgMembers(a).size() ? orgMembers(b).size() - orgMembers(a).size()
				: Long.compare(Store.parseLong(a.get("id"), 0), Store.parseLong(b.get("id"), 0)));
		return list;
	}

	/** {@code <org orgid name logo curnum maxnum bznick wgp/>} as the hot and recommended lists read it. */
	Xml orgItem(Map<String, String> o) {
		Store.Account owner = store.get(o.get("owner"));
		return new Xml("org").a("orgid", o.get("id")).a("name", o.get("name")).a("logo", o.getOrDefault("logo", ""))
				.a("curnum", orgMembers(o).size()).a("maxnum", 50).a("wgp", o.getOrDefault("wgp", "0"))
				.a("bznick", owner == null ? "" : owner.profile.getOrDefault("nick", owner.username));
	}

	/** What the members gave to the fund (org "fund.<username>" = gold). */
	static long fund(Map<String, String> org) {
		long sum = 0;
		for (Map.Entry<String, String> e : org.entrySet()) if (e.getKey().startsWith("fund.")) sum += Store.parseLong(e.getValue(), 0);
		return sum;
	}

	/** The level the organization's glory has reached (1 at none). */
	static int orgLevel(Map<String, String> org) {
		int level = 0;
		while (level < ORG_LEVELS.length && Store.parseLong(org.get("wgp"), 0) >= ORG_LEVELS[level]) level++;
		return level;
	}

	/** HONORS' rules: 1 ten members, 2 a member signed in on seven days, 3 a hundred right answers in the quiz. */
	boolean honorLit(Map<String, String> org, String id) {
		switch (id) {
		case "1":
			return orgMembers(org).size() >= 10;
		case "2":
			for (String u : orgMembers(org)) {
				Store.Account a = store.get(u);
				if (a != null && Store.parseLong(a.profile.get("orgsigndays"), 0) >= 7) return true;
			}
			return false;
		default:
			return Store.parseLong(org.get("answers"), 0) >= 100;
		}
	}

	/** The car code of a profile key that a car purchase keeps (Store.give: "prop.<code>" or "prop.<code>.<n>", a CAR_, DOUBLECAR_ or CARS code); else null. */
	static String carCode(String key) {
		String code = key.startsWith("prop.") ? key.substring(5).split("\\.")[0] : "";
		return code.startsWith("CAR_") || code.startsWith("DOUBLECAR_") || CARS.contains(code) ? code : null;
	}

	/** The entrance animation id of one of CARS: the plaza's animation number, 33 + its place. */
	static String aniId(String code) {
		return String.valueOf(33 + CARS.indexOf(code));
	}

	/** The entrance a post of a carries: the chosen one ("showing") while its car (of CARS, by aniId) is held (Store.left > 0, as showing:use requires), else profile "animate". */
	static String entrance(Store.Account a) {
		String id = a.profile.get("showing");
		return CARS.stream().anyMatch(c -> aniId(c).equals(id) && Store.left(a, c) > 0) ? id : a.profile.get("animate");
	}

	/** The catalogue's car one level above code, of its type; null at the top. */
	String nextCar(String code) {
		String[] row = store.prop(code);
		for (String[] r : store.props.values())
			if (r[1].equals(row[1]) && Store.parseLong(r[2], 0) == Store.parseLong(row[2], 0) + 1) return r[0];
		return null;
	}

	/** The car one drives: of the car products held and not ended, the dearest (its product id); null when none. */
	String car(Store.Account a) {
		String car = null;
		for (Map.Entry<String, String> e : a.profile.entrySet()) {
			if (carCode(e.getKey()) == null || Store.parseLong(e.getValue(), 0) <= System.currentTimeMillis() / 1000) continue;
			String id = e.getKey().substring(5);
			if (car == null || store.prices.getOrDefault(id, 0L) > store.prices.getOrDefault(car, 0L)) car = id;
		}
		return car;
	}

	/** MEDALS' rules, for the medal list and the count on one's own vCard: 1 by registering, 2 by 1000 gold of paid recharges. */
	boolean medalLit(Store.Account who, String id) {
		long recharged = 0;
		for (Map<String, String> o : store.orders.values())
			if (who.username.equals(o.get("username")) && "1".equals(o.get("status"))) recharged += Store.parseLong(o.get("gold"), 0);
		return id.equals("1") || recharged >= 1000;
	}

	/** The owner and the members of an organization, by username. */
	static List<String> orgMembers(Map<String, String> org) {
		List<String> list = new ArrayList<>();
		list.add(org.get("owner"));
		for (String u : org.getOrDefault("members", "").split(",")) if (!u.isEmpty()) list.add(u);
		return list;
	}

	/** 人气: 看过资料的人数 */
	private static long popularity(Store.Account a) {
		synchronized (a.visitors) {
			return a.visitors.size();
		}
	}

	static long praises(Map<String, String> post) {
		return post.keySet().stream().filter(k -> k.startsWith("praise.")).count();
	}

	/** One user as the lists give him; saddle is the code of the car he drives (car), none without one. */
	Xml userItem(Xml x, Store.Account a, Store.Account me) {
		Map<String, String> p = a.profile;
		String car = car(a);
		return x.a("jid", a.jid()).a("nick", p.getOrDefault("nick", a.username)).a("sex", p.getOrDefault("sex", ""))
				.a("avatar", p.getOrDefault("avatar", "")).a("age", p.getOrDefault("age", ""))
				.a("distance", (long) distance(me, a)).a("saddle", car == null ? null : carCode("prop." + car));
	}

	/** Metres between two users' last reported locations (0 when either never reported one). */
	static double distance(Store.Account a, Store.Account b) {
		if ((a.lat == 0 && a.lng == 0) || (b.lat == 0 && b.lng == 0)) return 0;
		double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
