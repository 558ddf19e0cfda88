/*
 * Keeps the chat session list in step with incoming messages and user actions. The add and update
 * methods turn a Message into a DateRecords and hand it to App.reorderDatingTaskByLastMsg, while
 * the others change the database and App's list. Every change ends in notifyChanged, which sends
 * message 0 to a ReorderHandler that posts a reorder event on EventBus. Each method that changes
 * records is synchronized on the instance.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.text.Html;

import com.elvavan.cnmeach.App;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.DateRecords;
import net.dalrira.Message;

public class DatingRecordManager {
	private final int defaultScene;
	private static DatingRecordManager instance;
	private Handler handler;
	private ArrayList<DateRecords> records;

	public void release() {
	}

	public DatingRecordManager() {
		defaultScene = 0;
		records = new ArrayList<DateRecords>();
		// The handler's no-argument Handler constructor binds to the creating thread's Looper, so
		// the first getInstance call must come from a thread that has one, and reorder events are
		// posted on that thread.
		handler = new ReorderHandler(this);
	}

	public void notifyChanged() {
		synchronized (DatingRecordManager.class) {
			handler.sendEmptyMessage(0);
		}
	}

	public static DatingRecordManager getInstance() {
		if (instance == null) {
			instance = new DatingRecordManager();
		}
		return instance;
	}

	public synchronized void addMessageRecord(Message msg, int createType) {
		if (null != msg) {
			DateRecords record = new DateRecords();
			DateRecords defaultDatingTask = record;
			defaultDatingTask.setScene("0");
			defaultDatingTask.setCreateType(createType);

			// Sessions default to the sender's jid; the switch gives each system-style type one
			// fixed jid so all its messages share one session, while unlisted types keep the
			// sender.
			defaultDatingTask.setJid(msg.getFrom());
			switch (createType) {
			case 3:
				defaultDatingTask.setJid("system");
				defaultDatingTask.setJid("system");
				break;
			case 4:
				defaultDatingTask.setJid("praise");
				break;
			case 5:
				defaultDatingTask.setJid("at");
				break;
			case 6:
				defaultDatingTask.setJid("visit");
				defaultDatingTask.setJid("visit");
				break;
			case 7:
				defaultDatingTask.setJid("org");
				defaultDatingTask.setJid("org");
				break;
			case 9:// 小贴士
				defaultDatingTask.setJid("tips");
				break;
			case 11:
				defaultDatingTask.setJid("hall");
				break;
			case 12:
				defaultDatingTask.setJid("activity");
				break;
			case 13:
				defaultDatingTask.setJid("reading");
				break;
			case 14:
				defaultDatingTask.setJid("petmsg");
				break;
			default:
				break;

			}
			// Types 12 and 13 use the message title as the session name instead of the sender's
			// nick.
			if (createType == 12 || createType == 13) {
				defaultDatingTask.setNick(msg.getTitle());
			} else {
				defaultDatingTask.setNick(msg.getFromNick());
			}
			defaultDatingTask.setImageFileId(msg.getFromAvatar());
			defaultDatingTask.setLastMsgTime(msg.getTime().getTime());
			defaultDatingTask.setIsExistUnreadMsg(!msg.getDisplayed());
			// Html.fromHtml strips markup so the preview is plain text; a null body becomes an
			// empty preview.
			defaultDatingTask.setLastMsg(msg.getBody() == null ? "" : Html
					.fromHtml(msg.getBody()).toString());
			defaultDatingTask.setRobotSessionId(msg.getRobotSessionId());
			defaultDatingTask.setRobotChatIndex(msg.getRobotChatIndex());
			App.reorderDatingTaskByLastMsg(defaultDatingTask, msg);
			Logger.t("red").e("4444444:" + msg.toString());
			notifyChanged();
		}
	}

	/**
	 * Unlike addMessageRecord, the jid comes from getJid, the time from getDate, only types 3 to 7
	 * get fixed jids, the nick is always the sender's, the money-limit flag is copied, and no
	 * robot fields are set.
	 */
	public synchronized void updateMessageRecord(Message msg, int createType) {
		if (null != msg) {
			DateRecords record = new DateRecords();
			DateRecords defaultDatingTask = record;
			defaultDatingTask.setScene("0");
			defaultDatingTask.setCreateType(createType);

			defaultDatingTask.setJid(msg.getJid());
			switch (createType) {
			case 3:
				defaultDatingTask.setJid("system");
				defaultDatingTask.setJid("system");
				break;
			case 4:
				defaultDatingTask.setJid("praise");
				break;
			case 5:
				defaultDatingTask.setJid("at");
				break;
			case 6:
				defaultDatingTask.setJid("visit");
				defaultDatingTask.setJid("visit");
				break;
			case 7:
				defaultDatingTask.setJid("org");
				defaultDatingTask.setJid("org");
				break;
			default:
				break;
			}
			defaultDatingTask.isNotShowMoneyLimit = msg.isNotShowMoneyLimit;
			defaultDatingTask.setNick(msg.getFromNick());
			defaultDatingTask.setImageFileId(msg.getFromAvatar());
			defaultDatingTask.setLastMsgTime(msg.getDate().getTime());
			defaultDatingTask.setIsExistUnreadMsg(!msg.getDisplayed());
			// a gift message (type 14) has no body
			defaultDatingTask.setLastMsg(msg.getBody() == null ? "" : Html
					.fromHtml(msg.getBody()).toString());
			App.reorderDatingTaskByLastMsg(defaultDatingTask, msg);
			notifyChanged();
		}
	}

	public synchronized void addRecord(DateRecords record) {
		if (null != record) {
			record.setScene("0");
			App.addNewDatingTask(record);
			notifyChanged();
		}
	}

	public synchronized void deleteRecord(DateRecords record) {
		if (null != record) {
			App.dbUtil.deleteChatHistoryItem(record, true);
			App.deleteDatingTask(record);
			notifyChanged();
		}
	}

	public synchronized void clearAll() {
		App.dbUtil.deleteAllChatHistory();
		App.removeAllDatingTask(true);
		notifyChanged();
	}

	public synchronized void markAllRead() {
		// The database tables are marked read before the in-memory sessions, and one notifyChanged
		// covers all four steps.
		App.dbUtil.setChatHistoryAllMessageReaded();
		// 将数据库中，标题栏画面的未读消息列表的所有都置为已读
		App.dbUtil.updateAllRecordMessageReaded();
		App.dbUtil.updateSystemMessageByType();
		App.updateAllDatingTaskMessageReaded();
		notifyChanged();
	}

}
