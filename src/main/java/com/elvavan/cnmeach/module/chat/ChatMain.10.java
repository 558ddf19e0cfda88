package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadListener2, BaseSceneView.SceneViewListener {

    FrameLayout contentFrame;

    EditText chatInput;

    /**
     * 当前的SCENE
     */
    public BaseScene curScene;

    public DateRecords user = null;

    public ChatMoreFunctions moreFun;

    private ChatEventReceiver chatBroadCast;

    private RelativeLayout chatSendGiftLayout; // 聊天页面的礼物提示布局

    private String pendingGiftId;
    /**
     * Gift awaiting a send result; cleared by both the success and fail handlers after saving its
     * message.
     */
    public static Gifts tmpGift;

    /**
     * Static flags outlive this activity; they are set here on codes 844 and 846 and read
     * elsewhere.
     */
    public static boolean isNeedShowDialog844 = false;
    public static  boolean isFromeGoryAc844 = false;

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
            // Type 0 messages get action menu 1 and every other type gets menu 0.
            if (message.getType() == 0) {
                actionMenuType = 1;
            } else {
                actionMenuType = 0;
            }

            selectedMessage = message;
            menuPosition = position;
            showActionMenu();
            // Returning false leaves the long press unconsumed, so other handlers on the view
            // still see it.
            return false;
        }

    }

    /**
     * Receives gift send results and gift timer events; only the give-gift success and fail
     * actions are acted on here.
     */
    private final class ChatReceiver extends ChatBroadCast {
        public ChatReceiver(Activity ac) {
            super(ac);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
            filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_TIMER_OVER);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REQUEST);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_AGREE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_REFUSE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_CANCLE);
            filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_TIMEOUT);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_ALREADY_BEGIN);
            filter.addAction(Events.NOTIFY_UI_GIFT_TIMER_GOBACK);
        }

        @Override
        public void sendInitBroadCast() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action is ignored before any comparison.
            if (action == null || action.length() <= 0) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
                // The gift tip layout is hidden only when it is visible and the pending gift id
                // matches the gift just sent; a success for a different gift leaves it showing.
                if (!TextUtils.isEmpty(pendingGiftId)
                        && chatSendGiftLayout
                        .getVisibility() == View.VISIBLE) {
                    if (tmpGift != null && pendingGiftId.equals(tmpGift.getId())) {
                        chatSendGiftLayout
                                .setVisibility(View.GONE);
                    }
                }
                dismissLoadingProgress();
                // tmpGift is static, so it is shared across ChatMain instances; it is cleared
                // after saving so one result is never recorded twice.
                if (tmpGift != null) {
                    // The recipient jid comes from the broadcast, not from user, so the gift
                    // message is saved against whoever the result names.
                    String jid = intent.getStringExtra("jid");
                    saveGiftMessage(tmpGift, true, jid);
                    tmpGift = null;
                }
                chatBroadCast.requestRechargePackageList();

            } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
                dismissLoadingProgress();

                // A missing code reads as 0, which saves the failed gift message but shows no
                // toast or dialog.
                int code = intent.getIntExtra("code", 0);
                String jid = intent.getStringExtra("jid");
                if (tmpGift != null) {
                    saveGiftMessage(tmpGift, false, jid);
                    tmpGift = null;
                }
                if (code != 0) {
                    switch (code) {
                        case 404:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.chat_main_sendgift_fail_noline_tips)
                                                    + code);

                            break;
                        // Code 405 is deliberately silent: the failed message is saved but nothing
                        // is shown.
                        case 405:

                            break;
                        case 406:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.string_send_gift_fail_406)
                                                    + code);
                            break;
                        case 407:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.string_send_gift_fail_407)
                                                    + code);
                            break;
                        case 821:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getString(R.string.string_gifttimer_receiver_error_821)
                                                    + code);
                            break;
                        // Codes 601 and 602 both lead to the pay-fail dialog, which receives the
                        // code to choose its wording.
                        case 601:
                            showGiftPayFailDialog(code);
                            break;
                        case 602:
                            showGiftPayFailDialog(code);
                            break;
                        case 815:
                            ToastUtil
                                    .getInstance()
                                    .showCenterCustomToast(
                                            getString(R.string.string_not_allowed_send_free_flower));
                            break;
                        case 816:
                            ToastUtil
                                    .getInstance()
                                    .showCenterCustomToast(
                                            getString(R.string.string_this_gift_dot_allow_send));
                            break;
                        // 620 and 621 share the frozen-money tip and do not append the code,
                        // unlike the plain failure toasts.
                        case 620:
                        case 621:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getResources()
                                                    .getString(R.string.money_freeze_tip));
                            break;
                        case 622:
                            ToastUtil
                                    .getInstance()
                                    .showCenterToast(
                                            getResources()
                                                    .getString(R.string.account_close_tip));
                            break;
                        // 844 and 846 always set the static flag, but the dialog only appears when
                        // isFromeGoryAc844 is set; otherwise the flag stays raised for a later
                        // screen to act on.
                        case 844:
                            isNeedShowDialog844 = true;
                            if (isFromeGoryAc844){
                                showSendGiftFailDialog();
                            }

                            break;
                        case 846:
                            isNeedShowDialog844 = true;
                            if (isFromeGoryAc844){
                                DialogHelper.showYellowVipDialog(ChatMain.this);
                            }

                            break;
                        default:
                            ToastUtil
                                    .getInstance()
                                    .showCenterCustomToast(
                                            getString(R.string.string_send_gift_fail)
                                                    + code);
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT)) {
            }
        }
    }

    /**
     * Receives new chat messages and attachment upload results for the open conversation.
     */
    private final class ChatStatusBroadCast extends ChatBroadCast {

        public ChatStatusBroadCast(Activity ac) {
            super(ac);
            filter.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS);
            filter.addAction(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_FAIL);
            filter.addAction(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE);
        }

        @Override
        public void sendInitBroadCast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || action.length() <= 0) {
                return;
            }
            if (action.equals(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE)) {
                // Any failure while handling a new message, including a null from getFrom() or a
                // missing scene, is swallowed here so the receiver keeps running.
                try {
                    Message msg = (Message) intent.getSerializableExtra("msg");
                    if (msg != null) {
                        // Only a message from "waiter.mk" of waiter type 20 is echoed, and only
                        // while a chat partner with a non-blank jid is open; other waiter messages
                        // are dropped here and never reach onMessageReceived.
                        if (msg.getFrom().equals("waiter.mk")) {

                            if (msg.getWaiterType() == 20
                                    && null != user
                                    && !TextDateUtils.isBlank(user
                                    .getJid())) {
                                sendTextMessage(msg.getBody(), true);
                            }

                        } else {
                            // 只处理当前聊天用户的消息
                            if (msg != null && user != null
                                    && !user.getJid().equals("")
                                    && user.getJid().equals(msg.getJid())) {
                                msg.setFromNick(user.getNick());
                                App.dbUtil
                                        .setAllMessageReadedByJidForImageAndAudio(user
                                                .getJid());
                                // Type 23 needs nothing extra, type 24 is marked as in use, and
                                // type 35 may switch the chat scene before display.
                                if (msg.getType() == 23) {
                                } else if (msg.getType() == 24) {
                                    msg.setNowUse(true);

                                } else if (msg.getType() == 35) {
                                    // Scene switching only happens when the current account's
                                    // interaction switch is on; with it off, the type 35 message
                                    // is still shown through onMessageReceived.
                                    boolean interSwitch = App.dbUtil.loadInterrationSwitch(App.myVcard.getJid());
                                    if (interSwitch) {
                                        // The scene id is the message's dynamic id turned into a
                                        // string; curScene is dereferenced right away, so a type
                                        // 35 message whose scene is not in the local database
                                        // throws and the outer catch drops the whole message.
                                        curScene = App.dbUtil.loadSceneById("" + msg.getDynamicid());
                                        curScene.setSelected(true);

                                        handleUpdateChecked(curScene);
                                        moreFun.saveSceneChoice(curScene);
                                        downLoadMusic(curScene);
                                    }
                                }

                                onMessageReceived(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action
                    .equals(Events.NOTIFY_UI_ATTACHMENT_UPLOAD_SUCCESS)) {
                // The path extra is read but not used; any upload success is reported as success.
                intent.getStringExtra("path");
                onUploadSuccess(true);
            } else if (action.equals(Events.NOTIFY_UI_CHAT_MAGIC_FACE_USE)) {
            }
        }
    }
}
