/*
 * Turns a JSON reply into MissionInfo objects and picks one listener callback by the request
 * address. parseMission maps the fields of each task object. Any exception while reading ends in
 * onConnectFail, so routing runs only on fully read replies.
 */
package net.jalvovia.get.parser.base;

import java.util.ArrayList;

import net.dalrira.MissionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a task API reply ({"code":200,"data":{...}}) and reports it to the listener by the path
 * that was asked: /task/level_info/ gives a level task, /task/daily_info/ a daily one.
 */
public class HttpParser {
	private final HttpParserListener listener;

	public HttpParser(HttpParserListener listener) {
		this.listener = listener;
	}

	public void parse(String url, String text) {
		if (listener == null) {
			return;
		}
		MissionInfo mission = null;
		ArrayList<MissionInfo> missions = new ArrayList<MissionInfo>();
		// Set only inside the try, and the catch returns, so every path that reaches the routing
		// has it. A missing code reads as 0.
		int done;
		try {
			JSONObject json = new JSONObject(text);
			done = json.optInt("code");
			// optJSONObject gives null when data is an array, and optJSONArray gives null when it
			// is an object, so only one of mission and missions gets filled.
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				mission = parseMission(data);
			}
			// the lists (/task/level_list/, daily_list/, special_list/) carry an array of tasks
			JSONArray list = json.optJSONArray("data");
			for (int i = 0; list != null && i < list.length(); i++) {
				// A non-object element throws, which sends the whole reply to onConnectFail
				// instead of skipping that element.
				missions.add(parseMission(list.getJSONObject(i)));
			}
		} catch (Exception e) {
			// Not JSON: the server answered with an error page.
			listener.onConnectFail();
			return;
		}
		// Substring checks run in this order; an address that matches none of the five paths gets
		// no callback.
		if (url.contains("/task/level_list/")) {
			listener.onGetTaskLevelListFormNew(missions, null, done);
		} else if (url.contains("/task/daily_list/")) {
			listener.onGetNormalTaskList(missions, done);
		} else if (url.contains("/task/special_list/")) {
			listener.onGetTaskList(missions, 0, done);
		} else if (url.contains("/task/level_info/")) {
			listener.onGetTaskLevelDetail(mission, done);
		} else if (url.contains("/task/daily_info/")) {
			listener.onGetNormalTaskDetail(mission, done);
		}
	}

	/**
	 * optString and optInt give defaults instead of throwing, so a sparse object still yields a
	 * fully set MissionInfo.
	 */
	private static MissionInfo parseMission(JSONObject o) {
		MissionInfo m = new MissionInfo();
		m.setId(o.optInt("id"));
		m.setTitle(o.optString("title"));
		m.setTaskIcon(o.optString("task_icon"));
		m.setAddgold(o.optString("addgold"));
		m.setAddjindou(o.optString("addjindou"));
		m.setAddglamour(o.optString("addglamour"));
		m.setAddexp(o.optString("addexp"));
		m.setAddpoints(o.optString("addpoints"));
		m.setTask_id(o.optString("task_id"));
		m.setTask_name(o.optString("task_name"));
		m.setTask_status(o.optString("task_status"));
		m.setStatus(o.optString("status"));
		m.setTaskLevel(o.optString("task_level"));
		m.setTask_detail(o.optString("task_detail"));
		m.setTask_require(o.optString("task_require"));
		m.setTask_step_id(o.optString("task_step_id"));
		m.setStep_title(o.optString("step_title"));
		m.setStep_task_detail(o.optString("step_task_detail"));
		// Only exactly 1 marks the step active; a missing key gives 0 and so false.
		m.setStep_activity(o.optInt("step_activity") == 1);
		m.setStep_difficulty(o.optInt("step_difficulty"));
		m.setRedirect(o.optString("redirect"));
		m.share = o.optString("share");
		m.button = o.optString("button");
		ArrayList<String> invites = new ArrayList<String>();
		// A missing invite_list leaves an empty list on the mission, never null.
		JSONArray list = o.optJSONArray("invite_list");
		for (int i = 0; list != null && i < list.length(); i++) {
			invites.add(list.optString(i));
		}
		m.setInviteList(invites);
		return m;
	}
}
