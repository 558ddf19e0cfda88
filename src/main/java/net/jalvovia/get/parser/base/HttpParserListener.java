/*
 * Callbacks that HttpGetRequester and HttpParser invoke on the worker thread that fetched the
 * reply, so an implementation runs off the main thread. onConnectFail replaces a data callback
 * when the reply is empty, an error page or unreadable.
 */
package net.jalvovia.get.parser.base;

import java.util.ArrayList;

import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;

/**
 * Receives what the task and points-mall HTTP replies hold; done is the reply's code (200 is success).
 */
public interface HttpParserListener {
	void onConnectFail();

	/**
	 * HttpParser passes 0 as type for the special task list.
	 */
	void onGetTaskList(ArrayList<MissionInfo> missions, int type, int done);

	void onGetTaskLevelListFormNew(ArrayList<MissionInfo> missions, MissionInfo.TaskBox task, int done);

	void onGetTaskLevelDetail(MissionInfo mission, int done);

	void onGetNormalTaskList(ArrayList<MissionInfo> missions, int done);

	void onGetNormalTaskDetail(MissionInfo mission, int done);

	void onGetTaskMenu(TaskMenuInfo main, TaskMenuInfo daily, TaskMenuInfo weekly, TaskMenuInfo pool, int done);

	void onGetNewGoodsList(ArrayList<PointsGood> goods, int done);

	void onGetHotGoodsList(ArrayList<PointsGood> goods, int done);

	void onGetPushMsgList(ArrayList<Message> msgs, int done);
}
