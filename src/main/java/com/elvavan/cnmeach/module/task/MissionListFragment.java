/*
 * Task list tab whose kind comes from the "type" argument: level steps, daily tasks or special
 * tasks. onCreateView registers a receiver for the award, share-text and task-complete broadcasts,
 * creates an HttpGetRequester with this fragment as its listener, and requests the tab's list from
 * the task server. List callbacks store the missions and send listHandler message 0 for the level
 * list or 2 for the others. Reward claims are broadcast while a loading indicator shows, and box
 * taps call the box reward endpoint directly. onDestroyView detaches the requester, unregisters
 * the receiver and clears pending handler work.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.joanzapata.android.QuickAdapter;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import java.util.ArrayList;

import net.dalrira.Message;
import net.dalrira.MissionInfo;
import net.dalrira.PointsGood;
import net.dalrira.TaskMenuInfo;
import net.dalrira.VersionConfig;
import net.jalvovia.get.parser.base.HttpGetRequester;
import net.jalvovia.get.parser.base.HttpParserListener;

/**
 * One tab of the task home: the level (growth) missions with their box, the daily tasks or the
 * special tasks. Rows claim a reward or go to the task; a tap opens the detail.
 */
public class MissionListFragment extends Fragment implements View.OnClickListener, HttpParserListener {

    /** Tab types, passed in as the "type" argument. */
    public static final int TYPE_LEVEL = 0;
    public static final int TYPE_DAILY = 1;
    public static final int TYPE_SPECIAL = 2;

    /** The share text and link of the task share, fetched by broadcast; shared by every tab. */
    public static String shareText, link;

    int type;
    /**
     * True only for TYPE_LEVEL; it selects step ids over task ids and the level list URL.
     */
    boolean isLevelMode;
    /**
     * True only for TYPE_DAILY; it is sent as "isNormal" with award requests and selects the daily
     * list URL.
     */
    boolean isNormal;
    /**
     * Replaced by each list callback that brings a non-null list; reloadTasks clears it before a
     * new request.
     */
    ArrayList<MissionInfo> missionList = new ArrayList<MissionInfo>();
    /**
     * The mission an award or detail action applies to. It defaults to the first mission of the
     * first non-empty list and is set again by row clicks.
     */
    MissionInfo currentMission;
    BoxInfo boxInfo = new BoxInfo();
    QuickAdapter adapter;
    ListView listView;
    View headerView;
    View footerView;
    ImageView levelBannerView;
    TextView boxDescView;
    ViewGroup boxLayout;
    NetworkedCacheableImageView boxImage1, boxImage2, boxImage3;

    private final MissionListHandler listHandler = new MissionListHandler(this);
    final MissionMessageHandler messageHandler = new MissionMessageHandler(this);
    private final MissionBroadcastReceiver receiver = new MissionBroadcastReceiver(this);
    private HttpGetRequester requester;

    /** The box under the level list: its text, state ("1" = obtained) and its two pictures. */
    static class BoxInfo {
        String boxDesc;
        /**
         * Starts as "", which reads as not obtained until a state arrives.
         */
        String state = "";
        String getBoxImg;
        String unGetBoxImg;
    }

    public static MissionListFragment newInstance(int type) {
        // The type is passed in arguments so it survives fragment recreation, which uses the
        // no-argument constructor.
        MissionListFragment fragment = new MissionListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** Claims the reward of a completed task. */
    static void performTaskAction(MissionListFragment fragment, MissionInfo info) {
        Intent intent = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
        // Every claim is marked "isNew"; "isXmission" is true only for the special tab.
        intent.putExtra("isNew", true);
        intent.putExtra("isNormal", fragment.isNormal);
        intent.putExtra("isXmission", fragment.type == TYPE_SPECIAL);
        // Level steps are claimed by their step id, all other tasks by their task id.
        intent.putExtra("id", fragment.isLevelMode ? info.getTask_step_id() : info.getTask_id());
        // Goes through sendAwardRequest, which shows the loading indicator before broadcasting.
        fragment.sendAwardRequest(intent);
    }

    /** True when a level step before info is not finished yet (status "2"). */
    static boolean checkPreviousUnfinished(MissionListFragment fragment, MissionInfo info) {
        // Walks the list in order up to info. Statuses "1", "2" before info give true, while "1",
        // "1" give false. If info is not in the list at all, any step with status "2" makes the
        // result true.
        for (MissionInfo m : fragment.missionList) {
            // An identity check, so only the same object stops the walk, not an equal copy.
            if (m == info)
                return false;
            if ("2".equals(m.getStatus()))
                return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing arguments bundle or key falls back to the level tab.
        type = getArguments() == null ? TYPE_LEVEL : getArguments().getInt("type", TYPE_LEVEL);
        isLevelMode = type == TYPE_LEVEL;
        isNormal = type == TYPE_DAILY;
        // The layout's root is the ListView itself, so it is cast and returned as the whole view.
        listView = (ListView) inflater.inflate(R.layout.mission_list_fragment, container, false);
        listView.setOnItemClickListener(new MissionItemClickListener(this));
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);
        getActivity().registerReceiver(receiver, filter);
        requester = new HttpGetRequester(this);
        // Requested last, after the requester exists; refreshTaskData returns quietly while the
        // requester is null.
        refreshTaskData();
        return listView;
    }

    /** Asks the task server for this tab's list. */
    void refreshTaskData() {
        if (requester == null)
            return;
        // For example, the daily tab requests MISSION_API + "/task/daily_list/index/" followed by
        // the account's username.
        String path = isLevelMode ? "/task/level_list/index/" : isNormal ? "/task/daily_list/index/" : "/task/special_list/index/";
        requester.requestUrl(VersionConfig.MISSION_API + path + App.myAccount.getUsername());
    }

    void reloadTasks() {
        // Cleared before the request, so the old rows vanish at once and a failed request leaves
        // the list empty.
        missionList.clear();
        if (adapter != null)
            adapter.clear();
        refreshTaskData();
    }

    void sendAwardRequest(Intent intent) {
        ((BaseActivity) getActivity()).showLoadingProgress();
        getActivity().sendBroadcast(intent);
    }

    void hideLoading() {
        // getActivity() is null once the fragment is detached, for example when a late reply
        // arrives; then nothing is dismissed.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).dismissLoadingProgress();
    }

    void startDetailActivity(Intent intent) {
        ((BaseActivity) getActivity()).startMyActivity(intent);
    }

    /** A tap on one of the boxes asks for the box reward. */
    @Override
    public void onClick(View v) {
        // Only a click on one of the three box pictures sends the request; any other view is
        // ignored.
        if (v == boxImage1 || v == boxImage2 || v == boxImage3) {
            TalreraRequestParams params = new TalreraRequestParams(VersionConfig.MISSION_API + "/task/box_reward/index");
            params.add("username", App.myAccount.getUsername());
            params.add("token", App.myAccount.getToken());
            // Username and token go as parameters of a GET request; BoxRewardResponseListener
            // handles the reply.
            TalreraHttp.createHttp().get(params, String.class, new BoxRewardResponseListener(this));
        }
    }

    private void showList(ArrayList<MissionInfo> missions, int what) {
        // A null list keeps the previous missions but still sends the message, so the list is
        // redrawn with them.
        if (missions != null) {
            missionList = missions;
            // Only the first non-empty list sets currentMission; later lists keep the one already
            // chosen even if it is no longer among them.
            if (currentMission == null && missions.size() > 0)
                currentMission = missions.get(0);
        }
        // The redraw goes through listHandler, which lets onDestroyView drop it if it is still
        // pending.
        listHandler.sendEmptyMessage(what);
    }

    @Override
    public void onGetTaskLevelListFormNew(ArrayList<MissionInfo> missions, MissionInfo.TaskBox task, int done) {
        // MissionInfo.TaskBox carries no box fields yet, so the box keeps its last known state.
        showList(missions, 0);
    }

    @Override
    public void onGetTaskList(ArrayList<MissionInfo> missions, int type, int done) {
        // type and done are not read here; daily and special lists both redraw with message 2.
        showList(missions, 2);
    }

    @Override
    public void onGetNormalTaskList(ArrayList<MissionInfo> missions, int done) {
        showList(missions, 2);
    }

    @Override
    public void onConnectFail() {
        // Posted to the handler, so a dismiss still pending when the view is destroyed is dropped
        // with the other handler work.
        listHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void onGetTaskLevelDetail(MissionInfo mission, int done) {
    }

    @Override
    public void onGetNormalTaskDetail(MissionInfo mission, int done) {
    }

    @Override
    public void onGetTaskMenu(TaskMenuInfo main, TaskMenuInfo daily, TaskMenuInfo weekly, TaskMenuInfo pool, int done) {
    }

    @Override
    public void onGetNewGoodsList(ArrayList<PointsGood> goods, int done) {
    }

    @Override
    public void onGetHotGoodsList(ArrayList<PointsGood> goods, int done) {
    }

    @Override
    public void onGetPushMsgList(ArrayList<Message> msgs, int done) {
    }

    @Override
    public void onDestroyView() {
        // Detaching this fragment means a reply that arrives after the view is gone reaches no
        // listener.
        if (requester != null)
            requester.setListener(null);
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops pending redraws so none of them touches views that no longer exist.
        listHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
