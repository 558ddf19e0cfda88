/*
 * Keeps the app's local data in an SQLite database with three tables, and stores Java objects as
 * serialized BLOBs that are turned back into objects on read. Writes go through
 * insertWithOnConflict with replace, execSQL or update. Reads go through list, first, count and
 * string, and list silently drops rows whose blob cannot be deserialized. The generic store table
 * is addressed by a kind string plus a key, with owner and extra as extra filter columns and time
 * as the last write time. The message and chat list queries page results PAGE rows at a time,
 * newest first.
 */
package net.calnovan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.AdInfo;
import net.dalrira.BaseScene;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.LookUser;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Organization;
import net.dalrira.Praise;
import net.dalrira.Prop;
import net.dalrira.Skill;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 本地数据库. 三张表: messages (聊天和各类记录消息), chat_history (会话列表, 每个jid一条),
 * store (其它按种类保存的对象: 礼物, 道具, 场景, 收藏, 开关...). 对象以序列化后的BLOB保存.
 */
public class DbUtil extends SQLiteOpenHelper {
	/**
	 * Rows per page for the LIMIT/OFFSET queries.
	 */
	private static final int PAGE = 20;
	/**
	 * Values of messages.kind; a message's own chatType takes precedence over these.
	 */
	private static final String KIND_CHAT = "chat";
	private static final String KIND_SYSTEM = "system";
	private static final String KIND_SECRETARY = "secretary";
	private static final String KIND_DISAPPEAR = "disappear";

	private final Context context;

	public DbUtil(Context context) {
		// Database file name and schema version 1; onCreate runs only when the file does not exist
		// yet.
		super(context, "cnmeach.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// msgId is the primary key, so saving a message with an existing id replaces the old row.
		db.execSQL("CREATE TABLE IF NOT EXISTS messages (msgId TEXT PRIMARY KEY, jid TEXT, kind TEXT, type INTEGER,"
				+ " readed INTEGER, outgoing INTEGER, time INTEGER, data BLOB)");
		// The composite key (kind, k) makes put overwrite an entry of the same kind and key
		// instead of adding one.
		db.execSQL("CREATE TABLE IF NOT EXISTS store (kind TEXT, k TEXT, owner TEXT, extra TEXT, time INTEGER,"
				+ " data BLOB, PRIMARY KEY (kind, k))");
		createChatHistory(db);
		// The prop catalog is filled only here, that is, once when the database is created.
		fillProps(db);
	}

	/** 道具目录随应用发布 (res/raw/props.tsv, 表头之后每行: 代码, 种类, 等级, 名称, 说明), 建库时写进 store */
	private void fillProps(SQLiteDatabase db) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.props), "UTF-8"))) {
			// Skips the header line.
			in.readLine();
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				// A line with fewer than five tab fields, or a non-numeric level, throws an
				// unchecked exception that is not caught here.
				String[] f = line.split("\t");
				Prop prop = new Prop();
				prop.setProp(f[0]);
				prop.setPropType(f[1]);
				prop.setPropLevel(Integer.parseInt(f[2]));
				prop.setPropName(f[3]);
				prop.setPropDesc(f[4]);
				// owner holds the prop type and extra the level text, which getPropsByPropType and
				// getPropByPropTypeAndPropLevel filter on.
				put(db, "prop", prop.getProp(), prop.getPropType(), f[2], prop); // 按代码存, 带种类和等级
			}
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so database creation fails instead of
			// finishing without a catalog.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static void createChatHistory(SQLiteDatabase db) {
		// jid is the primary key, so each conversation has exactly one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS chat_history (jid TEXT PRIMARY KEY, time INTEGER, guard TEXT,"
				+ " money_alert INTEGER, data BLOB)");
	}

	/**
	 * IF NOT EXISTS makes this harmless when the table is already there.
	 */
	public void createChatHistory() {
		createChatHistory(getWritableDatabase());
	}

	// ---------- 序列化 ----------

	private static byte[] toBytes(Object o) {
		// Any serialization failure, such as a non-serializable field, yields null, which is then
		// stored as a NULL blob.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(o);
			out.close();
			return bos.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T fromBytes(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return (T) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads column 0 as a blob and skips rows that decode to null, so a page can hold fewer items
	 * than its LIMIT.
	 */
	private <T> ArrayList<T> list(String sql, String... args) {
		ArrayList<T> result = new ArrayList<T>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				T item = fromBytes(c.getBlob(0));
				if (item != null) {
					result.add(item);
				}
			}
		} finally {
			c.close();
		}
		return result;
	}

	/**
	 * Loads every matching row and keeps the first, so queries without LIMIT decode all of them.
	 */
	private <T> T first(String sql, String... args) {
		ArrayList<T> all = list(sql, args);
		return all.isEmpty() ? null : all.get(0);
	}

	private int count(String sql, String... args) {
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			// An empty result counts as 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private String string(String sql, String... args) {
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			// Returns null when no row matches.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private void exec(String sql, Object... args) {
		getWritableDatabase().execSQL(sql, args);
	}

	// ---------- store ----------

	private void put(String kind, String key, String owner, String extra, Object value) {
		put(getWritableDatabase(), kind, key, owner, extra, value);
	}

	/**
	 * Static so fillProps can write through the database handed to onCreate before the helper
	 * returns it.
	 */
	private static void put(SQLiteDatabase db, String kind, String key, String owner, String extra, Object value) {
		ContentValues cv = new ContentValues();
		cv.put("kind", kind);
		// A null key is stored as an empty string, and get and has map null the same way, so both
		// find the same row.
		cv.put("k", key == null ? "" : key);
		cv.put("owner", owner);
		cv.put("extra", extra);
		// time is the moment of the last write, which all() and the DESC queries sort on.
		cv.put("time", System.currentTimeMillis());
		// A non-serializable value, or none, leaves data NULL, for entries that only use the owner
		// and extra columns.
		cv.put("data", value instanceof Serializable ? toBytes(value) : null);
		// Replace deletes the old row and inserts a new one, so every column, including time,
		// comes from this call.
		db.insertWithOnConflict("store", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private <T> ArrayList<T> all(String kind) {
		// The oldest write comes first.
		return list("SELECT data FROM store WHERE kind = ? ORDER BY time", kind);
	}

	private <T> T get(String kind, String key) {
		return first("SELECT data FROM store WHERE kind = ? AND k = ?", kind, key == null ? "" : key);
	}

	private boolean has(String kind, String key) {
		return count("SELECT COUNT(*) FROM store WHERE kind = ? AND k = ?", kind, key == null ? "" : key) > 0;
	}

	private void clear(String kind) {
		exec("DELETE FROM store WHERE kind = ?", kind);
	}

	// ---------- 消息 ----------

	private static String kindOf(Message msg) {
		// An explicit chatType wins; otherwise, messages to "waiter.mk" count as secretary and all
		// others as chat.
		if (!TextUtils.isEmpty(msg.chatType)) {
			return msg.chatType;
		}
		return "waiter.mk".equals(msg.getTo()) ? KIND_SECRETARY : KIND_CHAT;
	}

	public void saveDateRecordMessage(Message msg) {
		if (msg == null) {
			return;
		}
		if (TextUtils.isEmpty(msg.getMsgId())) {
			// The generated id is written back before serializing, so the stored object carries
			// the same id as its row.
			msg.setMsgId(String.valueOf(System.nanoTime()));
		}
		// Falls back to the recipient when the message has no jid.
		String jid = !TextUtils.isEmpty(msg.getJid()) ? msg.getJid() : msg.getTo();
		// A null sender, or the signed-in user's own jid, marks the message as outgoing, and
		// outgoing messages are stored as already read.
		boolean outgoing = msg.getFrom() == null || (App.myVcard != null && msg.getFrom().equals(App.myVcard.getJid()));
		ContentValues cv = new ContentValues();
		cv.put("msgId", msg.getMsgId());
		cv.put("jid", jid);
		cv.put("kind", kindOf(msg));
		cv.put("type", msg.getType());
		cv.put("readed", outgoing ? 1 : 0);
		cv.put("outgoing", outgoing ? 1 : 0);
		// A message without a date gets the current time, which places it at the top of the
		// newest-first pages.
		cv.put("time", msg.getDate() == null ? System.currentTimeMillis() : msg.getDate().getTime());
		cv.put("data", toBytes(msg));
		getWritableDatabase().insertWithOnConflict("messages", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public ArrayList<Message> loadMessageRecord(String kind, int offset) {
		// Example: offset 40 returns the 41st to 60th newest messages of that kind.
		return list("SELECT data FROM messages WHERE kind = ? ORDER BY time DESC LIMIT " + PAGE + " OFFSET " + offset, kind);
	}

	/** 与jid的消息, 从最新往前一页 */
	public ArrayList<Message> loadMessageRecordByJid(String jid, int offset) {
		return list("SELECT data FROM messages WHERE jid = ? ORDER BY time DESC LIMIT " + PAGE + " OFFSET " + offset, jid);
	}

	public Message getRecordMessageByMsgId(String msgId) {
		return first("SELECT data FROM messages WHERE msgId = ?", msgId);
	}

	public String getLeaveMessageTypeById(String msgId) {
		// Returns the kind column, or null for an unknown id.
		return string("SELECT kind FROM messages WHERE msgId = ?", msgId);
	}

	public Message getLatesedChatHistoryRecordMessageListByJid(String jid) {
		// Newest message with jid, or null when there is none.
		return first("SELECT data FROM messages WHERE jid = ? ORDER BY time DESC LIMIT 1", jid);
	}

	/** 与jid的消息数 (ChatMain关闭时, 一条消息也没有的会话从列表里删掉) */
	public int getChatHistoryRecordMessageListByJid(String jid) {
		return count("SELECT COUNT(*) FROM messages WHERE jid = ?", jid);
	}

	/** 会话列表一行的未读消息数: 系统通知的行 (类型3-14) 按通知的类别, 聊天按jid */
	public int getUnreadMessageCount(DateRecords records) {
		int type = records.getCreateType();
		// Notice rows map their type to NOTICE_FROM: type 3 to index 0 and type 5 to index 2,
		// while type 8 counts secretary messages instead. Types up to 2, or beyond the list, count
		// by jid.
		if (type > 2 && type - 3 < TalreraService.NOTICE_FROM.size()) {
			return count("SELECT COUNT(*) FROM messages WHERE kind = ? AND readed = 0",
					type == 8 ? KIND_SECRETARY : TalreraService.NOTICE_FROM.get(type - 3));
		}
		return count("SELECT COUNT(*) FROM messages WHERE jid = ? AND readed = 0", records.getJid());
	}

	public int getSendMessageCountByJid(String jid) {
		// Counts only messages this user sent to jid.
		return count("SELECT COUNT(*) FROM messages WHERE jid = ? AND outgoing = 1", jid);
	}

	public void deletMessageRecordByMsgId(String msgId) {
		exec("DELETE FROM messages WHERE msgId = ?", msgId);
	}

	public void deleteSystemMsgById(String msgId) {
		deletMessageRecordByMsgId(msgId);
	}

	public void deleteChatHistoryByMessage(Message msg) {
		if (msg != null) {
			deletMessageRecordByMsgId(msg.getMsgId());
		}
	}

	public void deleteAllMessageRecord(String kind) {
		exec("DELETE FROM messages WHERE kind = ?", kind);
	}

	public void deleteDisappearMsg() {
		// Removes only the disappearing messages that have already been read.
		exec("DELETE FROM messages WHERE kind = ? AND readed = 1", KIND_DISAPPEAR);
	}

	public void updateMessageByType(String kind) {
		exec("UPDATE messages SET readed = 1 WHERE kind = ?", kind);
	}

	public void updateSystemMessageByType() {
		updateMessageByType(KIND_SYSTEM);
	}

	/** 全部消息已读, 会话列表的每一行也不再显示未读 */
	public void updateAllRecordMessageReaded() {
		// Every row is then rewritten through updateChatHistoryItem, which leaves time alone, so
		// the list order does not change.
		exec("UPDATE messages SET readed = 1");
		for (DateRecords records : loadAllChatHistory()) {
			records.setIsExistUnreadMsg(false);
			records.unreadMsgCount = 0;
			updateChatHistoryItem(records);
		}
	}

	public void setChatHistoryAllMessageReaded() {
		updateMessageByType(KIND_CHAT);
	}

	/** 小秘书消息全部设为已读, 返回原来未读的条数 */
	public int setAllSecretaryMessageReadedForImage() {
		// Counted before the update, because afterwards no secretary message is unread.
		int unread = count("SELECT COUNT(*) FROM messages WHERE kind = ? AND readed = 0", KIND_SECRETARY);
		updateMessageByType(KIND_SECRETARY);
		return unread;
	}

	/** 小秘书消息, 最新的 (page + 1) 页, 从新到旧 */
	public ArrayList<Message> getSecretaryChatHistoryRecordMessageList(int page) {
		// Not a single page: page 0 gives the newest 20 and page 2 the newest 60.
		return list("SELECT data FROM messages WHERE kind = ? ORDER BY time DESC LIMIT " + (page + 1) * PAGE, KIND_SECRETARY);
	}

	/** 与jid的消息全部设为已读, 返回原来未读的条数 */
	public int setAllMessageReadedByJidForImageAndAudio(String jid) {
		int unread = count("SELECT COUNT(*) FROM messages WHERE jid = ? AND readed = 0", jid);
		// Count first, then mark as read, so the return value is the number that was unread.
		exec("UPDATE messages SET readed = 1 WHERE jid = ?", jid);
		return unread;
	}

	// ---------- 会话列表 ----------

	private void saveChatHistory(DateRecords records) {
		ContentValues cv = new ContentValues();
		cv.put("jid", records.getJid());
		// Setting time to now moves the conversation to the top, since the list loads ordered by
		// time DESC.
		cv.put("time", System.currentTimeMillis());
		cv.put("guard", records.getIsOpenGuard());
		cv.put("data", toBytes(records));
		getWritableDatabase().insertWithOnConflict("chat_history", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 会话列表里加入一项, 已有同一jid时更新它 */
	public void saveChatHistoryItem(DateRecords records) {
		saveChatHistory(records);
	}

	/** 会话列表里已有的一项换成records (未读状态等), 位置不变 */
	public void updateChatHistoryItem(DateRecords records) {
		ContentValues cv = new ContentValues();
		cv.put("data", toBytes(records));
		// Changes only data, so time and position stay the same; a jid with no row is left as it
		// is.
		getWritableDatabase().update("chat_history", cv, "jid = ?", new String[] {records.getJid()});
	}

	public ArrayList<DateRecords> loadAllChatHistory() {
		return list("SELECT data FROM chat_history ORDER BY time DESC");
	}

	public ArrayList<DateRecords> loadAllChatHistoryByOffset(int offset) {
		// Example: offset 20 gives the second page of 20 conversations.
		return list("SELECT data FROM chat_history ORDER BY time DESC LIMIT " + PAGE + " OFFSET " + offset);
	}

	public int getChatHistoryCount() {
		return count("SELECT COUNT(*) FROM chat_history");
	}

	public DateRecords getDateRecordByJid(String jid) {
		return first("SELECT data FROM chat_history WHERE jid = ?", jid);
	}

	public void deleteChatHistoryItem(DateRecords records, boolean withMessages) {
		if (records != null) {
			// Removes the list row and, when withMessages is set, every message with that jid.
			deleteChatHistoryItemByJid(records.getJid());
			if (withMessages) {
				exec("DELETE FROM messages WHERE jid = ?", records.getJid());
			}
		}
	}

	public void deleteChatHistoryItemByJid(String jid) {
		exec("DELETE FROM chat_history WHERE jid = ?", jid);
	}

	public void deleteAllChatHistory() {
		exec("DELETE FROM chat_history");
	}

	public void updateChatIsOpenGuardItem(String jid, String isOpenGuard) {
		DateRecords records = getDateRecordByJid(jid);
		if (records != null) {
			records.setIsOpenGuard(isOpenGuard);
			// Saved through saveChatHistory, so the conversation also moves to the top.
			saveChatHistory(records);
		}
	}

	public void updateChatHistoryMoneyAlert(String jid, int alert) {
		// Sets only that column; a jid with no row changes nothing.
		exec("UPDATE chat_history SET money_alert = ? WHERE jid = ?", alert, jid);
	}

	// ---------- 礼物和道具 ----------

	public Gifts loadCurGiftById(String id) {
		return get("gift", id);
	}

	public ArrayList<Gifts> loadCurGiftsList() {
		return all("gift");
	}

	/** 商城礼物目录的一项: 按 id 存, 带分类 id 和所在的页 (type) */
	public void saveGift(Gifts gift) {
		// owner holds the category id and extra the page type, which the list queries below filter
		// on.
		put("gift", gift.getId(), gift.getCategoryId(), gift.getType(), gift);
	}

	public ArrayList<Gifts> loadCurGiftsList(int type) {
		// type is compared as text against extra.
		return list("SELECT data FROM store WHERE kind = 'gift' AND extra = ? ORDER BY time", String.valueOf(type));
	}

	private ArrayList<Gifts> giftsOf(String categoryId) {
		// A null category means every stored gift.
		return categoryId == null ? loadCurGiftsList()
				: this.<Gifts>list("SELECT data FROM store WHERE kind = 'gift' AND owner = ? ORDER BY time", categoryId);
	}

	/**
	 * A missing or non-numeric value counts as 0 when sorting.
	 */
	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static ArrayList<Gifts> sorted(ArrayList<Gifts> gifts, final int which, final boolean ascending) {
		Collections.sort(gifts, new Comparator<Gifts>() {
			@Override
			public int compare(Gifts a, Gifts b) {
				// which selects the key: 0 for price, 1 for sales, any other value for hot level.
				int x = which == 0 ? number(a.getPrice()) : which == 1 ? number(a.getSell()) : number(a.getHotLevel());
				int y = which == 0 ? number(b.getPrice()) : which == 1 ? number(b.getSell()) : number(b.getHotLevel());
				return ascending ? x - y : y - x;
			}
		});
		// Sorts the given list in place and returns it.
		return gifts;
	}

	public ArrayList<Gifts> loadCurGiftsListByValue(int type, boolean ascending) {
		return sorted(loadCurGiftsList(type), 0, ascending);
	}

	public ArrayList<Gifts> loadCurGiftsListByValueWithCategoryId(String categoryId, boolean ascending) {
		return sorted(giftsOf(categoryId), 0, ascending);
	}

	public ArrayList<Gifts> loadCurGiftsListBySell(int type) {
		return sorted(loadCurGiftsList(type), 1, false);
	}

	public ArrayList<Gifts> loadCurGiftsListBySellWithCategoryId(String categoryId) {
		return sorted(giftsOf(categoryId), 1, false);
	}

	public ArrayList<Gifts> loadCurGiftsListByHotWithCategoryId(String categoryId) {
		return sorted(giftsOf(categoryId), 2, false);
	}

	public ArrayList<GiftCategory> getAllGiftCategory() {
		return all("giftcategory");
	}

	/** 按所属消息的 id 存 (聊天气泡按消息 id 找礼物) */
	public void saveMyLikeGift(Gifts gift) {
		// Keyed by the message id when the gift has one, otherwise by the gift id, so
		// getLikeGiftByid accepts either.
		put("likegift", gift.getmsgId() == null || gift.getmsgId().isEmpty() ? gift.getId() : gift.getmsgId(), null, null, gift);
	}

	public Gifts getLikeGiftByid(String id) {
		return get("likegift", id);
	}

	public Praise getLikePraiseByid(String id) {
		return get("likepraise", id);
	}

	public Prop getPropByProp(String prop) {
		return get("prop", prop);
	}

	/** 全部已存的道具 (商城列表) */
	public ArrayList<Prop> getAllProps() {
		return all("prop");
	}

	public Prop getPropsByPropType(String propType) {
		// Returns some prop of that type; there is no ORDER BY, so which level comes back is not
		// fixed.
		return first("SELECT data FROM store WHERE kind = 'prop' AND owner = ?", propType);
	}

	public Prop getPropByPropTypeAndPropLevel(String propType, String level) {
		// level is matched as text, as fillProps stored it.
		return first("SELECT data FROM store WHERE kind = 'prop' AND owner = ? AND extra = ?", propType, level);
	}

	// ---------- 场景 ----------

	public ArrayList<BaseScene> getAllScene() {
		return all("scene");
	}

	public BaseScene loadSceneById(String id) {
		return get("scene", id);
	}

	public void deleteScene() {
		clear("scene");
	}

	/** 场景已拥有 */
	public void updateSceneHave(String id) {
		BaseScene scene = loadSceneById(id);
		if (scene != null) {
			// Marks the scene as purchased and writes it back under the same id, which also
			// refreshes its time.
			scene.setPurchased(1);
			put("scene", id, null, null, scene);
		}
	}

	public void updateDatingScene(String id) {
		updateSceneHave(id);
	}

	public BaseScene loadSceneWithUserByJid(String jid) {
		return get("sceneuser", jid);
	}

	public void saveDynamic(BaseScene scene) {
		put("scene", scene.getItemId(), null, null, scene);
	}

	public void saveDynamicWithUser(BaseScene scene, String jid) {
		saveDynamic(scene);
		// The same scene is stored twice: by item id as scene, and by jid as sceneuser.
		put("sceneuser", jid, null, null, scene);
	}

	public ArrayList<ChatFace> getAllChatFace() {
		return all("chatface");
	}

	/** 表情列表 (jabber:face:list) 整个换成服务器给的 */
	public void saveAllChatFace(ArrayList<ChatFace> faces) {
		// Clearing first drops faces that are missing from the new list.
		clear("chatface");
		for (ChatFace face : faces) {
			put("chatface", face.getFileid(), null, null, face);
		}
	}

	// ---------- 收藏 ----------

	public ArrayList<User> getAllFavoriteForMyList(int offset) {
		// Ordered by the time the favorite was last saved, newest first.
		return list("SELECT data FROM store WHERE kind = 'favorite' ORDER BY time DESC LIMIT " + PAGE + " OFFSET " + offset);
	}

	public ArrayList<User> getAllFavoriteForMyListByHot(int offset) {
		// extra holds the hot degree as text; CAST makes it sort as a number, so 100 ranks above
		// 9.
		return list("SELECT data FROM store WHERE kind = 'favorite' ORDER BY CAST(extra AS INTEGER) DESC LIMIT " + PAGE
				+ " OFFSET " + offset);
	}

	public ArrayList<User> SearchFavoriteForMyList(String keyword) {
		ArrayList<User> result = new ArrayList<User>();
		// Loads every favorite and filters in memory by a case-sensitive substring of nick or jid;
		// a null keyword returns all of them.
		for (User user : this.<User>all("favorite")) {
			if (keyword == null || (user.getNick() != null && user.getNick().contains(keyword))
					|| (user.getJid() != null && user.getJid().contains(keyword))) {
				result.add(user);
			}
		}
		return result;
	}

	public User getFavoriteForMyByJid(String jid) {
		return get("favorite", jid);
	}

	public void updateFavoriteUser(User user) {
		// Keyed by jid, with the hot degree kept in extra for the hot ordering.
		put("favorite", user.getJid(), null, user.getHotdegree(), user);
	}

	public void updateFavoiteFromChatmain(String jid, String nick, String imageFileId, String age) {
		User user = getFavoriteForMyByJid(jid);
		if (user != null) {
			user.setNick(nick);
			user.setImageFileId(imageFileId);
			user.setAge(age);
			updateFavoriteUser(user);
		}
	}

	public void updateFansFromChatmain(String jid, String nick, String imageFileId, String age) {
		// Same update as for favorites, but on the kind of users who favorited this user.
		User user = get("favoritetome", jid);
		if (user != null) {
			user.setNick(nick);
			user.setImageFileId(imageFileId);
			user.setAge(age);
			put("favoritetome", jid, null, null, user);
		}
	}

	public void updateFavoiteHotDegree(String jid, String hotDegree) {
		User user = getFavoriteForMyByJid(jid);
		if (user != null) {
			user.setHotdegree(hotDegree);
			updateFavoriteUser(user);
		}
	}

	public int getFavotiteForMyCount() {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'favorite'");
	}

	public int getFavotiteHistoryCount() {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'favoritehistory'");
	}

	public void delFavotiteHistory() {
		clear("favoritehistory");
	}

	public ArrayList<User> getAllFavoriteToMyList(int offset) {
		return list("SELECT data FROM store WHERE kind = 'favoritetome' ORDER BY time DESC LIMIT " + PAGE + " OFFSET " + offset);
	}

	public int getFavotiteToMyCount2() {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'favoritetome'");
	}

	public int getMyFavoritesCount2() {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'myfavorite'");
	}

	public int getWeixinNum() {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'weixin'");
	}

	// ---------- 其它 ----------

	public void saveSkill(Skill skill) {
		// A nanoTime key makes every save add a new row rather than replace one.
		put("skill", String.valueOf(System.nanoTime()), null, null, skill);
	}

	public ArrayList<Skill> loadAllSkill() {
		return all("skill");
	}

	public void saveHomeADS(ArrayList<AdInfo> ads) {
		// Replaces the whole ad list, with keys 0 to n-1 in list order.
		clear("homead");
		for (int i = 0; i < ads.size(); i++) {
			put("homead", String.valueOf(i), null, null, ads.get(i));
		}
	}

	public ArrayList<AdInfo> getHomeAds() {
		return all("homead");
	}

	public void deleteHomeADS() {
		clear("homead");
	}

	public void savaFaxianLookUser(ArrayList<LookUser> users) {
		for (LookUser user : users) {
			// Keyed by jid, so saving a user again replaces the earlier entry.
			put("faxian", user.getJid(), null, null, user);
		}
	}

	public ArrayList<LookUser> getFaxianLookUsers() {
		return all("faxian");
	}

	public void deleteFaxianLookUser() {
		clear("faxian");
	}

	public void insertLastedUsers(ArrayList<User> users) {
		for (User user : users) {
			put("lasteduser", user.getJid(), null, null, user);
		}
	}

	public ArrayList<User> getAllLastedUser() {
		// Most recently saved users first.
		return list("SELECT data FROM store WHERE kind = 'lasteduser' ORDER BY time DESC");
	}

	public void insertRecentVistOrg(Organization org) {
		put("recentorg", org.getId(), null, null, org);
	}

	/** 最近访问的群, 最近的在前 */
	public ArrayList<Organization> getAllRecentVistOrg() {
		// Visiting the same organization again overwrites its row and moves it to the front.
		return list("SELECT data FROM store WHERE kind = 'recentorg' ORDER BY time DESC");
	}

	public void saveApproachedTerms(MyApproachedTerms terms) {
		// The term text goes into owner so getApproachedTermsIsExist can look it up by text.
		put("approached", terms.getId(), terms.getBody(), null, terms);
	}

	public ArrayList<MyApproachedTerms> getAllApproachedTerms() {
		return all("approached");
	}

	public boolean getApproachedTermsIsExist(String body) {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'approached' AND owner = ?", body) > 0;
	}

	public void deleteApproachedTerms(String id) {
		exec("DELETE FROM store WHERE kind = 'approached' AND k = ?", id);
	}

	/** 被拒绝的记录: key是自己的用户名 */
	public void saveUserRefuseHistory(String key, String jid) {
		// The key includes nanoTime so each refusal is a new row; owner is the user's key, extra
		// the jid, and no object is stored.
		put("refuse", key + "|" + jid + "|" + System.nanoTime(), key, jid, null);
	}

	public int getUserRefuseHistory(String key, String jid) {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'refuse' AND owner = ? AND extra = ?", key, jid);
	}

	public int getUserHistoryCountByJid(String key) {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'refuse' AND owner = ?", key);
	}

	public int getUserHistoryCountByJidAndScene(String key, String sceneId) {
		return count("SELECT COUNT(*) FROM store WHERE kind = 'refuse' AND owner = ? AND extra = ?", key, sceneId);
	}

	public void saveHallofFameLevelNum(int zhiZun, int superNum, int mingren, int lack) {
		// The key never changes, so each save replaces the one row; the four numbers are kept
		// comma-joined in extra.
		put("halloffame", "", null, zhiZun + "," + superNum + "," + mingren + "," + lack, null);
	}

	public void deleteHallofFameLevelNum() {
		clear("halloffame");
	}

	public boolean isFileidDownloaded(String fileId) {
		// True when a fileid entry with that key exists, whatever its data.
		return has("fileid", fileId);
	}

	public boolean checkIsChatSendFreeFlowerByJid(String jid) {
		return has("freeflower", jid);
	}

	public void saveSystemSetting(boolean isUserLogoff) {
		// Stored as the text "true" or "false" in extra, with no object.
		put("system", "isUserLogoff", null, String.valueOf(isUserLogoff), null);
	}

	public boolean loadPlazaLightSwitch(String jid) {
		// True only when extra is exactly "1"; a missing row gives false.
		return "1".equals(string("SELECT extra FROM store WHERE kind = 'plazalight' AND k = ?", jid == null ? "" : jid));
	}

	public boolean loadInterrationSwitch(String jid) {
		return "1".equals(string("SELECT extra FROM store WHERE kind = 'interaction' AND k = ?", jid == null ? "" : jid));
	}
}
