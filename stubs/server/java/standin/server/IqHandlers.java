// Stand-in server for the app (plain JDK): answers each IQ by the xmlns of its query, from what the server holds.
package standin.server;

import java.security.SecureRandom;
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
			"jabber:moblove:wedding:rank", "jabber:moblove:marriage:certificate", "jabber:props:newuser:reward:prop",
			"jabber:moblove:wedding:statc", "jabber:moblove:ball:ranking", "jabber:search:chat:recommend:user",
			"jabber:search:point:recommend:systemmsg", "jabber:moblove:gift:chat:animation",
			"jabber:iq:organizations:add:label", "jabber:iq:organizations:del:label", "jabber:iq:organizations:conf",
			"jabber:iq:organizations:hot:org",
			"jabber:iq:pet:ani:conf", "jabber:vcard:users:day:activity", "jabber:iq:moblove:friends:weixin",
			"jabber:iq:moblove:vcard:sign:reward:repair", "jabber:iq:moblove:vcard:sign:reward:get",
			"jabber:props:plaza:buy:prop:list", "jabber:iq:goodpraise:pop", "jabber:iq:plaza:songs:delete",
			"jabber:moblove:nagual:price", "jabber:moblove:nagual:info", "jabber:moblove:nagual:dissolve",
			"jabber:iq:moblove:shook:voice:set", "jabber:iq:moblove:turnplate:home",
			"jabber:iq:moblove:turnplate:putstake", "jabber:iq:moblove:vcard:relation",
			"jabber:iq:organzations:recruit:home", "jabber:iq:plaza:songs:list", "jabber:iq:moblove:vcard2:reddot"));

	/** Guard offers {id, duration in seconds, price in gold}. */
	private static final long[][] GUARDS = {{1, 2592000, 300}, {2, 7776000, 800}};

	/** Lucky wheel stakes {price, multiple} and the gold of its eight prizes. */
	/** Gold that creating an organization costs. */
	static final long ORG_PRICE = 30;
	private static final long[][] STAKES = {{10, 1}, {50, 5}, {100, 10}};
	private static final long[] PRIZES = {0, 1, 2, 5, 8, 10, 20, 50};

	/** Profile fields the vCard carries as plain text, besides the ones written first (tokens and the like stay private). */
	private static final Set<String> VCARD_TEXT = new HashSet<>(Arrays.asList("height", "weight", "email", "position",
			"background", "olc", "regtype", "hotdegree", "huangzuan"));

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
			if (who != me) out.add("favorite", me.friends.contains(who.username) ? "true" : "false");
			// one's own balance (gold, and jindou the app calls yuanbao) comes only with one's own vCard
			if (who == me) out.add("gold", me.gold).add("jindou", me.jindou);
			// the view-photo card (a bought prop) lets one see others' photos
			if (who == me) out.add(new Xml("privi").a("photo", me.profile.containsKey("prop.VIEW_PHOTO_CARD")));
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
		case "jabber:iq:moblove:uservcard1":
			vcard(me, out);
			return;
		case "jabber:iq:moblove:vcard:edit":
			for (Xml c : q.children) {
				String v = !c.text.trim().isEmpty() ? c.text.trim() : c.attr("fileid") != null ? c.attr("fileid") : c.attr("value");
				if (v != null) me.profile.put(Xml.local(c.name), v);
			}
			vcard(me, out);
			return;
		case "jabber:iq:moblove:minivcard": {
			Store.Account who = store.get(q.childText("jid"));
			if (who == null) throw new Fault(404, "no such user");
			// MiniVcardParser reads child elements
			Map<String, String> p = who.profile;
			out.add("jid", who.jid()).add("nick", p.getOrDefault("nick", who.username)).add("sex", p.getOrDefault("sex", ""))
					.add("avatar", p.getOrDefault("avatar", "")).add("birthday", p.get("birthday")).add("viplevel", "0")
					.add("favoured", me.friends.contains(who.username));
			return;
		}
		case "jabber:iq:search:newnearby": {
			// Only with the nearby card bought (prop NEARBY_PROP); otherwise 666 and how many have bought it.
			if (!me.profile.containsKey("prop.NEARBY_PROP")) {
				Fault f = new Fault(666, "no nearby card");
				f.attrs.put("salecount", store.accounts.values().stream().filter(a -> a.profile.containsKey("prop.NEARBY_PROP")).count());
				throw f;
			}
			out.add("time", "30");
			List<Store.Account> all = new ArrayList<>(store.accounts.values());
			all.sort((x, y) -> Double.compare(distance(me, x), distance(me, y)));
			for (Store.Account a : all) if (a != me) out.add(userItem(new Xml("item"), a, me));
			return;
		}
		case "jabber:search:users:online": {
			// 发现/看看: 一页别的用户, gender为all时不分男女
			String gender = q.childText("gender");
			long start = Store.parseLong(q.childText("start"), 0), end = Store.parseLong(q.childText("end"), 59), i = 0;
			Xml users = new Xml("users").a("online", store.accounts.size()).a("more", "0");
			for (Store.Account a : store.accounts.values()) {
				if (a == me || !(gender == null || gender.isEmpty() || "all".equals(gender) || gender.equals(a.profile.get("sex")))) continue;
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
			// the pet a user shows (profile pet.id, pet.name, pet.eat); pet_id and user_petid "0" when none
			Store.Account who = store.get(q.childText("username"));
			if (who == null) throw new Fault(404, "no such user");
			String id = who.profile.getOrDefault("pet.id", "0");
			out.add("username", who.username).add("pet_num", "0".equals(id) ? 0 : 1).add(new Xml("pet")
					.a("user_petid", "0".equals(id) ? "0" : who.username + "." + id).a("pet_id", id)
					.a("pet_name", who.profile.getOrDefault("pet.name", "")).a("fileid", "").a("eat", who.profile.getOrDefault("pet.eat", "0")));
			return;
		}
		case "jabber:iq:collect:add": {
			Xml item = q.find("item");
			if (item == null) throw new Fault(400, "no item");
			// saving needs a yellow diamond (vCard huangzuan); 103 makes the app offer it
			if (Store.parseLong(me.profile.get("huangzuan"), 0) <= 0) throw new Fault(103, "yellow diamond needed");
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
			// Each shake uses a fate card (PROP_CARD_HEART) from the bag; none left answers only the count, 0.
			int cards = me.bag.getOrDefault("PROP_CARD_HEART", 0);
			if (cards <= 0) {
				out.add(new Xml("count").a("cur_count", "0"));
				return;
			}
			if (match.isEmpty()) throw new Fault(404, "nobody to meet");
			me.bag.put("PROP_CARD_HEART", cards - 1);
			out.add(new Xml("count").a("cur_count", cards - 1));
			Store.Account a = match.get(random.nextInt(match.size()));
			Map<String, String> p = a.profile;
			out.add(new Xml("user").a("username", a.jid()).a("nick", p.getOrDefault("nick", a.username)).a("age", p.get("age"))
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
			// The famous of a level are the accounts whose profile "famouslevel" is that level, with their "glory".
			String level = q.childText("level");
			Xml group = new Xml("group").a("name", "名人").a("level", level);
			for (Store.Account a : store.accounts.values())
				if (level != null && level.equals(a.profile.get("famouslevel")))
					group.add(new Xml("item").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
							.a("famouslevel", level).a("glory", a.profile.get("glory")));
			if (!group.children.isEmpty()) out.add(group.a("count", group.children.size()));
			out.add("more", "false");
			return;
		}
		case "jabber:moblove:intimate:detail": {
			// A sworn brotherhood is the accounts whose profile "sworn" holds its id.
			String id = q.childText("id");
			Xml intimate = new Xml("intimate").a("id", id).a("action", "detail");
			for (Store.Account a : store.accounts.values())
				if (id != null && id.equals(a.profile.get("sworn")))
					intimate.add(new Xml("user").a("jid", a.jid()).a("nick", a.profile.getOrDefault("nick", a.username))
							.a("avatar", a.profile.get("avatar")).a("isjoin", 1));
			if (intimate.children.isEmpty()) throw new Fault(101, "no such sworn brotherhood");
			out.add(intimate);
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
			}
			who.profile.put("guard", me.username);
			return;
		}
		case "jabber:moblove:car:props:check":
			out.add("is_buy", me.profile.containsKey("prop." + q.childText("props_id")));
			return;
		case "jabber:iq:moblove:vcard:chatgift:list": {
			Xml props = new Xml("props");
			for (Map.Entry<String, Long> g : store.prices.entrySet()) {
				props.add(new Xml("prop").a("id", g.getKey()).a("prop_id", g.getKey()).a("money", g.getValue()).a("money_type", "gold")
						.a("props_name", g.getKey()).a("is_set", g.getKey().equals(me.profile.get("chatgift")) ? "true" : "false"));
			}
			out.add(props);
			return;
		}
		case "moblove:chatsences:list":
			// Chat scenes: price key "scene.<id>"; bought ones are profile "prop.scene.<id>".
			for (Map.Entry<String, Long> e : store.prices.entrySet()) {
				if (!e.getKey().startsWith("scene.")) continue;
				String id = e.getKey().substring(6);
				out.add(new Xml("item").a("id", id).a("name", id).a("desc", "").a("price", e.getValue()).a("pricetype", "0")
						.a("have", me.profile.containsKey("prop." + e.getKey()) ? "1" : "0"));
			}
			return;
		case "moblove:chatsences:buy": {
			String id = q.childText("id");
			Long price = store.prices.get("scene." + id);
			if (price == null) throw new Fault(404, "no such scene");
			synchronized (me) {
				if (me.gold < price) throw new Fault(822, "not enough gold");
				me.gold -= price;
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
			me.profile.put("chatsences", id);
			out.add(new Xml("item").a("id", id));
			return;
		}
		case "jabber:plaza:showing:list": {
			// Entrance animations held: profile "ani.<id>" = expiry in seconds; "showing" is the one in use.
			Xml items = new Xml("items");
			for (Map.Entry<String, String> e : me.profile.entrySet()) {
				if (!e.getKey().startsWith("ani.")) continue;
				String id = e.getKey().substring(4);
				items.add(new Xml("ani").a("id", id).a("name", id).a("icon", "").a("using", id.equals(me.profile.get("showing"))));
			}
			out.add(items);
			return;
		}
		case "jabber:plaza:showing:use": {
			String id = q.childText("id"), until = me.profile.get("ani." + id);
			if (until == null) throw new Fault(101, "no such animation");
			if (Store.parseLong(until, 0) < System.currentTimeMillis() / 1000) throw new Fault(102, "expired");
			me.profile.put("showing", id);
			out.add("id", id);
			return;
		}
		case "jabber:iq:moblove:vcard:chatgift:set": {
			String id = q.childText("prop_id") == null || q.childText("prop_id").isEmpty() ? q.childText("id") : q.childText("prop_id");
			if (id == null || id.isEmpty() || "0".equals(id)) me.profile.remove("chatgift");
			else if (!store.prices.containsKey(id)) throw new Fault(404, "no such gift");
			else me.profile.put("chatgift", id);
			out.add("id", q.childText("id")).add("prop_id", id);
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
			}
			Map<String, String> org = new java.util.concurrent.ConcurrentHashMap<>();
			String id = String.valueOf(store.newId());
			org.put("id", id);
			org.put("owner", me.username);
			for (String k : new String[] {"name", "sig", "logo", "largelogo", "flagid", "labels", "join", "orgtype"}) {
				if (q.childText(k) != null) org.put(k, q.childText(k));
			}
			store.orgs.put(id, org);
			me.profile.put("orgid", id);
			out.add("id", id).add("name", name);
			return;
		}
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
		case "jabber:iq:organizations:specific:query": {
			Map<String, String> org = org(q.childText("id"));
			boolean owner = me.username.equals(org.get("owner"));
			int role = owner ? 1 : orgMembers(org).contains(me.username) ? 3 : 0;
			String today = "orgsigned." + java.time.LocalDate.now();
			out.add(new Xml("org").a("id", org.get("id")).a("name", org.get("name")).a("logo", org.get("logo"))
					.a("largelogo", org.get("largelogo")).a("sig", org.getOrDefault("sig", "")).a("flag_id", org.get("flagid"))
					.a("fundgold", org.getOrDefault("fundgold", "0")).a("signed", role != 0 && me.profile.containsKey(today) ? "1" : "0")
					.a("myorg", role));
			Xml members = new Xml("members").a("max", 50).a("cur", orgMembers(org).size());
			for (String u : orgMembers(org)) {
				Store.Account a = store.get(u);
				if (a != null) members.add(userItem(new Xml("member"), a, me).a("level", u.equals(org.get("owner")) ? 1 : 3));
			}
			out.add(members);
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
				}
				return;
			}
			// 802 already in one, 803 full; an org marked verify keeps the request for its chairman (ispass 0)
			Map<String, String> org = org(q.childText("id"));
			if (me.profile.containsKey("orgid")) throw new Fault(802, "already in an organization");
			if (orgMembers(org).size() >= 50) throw new Fault(803, "full");
			if ("1".equals(org.get("verify"))) {
				if (!Arrays.asList(org.getOrDefault("reqs", "").split(",")).contains(me.username)) org.merge("reqs", me.username, (a, b) -> a + "," + b);
				out.add("ispass", "0");
			} else {
				org.merge("members", me.username, (a, b) -> a + "," + b);
				me.profile.put("orgid", org.get("id"));
				out.add("ispass", "1");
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
		case "jabber:iq:organizations:signed": {
			// one sign-in a day in one's own organization: 801 none, 802 already signed today
			if (!me.profile.containsKey("orgid")) throw new Fault(801, "no organization");
			String today = "orgsigned." + java.time.LocalDate.now();
			if (me.profile.putIfAbsent(today, "1") != null) throw new Fault(802, "already signed today");
			long days = Store.parseLong(me.profile.get("orgsigndays"), 0) + 1;
			me.profile.put("orgsigndays", String.valueOf(days));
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
				for (Map<String, String> p : list.subList(0, (int) Math.min(count, list.size()))) {
					Store.Account a = store.get(p.get("from"));
					Xml it = userItem(new Xml("item"), a, me).a("username", a.jid()).a("id", p.get("id")).a("type", "0")
							.a("body", p.get("body")).a("time", p.get("time")).a("orgid", p.get("orgid"))
							.a("audiourl", p.get("audiourl")).a("audiolen", p.get("audiolen")).a("flowers", p.getOrDefault("flowers", "0"));
					out.add(it);
				}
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
					kge.add(userItem(new Xml("item"), a, me).a("username", a.jid()).a("viplevel", a.profile.getOrDefault("viplevel", "0"))
							.a("msgid", p.get("id")).a("orgid", p.getOrDefault("orgid", "")).a("voicefile", p.get("audiourl"))
							.a("voicelen", p.get("audiolen")).a("flowers", p.getOrDefault("flowers", "0")).a("praise", praises(p)));
				}
				out.add(kge);
				return true;
			}
			case "jabber:iq:plaza:publish": {
				long price = store.prices.getOrDefault("plaza", 200L);
				if (me.gold < price) throw new Fault(605, "not enough gold");
				me.gold -= price;
				String id = String.valueOf(store.newId());
				store.posts.add(Store.map("id", id, "kind", "plaza", "from", me.username, "body", q.childText("body"),
						"orgid", orgid, "audiourl", q.childText("audiourl"), "audiolen", q.childText("audiolen"),
						"at", q.childText("at"), "time", String.valueOf(System.currentTimeMillis() / 1000)));
				out.add("id", id).add("cost", price).add("gold", me.gold);
				return true;
			}
			case "jabber:iq:plaza:voice:praise": {
				Map<String, String> p = post(q.childText("msgid"));
				if (p.put("praise." + me.username, "1") != null) throw new Fault(806, "already praised");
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
				// 按昵称 (或用户名) 找人, 发言时@人用; start/end是结果的序号
				String key = q.childText("key") == null ? "" : q.childText("key");
				long start = Store.parseLong(q.childText("start"), 0), end = Store.parseLong(q.childText("end"), 19), i = 0;
				Xml items = new Xml("items").a("more", "0");
				for (Store.Account a : store.accounts.values()) {
					if (a != me && !key.isEmpty() && (a.profile.getOrDefault("nick", "").contains(key) || a.username.equals(key))
							&& i++ >= start && i <= end + 1) items.add(userItem(new Xml("item"), a, me));
				}
				out.add(items);
				return true;
			}
			default:
				return false;
			}
		}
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
		out.add("username", a.username).add("jid", a.jid()).add("token", a.token).add("nick", a.profile.get("nick"));
	}

	/**
	 * {@code <query xmlns='jabber:iq:register'>} with optional username, password, phone and verifycode (DES),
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
			String sent = store.code(phone);
			if (sent != null && code != null && !code.isEmpty() && !sent.equals(code)) throw new Fault(509, "wrong code");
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
				.add(new Xml("avatar").a("picindex", "0").a("large_avatar", avatar).a("small_avatar", avatar).t(avatar))
				.add("status", "0").add("glamour", a.glamour).add("viplevel", "0")
				.add("lastlogin", a.lastLogin / 1000).add("fans_count", fans(a));
		List<Xml> photos = new ArrayList<>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey();
			if (k.startsWith("photo")) photos.add(new Xml("photo").a("index", photos.size()).a("small_pic", e.getValue()).a("large_pic", e.getValue()));
			else if (VCARD_TEXT.contains(k) && out.find(k) == null) out.add(k, e.getValue());
		}
		out.add(new Xml("photos").a("cur_count", photos.size()));
		for (Xml ph : photos) out.add(ph);
		if (!a.gifts.isEmpty()) {
			Xml gifts = new Xml("gifts");
			for (Map.Entry<String, Integer> g : a.gifts.entrySet()) gifts.add(new Xml("gift").a("id", g.getKey()).a("count", g.getValue()));
			out.add(gifts);
		}
	}

	private int fans(Store.Account a) {
		int n = 0;
		for (Store.Account o : store.accounts.values()) if (o.friends.contains(a.username)) n++;
		return n;
	}

	/** {@code <item jid nick sex avatar age distance/>} as the nearby and list parsers read it. */
	static boolean isVip(Store.Account a) {
		for (String k : a.profile.keySet()) if (k.startsWith("prop.VIP_VIP")) return true;
		return false;
	}

	Map<String, String> org(String id) throws Fault {
		Map<String, String> org = id == null ? null : store.orgs.get(id);
		if (org == null) throw new Fault(801, "no such organization");
		return org;
	}

	/** The owner and the members of an organization, by username. */
	static List<String> orgMembers(Map<String, String> org) {
		List<String> list = new ArrayList<>();
		list.add(org.get("owner"));
		for (String u : org.getOrDefault("members", "").split(",")) if (!u.isEmpty()) list.add(u);
		return list;
	}

	static long praises(Map<String, String> post) {
		return post.keySet().stream().filter(k -> k.startsWith("praise.")).count();
	}

	Xml userItem(Xml x, Store.Account a, Store.Account me) {
		Map<String, String> p = a.profile;
		return x.a("jid", a.jid()).a("nick", p.getOrDefault("nick", a.username)).a("sex", p.getOrDefault("sex", ""))
				.a("avatar", p.getOrDefault("avatar", "")).a("age", p.getOrDefault("age", ""))
				.a("distance", (long) distance(me, a));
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
