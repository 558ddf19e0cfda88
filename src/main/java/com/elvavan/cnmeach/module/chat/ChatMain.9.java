package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecordCallback;
import com.elvavan.cnmeach.common.util.image.ImageCacheManager;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import java.util.ArrayList;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Praise;
import net.calnovan.TalreraService;

public class ChatMain extends TitleBarActivity implements DownloadListener2, BaseSceneView.SceneViewListener {
    public static Gifts tmpGift = null;
    public static boolean ISMUSIC = false;
    public static boolean isGoToCateGoryAc = false;
    private int delayMs;
    private int extraTaskType;
    NewALAudioRecorderTask audioRecorderTask;
    ChatMsgUtil chatMsgHelper;
    RelativeLayout distanceView;
    TextView nickText;
    private int actionMenuType = 0;
    EditText messageEdit;
    Message selectedMessage = null;
    private int menuPosition = 0;
    long lastSendTime = 0;
    long lastRecordTime = 0;
    private ImageView extraImageC;
    private SmileLayoutInitUtil smileLayoutInitUtil;
    private MediaPlayer mediaPlayer = null;
    private boolean isInputEnabled = true;
    private boolean isLeaving = false;
    private LinearLayout bottomLayout2;
    private RelativeLayout bottomLayout;
    ArrayList<Message> messageList = new ArrayList<Message>();
    public DateRecords user = null;
    private boolean canSend = false;
    private TextView notifyText;
    private ImageView bottomLeftImage;
    private Button sendButton;
    ImageView brotherTypeIcon;
    ImageView approachedTermsImage;
    private String evaluateText;
    PopupWindow recordPopup;
    boolean isCancelled;
    FrameLayout bottomFrame;
    private View.OnTouchListener recordTouchListener;
    LinearLayout tagLayout;
    public BaseScene curScene;
    boolean firstLoad;
    boolean isActivityPaused;
    int animCount = 0;
    int refuseHistoryTotal = 0;
    private int inviteResultCount = 0;
    private int refuseCount = 0;
    boolean autoGreetEnabled = true;
    Message plazaMessage;
    private Handler downloadHandler;
    private Handler delayedHandler;
    Handler amplitudeHandler;

    final void copyMessageText() {
        // umeng统计
        UmengUtils.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"复制文本"});

        // selectedMessage is set by MessageLongClickListener and must not be null when a menu
        // action runs.
        String body = selectedMessage.getBody();
        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clip.setText(body);
    }

    final void addToCommonTerms() {
        // umeng统计
        UmengUtils.onEvent(this, "CLICK_MSG_MENU", new String[]{"动作"}, new String[]{"加入常用语"});

        String body = selectedMessage.getBody();
        // The phrase is saved only if it is not stored already; the id is the current time in
        // milliseconds, so two saves in the same millisecond get the same id.
        if (!App.dbUtil.getApproachedTermsIsExist(body)) {
            MyApproachedTerms approachedTerms = new MyApproachedTerms();
            approachedTerms.setId(System.currentTimeMillis());
            approachedTerms.setBody(body);
            App.dbUtil.saveApproachedTerms(approachedTerms);
        }
    }

    final void deleteMessage() {
        App.dbUtil.deleteChatHistoryByMessage(selectedMessage);
        // If the deleted message is the last one in the list, the whole history entry for this
        // user's jid is removed as well; indexOf is taken before remove, so the order matters.
        if (messageList.size() > 0) {
            if (messageList.indexOf(selectedMessage) == messageList.size() - 1) {
                App.dbUtil.deleteChatHistoryItemByJid(user.getJid());
            }
        }
        messageList.remove(selectedMessage);
        chatMsgHelper.removeMessage(selectedMessage);
        chatMsgHelper.notifyDataChanged();
    }

    final void showOpenVipDialog() {
        View contentView = App.layoutinflater.inflate(R.layout.chat_open_yellow_vip_diglog_content_view, null);
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, true, "", "", contentView);
        dialog.setLeftButtonName(getString(R.string.str_go_open));
        dialog.setRightButtonName(getString(R.string.dialog_cancel));

        dialog.setLeftKeyListener(new BuyDiamondPropClickListener(this, dialog));
        dialog.setRightKeyListener(new DismissDialogClickListenerTwo(this, dialog));
        dialog.showDialog();
    }

    private final class ChatEventReceiver extends ChatBroadCast {

        public ChatEventReceiver(Activity activity) {
            super(activity);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE);
            filter.addAction(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_USER_EXIT_CHATROOM);
            filter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
            filter.addAction(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
            filter.addAction(Events.NOTIFY_UI_KICKOUT_BY_USER);
            filter.addAction(Events.NOTIFY_UI_GET_MY_DATE_RECORDS);
            filter.addAction(Events.NOTIFY_UI_USER_IS_TALKING);
            filter.addAction(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE);
            filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
            filter.addAction(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM);
            filter.addAction(Events.NOTIFY_UI_USER_GIVE_GIFTS);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE);
            filter.addAction(Events.NOTIFY_UI_THE_CHANGE_USER_STATE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT);
            filter.addAction(Events.NOTIFY_UI_GIVING_GIFTS);
            filter.addAction(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
            filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
        }

        public void requestRechargePackageList() {
            if (App.isNetAviable()) {
                Intent packageList = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                ChatMain.this.sendBroadcast(packageList);
            }
        }

        @Override
        public void sendInitBroadCast() {
            if (user == null && curScene != null) {
                TalreraService.handleUIEnterChatRoomRequest(0, curScene.getItemId(), null, "0");
            }
            boolean isJoin = getIntent().getBooleanExtra("sitdown", false);
            if (isJoin) {
                TalreraService.handleUIEnterChatRoomRequest(3, user.getScene(), user.getDesk(), null);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The null or empty check on action sits after this branch, so a null action throws
            // here before it is reached; keep this branch below the check if it moves.
            if (action.equals(Events.NOTIFY_UI_GIVING_GIFTS)) {
                ImageCacheManager.getInstance().clear();
                String jid = intent.getStringExtra("jid");
                tmpGift = (Gifts) intent.getSerializableExtra("gift");
                autoGreetEnabled = false;
                // Only opens the gift category screen when the gift is for the user in this room
                // and the flag says the caller wants that screen; otherwise the gift is only
                // stored in tmpGift.
                if (user != null && user.getJid().equals(jid) && isGoToCateGoryAc) {
                    goToGiftsCategoryAc(tmpGift);
                }
            } else if (action == null || action.length() <= 0) {
                return;
            } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_SUCCESS)) {
                firstLoad = true;
            } else if (action.equals(Events.NOTIFY_UI_KICKOUT_USER_FAIL)) {
                int code = intent.getIntExtra("code", 404);
                if (code == 404) {
                    Toast.makeText(ChatMain.this, R.string.chat_main_hicking_msg_noline, Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_SUCCESS)) {

                DateRecords dr = (DateRecords) intent.getSerializableExtra("info");
                // A record with a blank jid just refreshes the UI; only a record naming a user
                // goes on to the same-user or new-user paths below.
                if (dr != null && TextDateUtils.isNullOrBlankString(dr.getJid())) {
                    initUI(dr);
                } else {
                    if (user != null && !TextDateUtils.isNullOrBlankString(user.getJid()) && dr != null
                            && user.getJid().equals(dr.getJid())) {
                        // A fast entry for the same user schedules messages 20 and 21 once, then
                        // clears the flag locally and in App so a later success event does not
                        // schedule them again.
                        if (dr.isFast()) {
                            sendDelayedMessage(20, delayMs);
                            sendDelayedMessage(21, delayMs);
                            dr.setFast(false);
                            App.reorderDatingTaskIsFast(dr, false);
                        }
                    } else if (!isDialogShown()) {
                        android.os.Message msg = downloadHandler.obtainMessage();
                        msg.what = 1104;
                        downloadHandler.sendMessage(msg);

                        if (dr != null) {
                            initUI(dr);
                            // user is assigned after initUI(dr), so initUI still sees the previous
                            // user while it runs.
                            user = dr;
                        }
                        initChatRoomView();
                    }
                    // The invite counter restarts for each room entry; message 15 is only
                    // scheduled while the stored refuse total for "0" is zero, and the history is
                    // saved after the check so it happens once per stored history.
                    inviteResultCount = 0;
                    loadRefuseTotal("0");
                    if (refuseHistoryTotal == 0) {
                        sendDelayedMessage(15, extraTaskType);
                    }
                    saveRefuseHistoryForMe("0");
                }
            } else if (action.equals(Events.NOTIFY_UI_NEED_RESUME_CHATROOM_SCENE)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("info");
                if (dr != null) {
                    user = dr;
                    initUI(dr);
                } else {
                    ToastUtil.getInstance()
                            .showCenterToast(getResources().getString(R.string.string_chanmain_network_out_tips));
                    // Without a record to resume there is nothing to show, so the screen closes
                    // after the toast; the counter reset below still runs.
                    finish();
                }
                inviteResultCount = 0;
                loadRefuseTotal("0");
                if (refuseHistoryTotal == 0) {
                    sendDelayedMessage(15, extraTaskType);
                }
                saveRefuseHistoryForMe("0");
            } else if (action.equals(Events.NOTIFY_UI_ENTER_CHATROOM_FAIL)) {
            } else if (action.equals(Events.NOTIFY_UI_NEED_TO_ENTER_CHAT_ROOM)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("info");
                // dr is used without a null check, so this event must always carry an "info"
                // extra.
                TalreraService.handleUIEnterChatRoomRequest(3, dr.getScene(), dr.getDesk(), null);
                inviteResultCount = 0;
                loadRefuseTotal("0");
                if (refuseHistoryTotal == 0) {
                    sendDelayedMessage(15, extraTaskType);
                }
                saveRefuseHistoryForMe("0");
            } else if (action.equals(Events.NOTIFY_UI_RECEIVE_SET_DND_MODE_SUCCESS)) {
                updateDndVisibility();
            } else if (action.equals(Events.NOTIFY_UI_USER_EXIT_CHATROOM)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
                findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
                bottomFrame.setVisibility(View.GONE);
                nickText.setVisibility(View.GONE);
                hideView(R.id.org_name_tv);
                brotherTypeIcon.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                distanceView.setVisibility(View.GONE);
                // Message 7 is only scheduled fewer than three times in all, and only for an exit
                // record whose jid is empty.
                if (animCount < 3 && dr != null && dr.getJid().length() == 0) {
                    sendDelayedMessage(7, delayMs);
                }
                // A null record is treated as the current user leaving, so the action buttons are
                // disabled in that case too.
                if (dr == null || dr.equals(user)) {
                    setActionButtonsEnabled(false);
                }
            } else if (action.equals(Events.NOTIFY_UI_USER_ACCEPT_MY_INVITATION)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
                if (dr != null) {
                    TalreraService.handleUIEnterChatRoomRequest(3, dr.getScene(), dr.getDesk(), null);
                }
                loadRefuseTotal("0");
                if (refuseHistoryTotal == 0) {
                    sendDelayedMessage(15, extraTaskType);
                }
                saveRefuseHistoryForMe("0");
            } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_SUCCESS)) {
                Toast.makeText(ChatMain.this, R.string.chat_main_evaluate_success_tips, Toast.LENGTH_SHORT)
                        .show();
                // The evaluation notice is not posted once the screen is leaving.
                if (!isLeaving) {
                    sendNoticeMessage(evaluateText);
                }
            } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_FAIL)) {
            } else if (action.equals(Events.NOTIFY_UI_KICKOUT_BY_USER)) {
                DateRecords dr = (DateRecords) intent.getSerializableExtra("user");
            } else if (action.equals(Events.NOTIFY_UI_USER_IS_TALKING)) {
                String talker = intent.getStringExtra("str_talker");
                // A null talker means nobody holds the floor: input comes back and paused music
                // resumes only if music is on and the screen is not leaving.
                if (talker == null) {
                    isInputEnabled = true;
                    if (!isLeaving && mediaPlayer != null && ISMUSIC) {
                        mediaPlayer.start();
                    }
                    restoreInputState();
                } else {
                    // Someone else is talking, so sending is blocked and music is paused until a
                    // later event with a null talker.
                    canSend = true;
                    isInputEnabled = false;
                    onPlaybackState(bottomLayout.getId(), 1);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    sendButton.setEnabled(false);
                }

            } else if (action.equals(Events.NOTIFY_UI_NETWORK_OUT_OF_SERVICE)) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.string_network_out_tips));
            } else if (action.equals(Events.NOTIFY_UI_USER_TYPING_STATE_CHANGE)) {
                String jid = intent.getStringExtra("jid");
                // The jid is cut at the first "/", so "a@b/res" is compared as "a@b" against the
                // user's jid; a null jid extra throws here.
                int index = jid.indexOf("/");
                if (index != -1) {
                    jid = jid.substring(0, jid.indexOf("/"));
                }

                boolean typing = intent.getBooleanExtra("state", false);
                if (user != null && !TextDateUtils.isNullOrBlankString(user.getJid()) && user.getJid().equals(jid)) {
                    if (typing) {
                        android.os.Message msg = downloadHandler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = 4;
                        downloadHandler.sendMessage(msg);
                    } else {
                        android.os.Message msg = downloadHandler.obtainMessage();
                        msg.what = 1104;
                        downloadHandler.sendMessage(msg);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_THE_REFUSE_INVITE_RESULT)) {
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    // Only successful results count; message 14 fires when the second one arrives
                    // and fewer than three refusals are stored for "1", and saving history raises
                    // that count.
                    inviteResultCount++;
                }
                loadRefuseCount("1");
                if (refuseCount < 3 && inviteResultCount == 2) {
                    sendDelayedMessage(14, delayMs);
                    saveRefuseHistory("1");
                }
            } else if (action.equals(Events.NOTIFY_UI_USER_GIVE_GIFTS)) {
                Gifts gift = (Gifts) intent.getSerializableExtra("gift");
                // gift is used before its null check below, so a missing "gift" extra throws here,
                // not at the check.
                String index = gift.getJid();
                int i = index.indexOf("/");
                if (i != -1) {
                    index = index.substring(0, i);
                }
                // The message is looked up by id in the database and shown only if it belongs to
                // the user in this room.
                if (gift != null && gift.getmsgId() != null && user != null && !user.getJid().equals("")) {
                    Message message = App.dbUtil.getRecordMessageByMsgId(gift.getmsgId());
                    if (message != null && user.getJid().equals(message.getJid())) {
                        onMessageReceived(message);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
                Message message = (Message) intent.getSerializableExtra("msg");
                if (message != null) {
                    if (message.isPlazaat()) {
                        plazaMessage = message;
                        setFastDatingMessage(message.getSubject());
                    }
                    if (message.getPraise() != null) {
                        Praise praise = message.getPraise();
                        String jid = praise.getJid();
                        // The praise jid is used before praise is null-checked, but getPraise()
                        // was already checked for null above.
                        int i = jid.indexOf("/");
                        if (i != -1) {
                            jid = jid.substring(0, jid.indexOf("/"));
                        }
                        if (praise != null && praise.getMsgId() != null && user != null
                                && !user.getJid().equals("")) {
                            Message gMessage = App.dbUtil
                                    .getRecordMessageByMsgId(praise.getMsgId());
                            if (gMessage != null && user.getJid().equals(gMessage.getJid())) {
                                onMessageReceived(gMessage);
                            }
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_CHATMAIN_SEND_NEW_MESSAGE_SUCCESS)) {
                Message msg = (Message) intent.getSerializableExtra("message");
                outShowOnChatWin(msg);
            } else if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
                String jid = (String) intent.getStringExtra("jid");
                String code = (String) intent.getStringExtra("code");
                if (jid != null && jid.length() > 0) {
                    if (user != null) {
                        // Only the flag on the local record is updated; code is read but not used.
                        if (jid.equals(user.getJid())) {
                            user.inblacklist = true;
                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
                String jid = (String) intent.getStringExtra("jid");
                if (jid != null) {
                    if (user != null) {
                        if (jid.equals(user.getJid())) {
                            user.inblacklist = false;
                        }
                    }
                }
            }
        }
    }

    class RecordCallback implements AudioRecordCallback {

        @Override
        public void onAudioProgressChanged(int interval) {

        }

        @Override
        public void onAudioMaxDurationReached() {
            // The touch listener is removed while the recording is finished so a touch cannot
            // start a second recording, and it is put back at the end of the method.
            sendButton.setOnTouchListener(null);

            // Pending amplitude updates are dropped so the meter does not redraw after the popup
            // is gone.
            amplitudeHandler.removeMessages(0);

            stopAacRecord();
            recordPopup.dismiss();
            if (!isCancelled) {
                lastRecordTime = System.currentTimeMillis();
                // The gap is in whole seconds after integer division, so it must be at least 2 s:
                // 1999 ms gives 1 and shows the too-short toast, 2000 ms gives 2 and sends.
                if ((lastRecordTime - lastSendTime) / 1000 > 1) {
                    // The audio is sent only if the output file exists, isActivityPaused is set
                    // and the network is up; otherwise the recording is dropped without a message.
                    if (audioRecorderTask != null && audioRecorderTask.getOutPutFile().exists() && isActivityPaused) {
                        if (App.isNetAviable()) {
                            sendAudioMessage(audioRecorderTask.getOutPutPath(), getVideoTime());
                        }
                    }
                } else {
                    ToastUtil.getInstance().showCenterToast(ChatMain.this.getString(R.string.string_record_less_time));
                }
            }
            sendButton.setOnTouchListener(recordTouchListener);
        }


        @Override
        public void onRecording() {

        }

        @Override
        public void onAudioAmplitudeChanged(int amplitude) {
            android.os.Message msg = amplitudeHandler.obtainMessage();
            msg.what = 0;
            msg.arg1 = amplitude;
            amplitudeHandler.sendMessage(msg);
        }

        @Override
        public void onAudioError(
                ALAudioRecorder.ALAudioRecordErroCode aLAudioRecordErroCode) {

        }

        @Override
        public void onRecordStop() {

        }
    }

    public class MessageLongClickListener implements View.OnLongClickListener {
        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // Type 0 messages get menu type 1 and every other type gets 0; showActionMenu reads
            // actionMenuType and selectedMessage, so both are set before it is called.
            if (message.getType() == 0) {
                actionMenuType = 1;
            } else {
                actionMenuType = 0;
            }
            selectedMessage = message;
            menuPosition = position;
            showActionMenu();
            // Returning false leaves the long click unconsumed, so the view can still handle it
            // after the menu opens.
            return false;
        }

    }

}
