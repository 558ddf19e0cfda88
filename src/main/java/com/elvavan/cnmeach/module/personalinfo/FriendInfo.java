/*
 * The older profile page for another user, passed as the "user" extra; without that extra the
 * activity finishes at once. onCreate wires the views and registers four receivers for profile,
 * presence, invitation, gift, favorite, voice-download, blacklist, subscribe and report events. It
 * then draws the page from the passed user and asks the server for a fresh vCard through
 * IqRequests.getUserVcard. The receivers call back into the package-visible update methods here,
 * which all read the current user field. The voice intro plays through a MediaPlayer owned by this
 * activity and released on stop and in onDestroy.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.PropsLauncher;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.IqRequests;

import java.io.File;

/**
 * 旧版的他人资料页：资料、在线状态、关注、订阅、语音介绍
 */
public class FriendInfo extends TitleBarActivity {

    /**
     * Replaced wholesale by updateUserInfo. The view updaters read this field, so they show
     * whatever user was set last.
     */
    User user;
    /**
     * Static, so it is shared by every FriendInfo instance. invitationHandler sets it back to
     * false.
     */
    static boolean isInviting;

    /**
     * voicePlayState only ever holds one of these two values.
     */
    final int voiceStateStopped = 0;
    final int voiceStatePlaying = 1;
    int voicePlayState = voiceStateStopped;
    /**
     * Local path of the downloaded voice file. While it is empty, the play button requests a
     * download instead of playing.
     */
    String voiceFilePath;
    ImageView onlineStateView;
    TextView onlineStateText;
    LinearLayout giftLayout;
    private MediaPlayer player;

    /** 邀请 40 秒没有回应就算结束 */
    final Handler invitationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isInviting = false;
        }
    };

    private final FriendInfoEventReceiver eventReceiver = new FriendInfoEventReceiver(this);
    private final SubscribeResultReceiver subscribeReceiver = new SubscribeResultReceiver(this);
    private final UnsubscribeReceiver unsubscribeReceiver = new UnsubscribeReceiver(this);
    private final ReportResultReceiver reportReceiver = new ReportResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (User) getIntent().getSerializableExtra("user");
        // Finishes before any receiver is registered; onDestroy checks user for the same reason.
        if (user == null) {
            finish();
            return;
        }
        setContentLayout(R.layout.activity_friend_info);
        setLeftButtonClickListener(this);
        hideRightButton(true);
        onlineStateView = (ImageView) findViewById(R.id.iv_online_state);
        onlineStateText = (TextView) findViewById(R.id.tv_online_state);
        giftLayout = (LinearLayout) findViewById(R.id.ll_gifts);
        findViewById(R.id.btn_notify).setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this false must come after it to take
        // effect.
        findViewById(R.id.btn_notify).setClickable(false);
        findViewById(R.id.btn_voice_play).setOnClickListener(this);
        findViewById(R.id.tv_collect).setOnClickListener(this);
        findViewById(R.id.iv_badge).setOnClickListener(new BadgeClickListener(this));

        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{Events.NOTIFY_UI_GET_USER_INFOMATION, Events.NOTIFY_UI_SEND_INVITATION_FAIL,
                Events.NOTIFY_UI_SEND_INVITATION_SUCCESS, Events.NOTIFY_UI_RECEIVE_PRESENCE,
                Events.NOTIFY_UI_USER_REJECT_MY_INVITATION, Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION,
                Events.NOTIFY_UI_CANCEL_MY_INVITATION_SUCCESS, Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS,
                Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT, Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT,
                Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT, Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT,
                Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT}) {
            filter.addAction(action);
        }
        registerReceiver(eventReceiver, filter);
        IntentFilter subscribe = new IntentFilter(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
        subscribe.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
        registerReceiver(subscribeReceiver, subscribe);
        registerReceiver(unsubscribeReceiver, new IntentFilter(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS));
        registerReceiver(reportReceiver, new IntentFilter(Events.NOTIFY_UI_REPORT_USER_SUCCESS));
        // Draws from the passed user first, so the page is not blank while the vCard request is
        // pending.
        refreshUserViews();
        reloadUserInfo();
    }

    /**
     * Only shows progress and sends the request; the reply arrives later as
     * NOTIFY_UI_GET_USER_INFOMATION on eventReceiver.
     */
    void reloadUserInfo() {
        showLoadingProgress();
        IqRequests.getUserVcard(user.getIdFromJid());
    }

    /**
     * Only swaps the field. The views change when refreshUserViews or the single updaters run
     * afterwards.
     */
    void updateUserInfo(User newUser) {
        user = newUser;
    }

    void refreshUserViews() {
        updateUserViews();
        updateUserDetailViews();
        update_Collect_UI(user.isFavorite());
        updateSubscribeViews();
        UpdateVoiceUI();
    }

    void updateUserViews() {
        setCenterTextViewMessage(user.getNick());
        ((TextView) findViewById(R.id.tv_nick)).setText(user.getNick());
    }

    void updateUserDetailViews() {
        ((TextView) findViewById(R.id.tv_signature)).setText(user.getSignature());
    }

    void update_Collect_UI(boolean favorite) {
        ((TextView) findViewById(R.id.tv_collect)).setText(favorite ? "取消关注" : "关注");
    }

    void updateRecordBlock() {
        ((TextView) findViewById(R.id.tv_record)).setText("魅力 " + user.getGlamour());
    }

    /**
     * Blacklisted users get no subscribe button.
     */
    void updateMoreUI() {
        findViewById(R.id.btn_notify).setVisibility(user.isInblacklist() ? View.GONE : View.VISIBLE);
    }

    void updateExtraViews() {
        // A null gift list and an empty one both hide the gift area.
        giftLayout.setVisibility(user.getGifts() == null || user.getGifts().isEmpty() ? View.GONE : View.VISIBLE);
    }

    void updateSubscribeViews() {
        ((TextView) findViewById(R.id.btn_notify)).setText("to".equals(user.getSubscription()) ? "已订阅" : "订阅");
    }

    void onSubscribeSuccess(String people) {
        updateSubscribeViews();
        ToastUtil.getInstance().showCenterToast("订阅成功");
    }

    void onSubscribeFail(int code) {
        ToastUtil.getInstance().showCenterToast("订阅失败");
    }

    /** 有语音介绍才显示播放按钮 */
    void UpdateVoiceUI() {
        // A voiceintro whose file url is empty hides the button, just like a missing voiceintro.
        boolean hasVoice = user.getVoiceintro() != null && !TextUtils.isEmpty(user.getVoiceintro().getVoiceFileUrl());
        findViewById(R.id.btn_voice_play).setVisibility(hasVoice ? View.VISIBLE : View.GONE);
    }

    void UpdateVoicePlayUI() {
        ((TextView) findViewById(R.id.btn_voice_play)).setText(voicePlayState == voiceStatePlaying ? "停止" : "播放语音");
    }

    /** 下载好的语音文件存在就播放 */
    void checkMp3File(String path) {
        // If the file is missing, this returns without touching voicePlayState or the button text.
        if (!new File(path).exists()) {
            return;
        }
        try {
            // Releases any earlier player first, so at most one voice plays at a time.
            stopVoice();
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(new VoicePlayCompletionListener(this));
            player.setOnErrorListener(new VoicePlayErrorListener(this));
            // prepare is synchronous, so setup blocks until the local file is ready to play.
            player.prepare();
            player.start();
            voicePlayState = voiceStatePlaying;
        } catch (Exception e) {
            voicePlayState = voiceStateStopped;
        }
        // Runs after both success and failure, so the button text always matches voicePlayState.
        UpdateVoicePlayUI();
    }

    /**
     * Releases the player rather than pausing it; the next play always builds a new MediaPlayer.
     */
    private void stopVoice() {
        if (player != null) {
            player.release();
            player = null;
        }
        voicePlayState = voiceStateStopped;
    }

    /**
     * Pass -1 as title or info to leave that part out. For example, title -1 with a string id as
     * info gives a dialog with a message only.
     */
    void showBadgeDialog(int iconId, int title, int info, final Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(iconId);
        if (title != -1) {
            builder.setTitle(title);
        }
        if (info != -1) {
            builder.setMessage(info);
        }
        // The go button appears only when the intent names a component or an action; an empty
        // Intent gives an info-only dialog.
        if (intent.getComponent() != null || intent.getAction() != null) {
            builder.setPositiveButton("去看看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startMyActivity(intent);
                }
            });
        }
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_notify:
                PropsLauncher.launchSubscribeProp(this);
                break;
            case R.id.btn_voice_play:
                // Three cases: a playing voice is stopped; a downloaded file is played; otherwise
                // a download is requested with the voice url as fileid and App.AUDIO_PATH as the
                // target. The download result arrives as NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT
                // on eventReceiver.
                if (voicePlayState == voiceStatePlaying) {
                    stopVoice();
                    UpdateVoicePlayUI();
                } else if (!TextUtils.isEmpty(voiceFilePath)) {
                    checkMp3File(voiceFilePath);
                } else {
                    Intent intent = new Intent(Events.ACTION_DOWNLOAD_ATTACHMENT);
                    intent.putExtra("fileid", user.getVoiceintro().getVoiceFileUrl());
                    intent.putExtra("path", App.AUDIO_PATH);
                    sendBroadcast(intent);
                }
                break;
            case R.id.tv_collect:
                // Picks delete or add from the current favorite flag. The label changes only when
                // the result broadcast comes back.
                Intent intent = new Intent(user.isFavorite() ? Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST
                        : Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                intent.putExtra("jid", user.getJid());
                sendBroadcast(intent);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the early return in onCreate: without a user, no receivers were registered.
        if (user != null) {
            unregisterReceiver(eventReceiver);
            unregisterReceiver(subscribeReceiver);
            unregisterReceiver(unsubscribeReceiver);
            unregisterReceiver(reportReceiver);
        }
        stopVoice();
        // Drops a pending invitation timeout with what 0, so it does not fire after the page is
        // gone.
        invitationHandler.removeMessages(0);
        super.onDestroy();
    }
}
