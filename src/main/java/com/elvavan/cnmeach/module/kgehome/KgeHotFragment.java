/*
 * Shows a pull-to-refresh list in one of two modes, selected by type. Hot mode requests pages
 * through IqRequests.getHotRank and receives them as a KgeHotEvent on EventBus. Rank mode
 * broadcasts a RankData request and receives the reply through updateXmppEvent, which the host
 * activity calls for every rank event. Both modes append each page to the shared items list and
 * push it into one lazily created adapter. In hot mode a KgeHotReceiver handles praise and flower
 * notifications. Voice playback goes through ALAudioPlayTask, whose callbacks write state into
 * currentHot and redraw the list.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.piazza.Tweet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.calnovan.KgeHotParser;
import net.calnovan.TalreraService;

public class KgeHotFragment extends Fragment implements ALAudioPlayTask.AudioPlayListener, PullRefreshAndLoadMoreNewView.LoadStateListener {


    private PullRefreshAndLoadMoreNewView refreshView;
    private ListView listView;
    /**
     * Values for type; the host creates one fragment of each. Any other value, such as the field
     * default 0, matches neither mode, so refresh and load-more then request nothing.
     */
    public static final int hot = 1;
    public static final int rank = 2;
    public int type = 0;
    int pageIndex = 0;

    /**
     * Upper bound of the first rank request: a refresh asks for entries "0" to "20".
     */
    public static final int page = 20;
    /**
     * Backing list for whichever adapter this mode creates. It is cleared only when the refresh
     * view reports startIndex 0; otherwise each new page is appended.
     */
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Created on the first result: KgeHotAdapter in hot mode, RankingUserAdapter in rank mode.
     */
    NewViewAdapter adapter;

    public boolean isVisible = true;

    /**
     * Entry the audio callbacks write into; setHotAudioState and setPlayingState skip their work
     * while it is null.
     */
    KgeHot currentHot;
    ALAudioPlayTask audioTask;
    /**
     * Latest playback position, formatted by DateUtil.formatSeconds on each progress tick.
     */
    String currentTimeText;
    boolean loading;
    View.OnClickListener itemClickListener = new KgeHotPlayClickListener(this);
    PopupWindow flowerPopup;

    // Accessors used by the helper classes of this fragment
    static void access$10700(KgeHotFragment fragment, int error) {
        fragment.onPraiseResult(error);
    }

    /**
     * postFlowerUpdate re-posts the result to the UI thread, so a helper may call this from any
     * thread.
     */
    static void access$10800(KgeHotFragment fragment, int errorCode, Tweet tweet, String orgid) {
        fragment.postFlowerUpdate(errorCode, tweet, orgid);
    }

    static void access$10900(KgeHotFragment fragment, View view, KgeHot kgeHot) {
        fragment.showFlowerPopup(view, kgeHot);
    }

    static void access$11000(KgeHotFragment fragment, String msgid, String orgid, String receiver) {
        fragment.sendPraiseBroadcast(msgid, orgid, receiver);
    }

    static void access$11500(KgeHotFragment fragment, String voiceUrl) {
        fragment.playVoice(voiceUrl);
    }

    /**
     * The no-argument constructor falls back to hot mode; a fragment recreated by the system
     * restores its mode from the saved state.
     */
    public KgeHotFragment(int type) {
        this.type = type;
    }

    public KgeHotFragment() {
        this(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; onActivityCreated later looks up the refresh view inside this
        // layout.
        View wed_pageView = View.inflate(getActivity(), R.layout.kge_hot_fragment, null);
        return wed_pageView;
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mode is restored before anything below reads it, so a recreated fragment registers
        // receivers and requests data for its own mode rather than the constructor default.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
        // Needed for onEventMainThread to receive hot results; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        refreshView = (PullRefreshAndLoadMoreNewView) getView().findViewById(R.id.wed_pageView);
        // Load-more stays off until a result reports that more pages exist.
        refreshView.updateLoadMoreState(false);
        refreshView.setLoadStateListener(this);
        refreshView.disableItemClick();
        refreshView.setDividerHeight(0);
        refreshView.enabledOtherAdapter(true);
        listView = refreshView.getListView();
        ((BaseActivity) getActivity()).showLoadingProgress();
        // Only hot mode listens for praise and flower-send notifications.
        if (isHotMode()) {
            registerReceivers();
        }

        // Issues the first page request for the current mode; onRefresh does not read its view
        // argument.
        onRefresh(null);


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated, where the saved type overrides the constructor value.
        outState.putInt("type", type);
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver is registered only in hot mode. In rank mode unregisterReceiver throws
        // IllegalArgumentException, which this catch absorbs.
        try {
            getActivity().unregisterReceiver(playbackReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerReceivers() {

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT);
        mIntentFilter.addAction(Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS);
        getActivity().registerReceiver(playbackReceiver, mIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground.
        if (audioTask != null) {
            audioTask.stop();
        }
    }

    void showFlowerPopup(View v, KgeHot hot) {
        // The prompt takes its free count from the first FlowerInfo. With an empty list no popup
        // is shown, and flowerPopup keeps its earlier value.
        ArrayList<FlowerInfo> info = TalreraService.instance.flowersInfo;
        OrgSendFlowerAdapter adapter = new OrgSendFlowerAdapter(getActivity(), info, hot.username, hot.msgid, hot.orgid, hot.nick);
        if (info.size() != 0) {
            FlowerInfo flowerInfo = info.get(0);
            String freePrompt = String.format(getString(R.string.string_plaza_send_flower_free_prompt), flowerInfo.getFreeCount());
            flowerPopup = GiftPopupManager.getInstance().showPlazaFlowerPopup(getActivity(), v, getString(R.string.string_plaza_send_flower), adapter, freePrompt);
        }
    }

    void postFlowerUpdate(int errorCode, Tweet tianTianQuan, String orgid) {

        // FlowerSendResultRunnable is run on the UI thread, so callers on other threads can report
        // results here.
        getActivity().runOnUiThread(new FlowerSendResultRunnable(this, errorCode, tianTianQuan, orgid));
    }

    /**
     * A non-zero error shows the already-praised toast. On 0, selectedHot's praise string is
     * increased by one, for example "12" becomes "13", and the list is redrawn. While the adapter
     * is empty nothing happens.
     */
    synchronized void onPraiseResult(int error) {
        if (error != 0) {
            ToastUtil.getInstance().showCenterToast(App.ctx.getString(R.string.string_plaza_audio_already_praise));
        } else {
            if (adapter != null && adapter.getCount() > 0) {
                selectedHot.praise = "" + (SafeParser.parseIntOrDefault(selectedHot.praise, 0) + 1);
                adapter.notifyDataSetChanged();
                ToastUtil.getInstance().showCenterToast(App.ctx.getString(R.string.string_praise_success));
            }
        }
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
        // Hot mode passes the refresh view's startIndex as its offset; rank mode passes startIndex
        // and endIndex as the range.
        if (isHotMode()) {
            IqRequests.getHotRank("" + refreshView.startIndex);
        } else if (isRankMode()) {
            pageIndex = listView.getAdapter().getCount() - 1;
            requestRankData("" + refreshView.startIndex, "" + refreshView.endIndex);
        }

    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView view) {
        if (isHotMode()) {
            // Hot mode restarts at offset "0"; rank mode resets pageIndex and asks for "0" to
            // "20".
            IqRequests.getHotRank("0");

        } else if (isRankMode()) {
            pageIndex = 0;
            requestRankData("" + pageIndex, "" + page);
        }
    }


    final boolean isHotMode() {
        return type == hot;
    }


    private boolean isRankMode() {
        return type == rank;
    }

    /**
     * Builds a weekly, all-area "kge" ranking request and broadcasts it. updateXmppEvent accepts
     * only replies whose ranking and scope match these values.
     */
    private void requestRankData(String start, String end) {
        RankData rankData = new RankData();

        rankData.setRanking("kge");
        rankData.setArea("all");
        rankData.setScope("week");

        Intent dataRequestIntent = new Intent(Events.ACTIONI_REQUEST_RANK_DATA);
        dataRequestIntent.putExtra("data", rankData);
        dataRequestIntent.putExtra("start", start);
        dataRequestIntent.putExtra("end", end);
        getActivity().sendBroadcast(dataRequestIntent);
    }

    public void updateXmppEvent(ALXmppEvent event) {
        // The host forwards every rank event to both fragments, so the hot-mode fragment ignores
        // them here.
        if (!isRankMode()) {
            return;
        }
        ((BaseActivity) getActivity()).dismissLoadingProgress();
        // Failed or unrelated events still dismiss the progress above, but they leave the list and
        // its load state unchanged.
        if (event.getType() == ALXmppEventType.GET_RANK_DATA && event.getResponseCode() == 0) {
            RankData data = (RankData) event.getData();
            ArrayList<RankingUser> users = (ArrayList<RankingUser>) event.getData1();
            boolean more = event.getBoolean();
            event.getIntData();
            event.getStrData1();

            if ("kge".equals(data.getRanking())) {
                // Load completion is signalled for any "kge" result, but the list is updated only
                // for the weekly scope.
                refreshView.onLoadCompleted();
                if ("week".equals(data.getScope())) {

                    refreshRankList(more, users);
                }
            }
        }
    }

    private void refreshRankList(boolean hasMore, ArrayList<RankingUser> users) {
        // startIndex 0 means a fresh first page, so the old entries are dropped. Any other value
        // appends: a second page of 20 after the first 20 gives 40 items.
        if (refreshView.startIndex == 0) {
            items.clear();
        }
        items.addAll(users);
        refreshView.updateLoadMoreState(hasMore);

        if (adapter != null) {
            adapter.replaceAll(items);
        } else {
            // Later pages reuse this adapter through replaceAll.
            adapter = new RankingUserAdapter(this, getActivity(), R.layout.kge_rank_fragment_item, items);
            refreshView.setAdapter(adapter);

        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread, so views can be touched
     * directly. The rank-mode fragment also receives these events and returns at once.
     */
    public void onEventMainThread(KgeHotParser.KgeHotEvent event) {
        if (!isHotMode()) return;
        ((BaseActivity) getActivity()).dismissLoadingProgress();
        refreshView.onLoadCompleted();
        // isMore from the parsed result decides whether load-more remains available.
        refreshView.updateLoadMoreState(event.isMore);
        if (refreshView.startIndex == 0) {
            items.clear();
        }
        items.addAll(event.kgeHots);
        if (adapter != null) {
            adapter.replaceAll(items);
        } else {
            adapter = new KgeHotAdapter(this, getActivity(), R.layout.kge_hot_fragment_item, items);
            refreshView.setAdapter(adapter);
        }

    }

    @Override
    public void onMusicProgressChanged(int progress) {
        // Sends the play-count request only once per entry. With a duration of 60 and progress 45
        // the difference is 15, so the request fires, and isUploadEvaluate then blocks it on later
        // ticks. Every tick also refreshes the position text and sets state 2.
        if (!currentHot.isUploadEvaluate && (audioTask.getDuration() - progress) >= 15) {
            System.out.println("上传音频时间");
            currentHot.isUploadEvaluate = true;
            //这里可以上传播放时间
            Intent intent = new Intent(Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
            intent.putExtra("msgid", "" + currentHot.msgid);
            intent.putExtra("orgid", currentHot.orgid);
            intent.putExtra("receiver", currentHot.username);
            getActivity().sendBroadcast(intent);
        }
        currentTimeText = DateUtil.formatSeconds(progress);
        setHotAudioState(2);
    }

    @Override
    public void onMusicStop() {
        setHotAudioState(0);
    }

    @Override
    public void onMusicError() {
        // Only the error path clears the playing flag; onMusicStop resets just the audio state.
        setPlayingState(false);
        setHotAudioState(0);
    }

    private void setPlayingState(boolean isPlaying) {
        if (currentHot != null) {
            currentHot.setPlaying(isPlaying);
            // Redrawing the rows lets the item show its new state.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Download callbacks of the listener interface; this fragment takes no action on them.
     */
    @Override
    public void onDownloadFinish(String downloadedPath) {

    }

    @Override
    public void onPreDownload() {


    }

    @Override
    public void onUpdateProcess(int process) {

    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {

    }

    @Override
    public void onMusicPlay() {
        setHotAudioState(2);

    }

    @Override
    public void onMusicPause() {
        setHotAudioState(3);
    }

    /**
     * Codes used in this class: 0 on stop or error, 2 on play or progress, 3 on pause.
     */
    private void setHotAudioState(int audioState) {
        if (currentHot != null) {
            currentHot.setAudioState(audioState);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry whose praise count onPraiseResult increments.
     */
    KgeHot selectedHot;
    /**
     * Registered for praise and flower-send notifications in hot mode only.
     */
    BroadcastReceiver playbackReceiver = new KgeHotReceiver(this);

    /**
     * Sent through the application context rather than the hosting activity.
     */
    void sendPraiseBroadcast(String msgid, String orgid, String fromUserId) {
        Intent intent = new Intent(Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE);
        intent.putExtra("msgid", msgid);
        intent.putExtra("orgid", orgid);
        intent.putExtra("receiver", fromUserId);
        App.ctx.sendBroadcast(intent);
    }

    void playVoice(String voiceUrl) {
        if (!TextUtils.isEmpty(voiceUrl)) {
            // A playing task is stopped and dropped before its replacement is built, so the old
            // clip does not keep playing alongside the new one. An empty URL leaves the current
            // playback untouched.
            if (audioTask != null && audioTask.isPlaying()) {
                audioTask.stop();
                audioTask = null;
            }
            audioTask = new ALAudioPlayTask(getActivity(), App.getBareFileId(voiceUrl), App.AUDIO_PATH, this);
            audioTask.setCountDownRequest(true);
        }
    }

}
