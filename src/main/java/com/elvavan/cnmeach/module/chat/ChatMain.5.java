package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.personalinfo.User;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.ChatDialogDismissThread;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Message;

/**
 * Chat screen for one dating record (user). It sends text, image, audio, face, game and notice
 * messages to that record's jid, and counts sent and received messages to schedule delayed
 * prompts. While a dialog is shown, it mirrors every message into the bubble list.
 */
public class ChatMain extends TitleBarActivity implements
		DownloadListener2,
		com.elvavan.cnmeach.common.view.BaseSceneView.SceneViewListener {
	
	/**
	 * Most send paths read user.getIsOpenGuard() before any null check, so every send needs user
	 * set.
	 */
	public DateRecords user = null;

    FrameLayout contentFrame;
    FrameLayout overlayFrame;
    PullToRefreshListView chatListView;
    private Listen eventListener;
    private Listen replyAlarmListener;
    private String robotSessionId;
    private String robotChatIndex;
    private boolean isRobotChat;
    int chatMode;
	
    ArrayList<Message> messageList = new ArrayList<Message>();
    
    /**
     * hasSent, hasReceived, sentCount and receivedCount are never reset in this class, so the
     * "first exchange" checks fire once per instance.
     */
    boolean hasSent = false;// 已发送过消息
    boolean hasReceived = false;// 已收到过消息
    private int sentCount = 0;
    private int receivedCount = 0;
    boolean autoGreetEnabled = true;

    int animCount = 0;
    private int faceTaskType;
    private int heartAnimId;
    int greetTaskType;
    private int extraTaskType;
    private int showPhotoDelay;
    int guardTaskType;

    ChatMsgUtil chatMsgHelper;

    private TextView delayedPostView;

    boolean chatVisible = true;
    
    /**
     * The tip shows only once per account. showCheatsTip clears the same preference key, so later
     * events do nothing.
     */
    public void onEventMainThread(EventType.EventTypeMarkerC event) {
        if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + "isShowCheatsPopu", true)) {
            showCheatsTip(approachedTermsImage);
        }
    }
    
    public Handler mHandler;
    ImageView approachedTermsImage;

    /**
     * Places a 129x32 dp popup above the anchor, 90 dp to the left and 32 dp up. The transparent
     * BitmapDrawable background lets outside touches dismiss it.
     */
    private void showCheatsTip(View vv) {
        LinearLayout ll = new LinearLayout(ChatMain.this);
        ll.setBackgroundResource(R.drawable.xiuqiu_tanchu_bj);
        ll.setGravity(Gravity.CENTER);
        TextView tv = new TextView(ChatMain.this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText("这里有约会秘籍");
        tv.setTextColor(Color.WHITE);
        ll.addView(tv);
        final PopupWindow menu = new PopupWindow(ll,
                App.dip2px(129), App.dip2px(32));
        menu.setFocusable(true);
        menu.setOutsideTouchable(true);
        menu.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        vv.getLocationOnScreen(location);
        // The offsets depend on getLocationOnScreen, so the anchor must already be laid out.
        // Called before layout, it gets (0,0) and the popup lands off-screen to the top-left.
        menu.showAtLocation(vv, Gravity.LEFT | Gravity.TOP, location[0] - App.dip2px(90), location[1] - App.dip2px(32));
        // The flag is cleared right after showing, so the tip never appears a second time for this
        // username.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + "isShowCheatsPopu", false);
    }

	
	/**
     * 发送通知消息
     * 
     * @param content
     *            发送出去的通知内容
     */
    private synchronized void sendNoticeMessage(String content) {
        if (App.isNetAviable()) {
            Message msg = new Message();
            // This dereferences user before the null check below, so a null user throws here.
            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(13);
            msg.setBody(content);
            if (user != null) {
                if (user.getJid() != null && user.getJid().length() > 0) {
                    msg.setJid(user.getJid());
                    msg.setTo(user.getJid());
                    msg.setToNick(user.getNick());
                }
            }
            msg.setFrom(App.myVcard.getJid());
            msg.setFromNick(App.myVcard.getNick());
            msg.setDate(new Date(System.currentTimeMillis()));
            // The dating task is reordered before the save, so the list order follows this
            // message's time.
            App.reorderDatingTaskByLastMsg(user, msg);
            App.dbUtil.saveDateRecordMessage(msg);
            outShowOnChatWin(msg);
        }

    }
    
    /**
     * The game invite goes out with a fallback body telling older clients to update. The subject
     * carries "sourceName-formatContent".
     */
    private synchronized void sendGameInvite(String sourceName, String formatContent) {
        if (!App.isNetAviable()) {
            return;
        }
        // user.getJid() must be non-null here, because length() is called on it directly.
        if (user != null && user.getJid().length() > 0) {
            if (user != null) {
                if (user.blackme) {
                    ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat));
                    return;
                } else if (user.inblacklist) {
                    ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat2));
                    return;
                }
            }
             
            sentCount++;
            hasSent = true;
            // Greeting prompt: the user has sent, nothing has been received yet, and fewer than 3
            // animations have played. It can fire on every send until hasReceived becomes true.
            if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                sendDelayedMessage(19, greetTaskType);

            }
            // Guard prompt: fires only when exactly one message has gone each way (1 sent, 1
            // received). It fires from whichever side completes that pair.
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {
                sendDelayedMessage(6, guardTaskType);

            }

            Message msg = new Message();
            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(24);
            msg.setSubject(sourceName + "-" + formatContent);
            msg.setNowUse(true);

            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                // Fallback recipient when there is no jid. Even then the message is not shown in
                // the window.
                msg.setTo("waiter.mk");
            }
            msg.setBody(this.getString(R.string.string_game_to_low_version_tip));
            sendMessageDefault(msg);

            if (user != null && !user.getJid().equals("")) {
                outShowOnChatWin(msg);
            }
        }

    }
    
    private synchronized void sendText(String content) {
        sendTextMessage(content, false);
    }

    /**
     * 发送消息方法
     * 
     * @param content
     *            发送出去的文本内容
     */
    private synchronized void sendTextMessage(String content, boolean isFromHelper) {
        if (App.isNetAviable()) {
            // Null or empty text is dropped silently. Because this check runs first, no counters
            // change.
            if (content == null || content.length() <= 0) {
                return;
            }

            if (user != null && user.getJid().length() > 0) {
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                    sendDelayedMessage(19, greetTaskType);
                }
                if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {
                    sendDelayedMessage(6, guardTaskType);

                }
            }
            Message msg = new Message();
            // user is dereferenced here even when the jid check above was skipped.
            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(0);
            msg.setFromHelper(isFromHelper);
            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }
            msg.setBody(content);
            // Robot chats carry the session id, index and the helper's current response, so the
            // reply can be matched to this session.
            if (isRobotChat) {
                msg.setRobotSessionId(robotSessionId);
                msg.setRobotChatIndex(robotChatIndex);
                msg.setRobot(isRobotChat);
                msg.setRobotChatResp("" + chatMsgHelper.getRobotChatResp());
            }

            Mylog2.logInfo( "robotSessionId=" + robotSessionId + ",robotChatIndex" + robotChatIndex
                    + "robotChatResp=" + chatMsgHelper.getRobotChatResp() + ",isRobot=" + isRobotChat);

            // The helper flag is passed as disableBreakMsg. Helper messages skip the "leave" body
            // rewriting in sendMessage.
            sendMessage(msg, isFromHelper);

            if (user != null && !user.getJid().equals("")) {
                outShowOnChatWin(msg);

            }
        }
    }

    /**
     * 发送图片
     * 
     * @param filePath
     *            图片存储的sd路径
     * @param bp
     *            图片对象
     */
    private void sendImageMessage(String filePath, Bitmap bp) {
        if (App.isNetAviable()) {
            final Message msg = new Message();
            // user.getIsOpenGuard() runs before the null check on the next line.
            msg.setIsOpenGuard(user.getIsOpenGuard());
            if (user != null) {
                // A blocked chat (either direction) returns after the toast, before the message is
                // sent or counted.
                if (user.getJid().length() > 0) {
                    if (user != null) {
                        if (user.blackme) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.TxtBlockChat));
                            return;
                        } else if (user.inblacklist) {
                            ToastUtil.getInstance().showCenterToast(
                                    getString(R.string.TxtBlockChat2));
                            return;
                        }
                    }
                    sentCount++;
                    hasSent = true;
                    if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                        sendDelayedMessage(19, greetTaskType);

                    }
                    if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                            && animCount < 3) {
                        sendDelayedMessage(6, guardTaskType);

                    }
                }
            }

            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            msg.setType(3);
            msg.setFilePath(filePath);
            String fs = String.valueOf(System.currentTimeMillis());
            msg.setFileName(fs);
            // The bitmap is compressed and sent as base64 in the body. chatBody keeps that value
            // so it can be restored before display.
            String imageStr = BitmapUtil.compressImagebybase64(bp);
            msg.setBody(imageStr);
            msg.chatBody = msg.getBody();
            if (isRobotChat) {
                msg.setRobotSessionId(robotSessionId);
                msg.setRobotChatIndex(robotChatIndex);
                msg.setRobot(isRobotChat);
                msg.setRobotChatResp("" + chatMsgHelper.getRobotChatResp());
            }
            sendMessageDefault(msg);

            // State 4 is set after sendMessageDefault, so the broadcast copy and the displayed or
            // saved copy can differ if Message is not copied.
            msg.setMsgState(4);
            if (user != null && !user.getJid().equals("")) {
                // sendMessage may have replaced the body, so the base64 image is restored before
                // it is shown and saved.
                msg.setBody(msg.chatBody);
                outShowOnChatWin(msg);
                App.dbUtil.saveDateRecordMessage(msg);
            }
            // The dismiss countdown is 5. It only starts when chatListView has the
            // chat_services_in_layout id.
            startDismissThread(null, chatListView, 5);
        }
    }

    /**
     * 发送语音
     * 
     * @param filePath
     *            语音存储的sd路径
     * @param newRecLen
     *            语音播放时间
     */
    final void sendAudioMessage(String filePath, String newRecLen) {
        if (App.isNetAviable()) {

            Message msg = new Message();
            if (user != null && user.getJid().length() > 0) {
                if (user != null) {
                    if (user.blackme) {
                        ToastUtil.getInstance().showCenterToast(
                                getString(R.string.TxtBlockChat));
                        return;
                    } else if (user.inblacklist) {
                        ToastUtil.getInstance().showCenterToast(
                                getString(R.string.TxtBlockChat2));
                        return;
                    }
                }
                sentCount++;
                hasSent = true;
                if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                    sendDelayedMessage(19, greetTaskType);

                }
                if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {
                    sendDelayedMessage(6, guardTaskType);

                }
            }
            if (user != null && !user.getJid().equals("")) {
                msg.setTo(user.getJid());
            } else {
                msg.setTo("waiter.mk");
            }

            // This runs after the null-guarded block, so a null user throws here, not earlier.
            msg.setIsOpenGuard(user.getIsOpenGuard());
            msg.setType(1);
            msg.setFilePath(filePath);
            String fs = String.valueOf(System.currentTimeMillis());
            msg.setFileName(fs);
            msg.setRecLen(newRecLen);

            if (isRobotChat) {
                msg.setRobotSessionId(robotSessionId);
                msg.setRobotChatIndex(robotChatIndex);
                msg.setRobot(isRobotChat);
                msg.setRobotChatResp("" + chatMsgHelper.getRobotChatResp());
            }
            sendMessageDefault(msg);
            if (user != null && !user.getJid().equals("")) {
                // Unlike the image path, this audio message is not saved again locally after the
                // state change. Only the save inside sendMessage applies.
                msg.setMsgState(4);
                outShowOnChatWin(msg);

            }
            startDismissThread(null, chatListView, 5);
        }
    }

    /**
     * 发送表情
     * 
     * @param cf
     *            bean对象，该对象中包含着表情的相关属性
     */
    private void sendGifFace(ChatFace cf) {
        if (cf != null) {
            if (App.isNetAviable()) {
                Message msg = new Message();
                msg.setIsOpenGuard(user.getIsOpenGuard());
                if (user != null) {
                    if (user.getJid().length() > 0) {
                        if (user != null) {
                            if (user.blackme) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat));
                                return;
                            } else if (user.inblacklist) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat2));
                                return;
                            }
                        }
                        sentCount++;
                        hasSent = true;
                        if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {
                            sendDelayedMessage(19, greetTaskType);

                        }
                        if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                                && animCount < 3) {

                            sendDelayedMessage(6, guardTaskType);

                        }
                        // Sending a face always schedules the face prompt (18). The greeting and
                        // guard checks do not limit it.
                        sendDelayedMessage(18, faceTaskType);
                    }
                }

                if (user != null && !user.getJid().equals("")) {
                    msg.setTo(user.getJid());
                } else {
                    msg.setTo("waiter.mk");
                }
                msg.setType(26);
                // The "face_gif" url marks this as a GIF face. sendMessage uses it to keep the
                // custom-face alert body instead of the generic one.
                msg.url = "face_gif";
                msg.setChatFace(cf);
                msg.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(msg);

                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(msg);
                }
                startDismissThread(null, chatListView, 5);
            }

        }
    }

    /**
     * 发送表情
     * 
     * @param cf
     *            bean对象，该对象中包含着表情的相关属性
     */
    private void sendChatFace(ChatFace cf) {
        if (cf != null) {
            if (App.isNetAviable()) {
                Message msg = new Message();
                msg.setIsOpenGuard(user.getIsOpenGuard());
                if (user != null) {
                    if (user.getJid().length() > 0) {
                        if (user != null) {
                            if (user.blackme) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat));
                                return;
                            } else if (user.inblacklist) {
                                ToastUtil.getInstance().showCenterToast(
                                        getString(R.string.TxtBlockChat2));
                                return;
                            }
                        }
                        sentCount++;
                        hasSent = true;
                        if (!hasReceived && hasSent && autoGreetEnabled && animCount < 3) {

                            sendDelayedMessage(19, greetTaskType);

                        }
                        if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1
                                && animCount < 3) {

                            sendDelayedMessage(6, guardTaskType);

                        }
                        sendDelayedMessage(18, faceTaskType);
                    }
                }

                if (user != null && !user.getJid().equals("")) {
                    msg.setTo(user.getJid());
                } else {
                    msg.setTo("waiter.mk");
                }
                // No url is set here, so when sendMessage rewrites the body, this face gets the
                // generic type-26 text.
                msg.setType(26);
                msg.setChatFace(cf);
                msg.setBody(getString(R.string.string_send_custom_face_alert));

                sendMessageDefault(msg);
                if (user != null && !user.getJid().equals("")) {
                    outShowOnChatWin(msg);
                }
                startDismissThread(null, chatListView, 5);
            }

        }
    }

    /**
     * Messages are added only while the dialog is shown. If the chat is visible, image and audio
     * messages are marked read, and the task's unread flag follows whether any rows changed.
     */
    public void updateChatBubbleView(Message msg) {
        if (isDialogShown() && user != null) {
            messageList.add(msg);
            chatMsgHelper.setMessage(msg);
            if (user != null && user.getJid() != null) {
                boolean read = false;
                if (chatVisible) {
                    read = App.dbUtil.setAllMessageReadedByJidForImageAndAudio(user.getJid()) > 0;
                }
                App.setDatingTaskUnreadMsg(user.getJid(), read);
            }
        }
    }
    
    private void sendMessageDefault(Message msg) {
        sendMessage(msg, false);
    }
    /**
     * 发送信息至Service,在此方法中做一下对本地数据库的操作
     * 
     * @param msg
     */
    public void sendMessage(Message msg, boolean disableBreakMsg) {
        if (user != null) {
            if (user.getJid() != null && user.getJid().length() > 0) {
                msg.setJid(App.getBareJid(user.getJid()));
                msg.setTo(user.getJid());
                msg.setToNick(user.getNick());
            }
        }
        msg.setFrom(App.myVcard.getJid());
        msg.setFromNick(App.myVcard.getNick());
        msg.setDate(new Date(System.currentTimeMillis()));
        msg.setDisplayed(true);
        // The result is discarded. The call only matters if getMsgId() creates an id as a side
        // effect.
        msg.getMsgId();
        msg.setFromAvatar(App.myVcard.getAvatar());
        msg.setIsOpenGuard(user.getIsOpenGuard());

        if (!disableBreakMsg) {
            if (user != null) {
                Message m = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(user.getJid());
                if (m != null) {
                    // Types 5, 24 and 26 get a plain-text body and realType "leave" when the
                    // latest stored message was "leave" or type 10, or when there is no history at
                    // all. Other types keep their body.
                    if ("leave".equals(m.realType) || m.getType() == 10) {
                        switch (msg.getType()) {
                            case 5:
                                msg.setBody("这是条语音表情消息");
                                break;
                            case 24:
                                msg.setBody("这是条游戏消息");
                                break;
                            case 26:
                                if (!TextUtils.isEmpty(msg.url)
                                        && msg.url.equals("face_gif")) {
                                    msg.setBody(getString(R.string.string_send_custom_face_alert));
                                } else {
                                    msg.setBody("这是条羊小驼消息");
                                }
                                break;
                        }
                        msg.realType = "leave";
                    }
                } else {
                    switch (msg.getType()) {
                        case 5:
                            msg.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            msg.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if (!TextUtils.isEmpty(msg.url)
                                    && msg.url.equals("face_gif")) {
                                msg.setBody(getString(R.string.string_send_custom_face_alert));
                            } else {
                                msg.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    msg.realType = "leave";
                }
            }
        }
        
        int count = 0;
        if (user != null) {
            count = App.dbUtil.getSendMessageCountByJid(user.getJid());
        }
        String ballContent = null;
        // A ball note is appended only to the first message sent (stored send count 0). It applies
        // only when this record came from an unanswered ball with a ball id.
        if (user != null && count == 0) {
            if (user != null && !user.isResponsed() && user.getBall() != null
                    && !TextUtils.isEmpty(user.getBall().getBallid())) {
                ballContent = getString(R.string.string_chat_from_ball);
            }
            if(forceSendFlag){
                
            }
            
            if (ballContent != null) {
                msg.setBody(msg.getBody() + ballContent);
            }

        }

        Intent intentMsg = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
        intentMsg.putExtra("msg", msg);
        // The message is broadcast before it is saved, so the receiver may see it before the local
        // database has it.
        App.ctx.sendBroadcast(intentMsg);
        sendResponseToBall();

        App.dbUtil.saveDateRecordMessage(msg);
        showHarassTip(1);
        resetPendingView();

        // Sending cancels the pending reply alarm registered by onMessageReceived.
        if (replyAlarmListener != null) {
            AlarmManager.getInstance().unRegister(replyAlarmListener);
        }
        // The 500 ms post assumes delayedPostView is set. A null view throws here, after the
        // message has already been sent and saved.
        delayedPostView.postDelayed(new ChatMainRunnable(this), 500);
    }

    /**
     * Forwards a message to another user outside this chat. It always clears the message id so the
     * resend is treated as new. It applies the same "leave" body rewriting, without a helper
     * exemption.
     */
    public static void sendMessageToOther(Message msg, User destusr) {
        if (destusr != null) {
            if (destusr.getJid() != null && destusr.getJid().length() > 0) {
                msg.setJid(App.getBareJid(destusr.getJid()));
                msg.setTo(destusr.getJid());
                msg.setToNick(destusr.getNick());
            }
        }
        msg.setFrom(App.myVcard.getJid());
        msg.setFromNick(App.myVcard.getNick());
        msg.setDate(new Date(System.currentTimeMillis()));
        msg.setDisplayed(true);
        msg.setMsgId(null);
        msg.setFromAvatar(App.myVcard.getAvatar());
        if (destusr != null) {
            Message m = App.dbUtil.getLatesedChatHistoryRecordMessageListByJid(destusr.getJid());
            if (m != null) {
                if ("leave".equals(m.realType) || m.getType() == 10) {
                    switch (msg.getType()) {
                        case 5:
                            msg.setBody("这是条语音表情消息");
                            break;
                        case 24:
                            msg.setBody("这是条游戏消息");
                            break;
                        case 26:
                            if (!TextUtils.isEmpty(msg.url)
                                    && msg.url.equals("face_gif")) {
                                msg.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                            } else {
                                msg.setBody("这是条羊小驼消息");
                            }
                            break;
                    }
                    msg.realType = "leave";
                }
            } else {
                switch (msg.getType()) {
                    case 5:
                        msg.setBody("这是条语音表情消息");
                        break;
                    case 24:
                        msg.setBody("这是条游戏消息");
                        break;
                    case 26:
                        if (!TextUtils.isEmpty(msg.url)
                                && msg.url.equals("face_gif")) {
                            msg.setBody(App.ctx.getString(R.string.string_send_custom_face_alert));
                        } else {
                            msg.setBody("这是条羊小驼消息");
                        }
                        break;
                }
                msg.realType = "leave";
            }
        }
        if (App.isSendDataEnable()) {
            // Creates a dating record for the target when none is in the task list yet, so the
            // forwarded chat appears there. destusr must be non-null.
            if (App.getDatingRecordFromTaskList(destusr.getJid()) == null) {
                DateRecords records = createRecordsFromUser(destusr);
                DatingRecordManager.getInstance().addRecord(records);
            }
            Intent intentMsg = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intentMsg.putExtra("msg", msg);
            intentMsg.putExtra("is_direct", true);
            App.ctx.sendBroadcast(intentMsg);
            App.dbUtil.saveDateRecordMessage(msg);

            ToastUtil.getInstance().showCenterToast(
                    App.ctx.getString(R.string.chatmain_transpond_success));
        }
    }
    
    private void resetPendingView() {
    }
    
    public void outShowOnChatWin(Message message) {

        ChatMain.this.updateChatBubbleView(message);
    }
    
    private ChatDialogDismissThread dismissThread;
    private LinearLayout bottomLayout2;
    LinearLayout chatLayout;
    private Handler dismissHandler;
    private boolean forceSendFlag;
    
    /**
     * Counts the reply and may schedule greeting or guard prompts. Type-3 messages from
     * non-friends trigger the photo-shield notice once per record.
     */
    private synchronized void onMessageReceived(Message message) {
        if (user != null && user.getJid().length() > 0) {
            showHarassTip(2);
            receivedCount++;
            hasReceived = true;
            if (hasReceived && !hasSent && autoGreetEnabled && animCount < 3) {
                sendDelayedMessage(19, greetTaskType);

            }
            if (hasReceived && hasSent && sentCount == 1 && receivedCount == 1 && animCount < 3) {

                sendDelayedMessage(6, guardTaskType);

            }
        }
        if (message.getType() == 3) {
            if (user != null && !TextDateUtils.isBlank(user.getJid())) {
                String isfriend = user.getIsfriend();
                if ((TextDateUtils.isBlank(isfriend) || isfriend.equals("false"))
                        && App.sysSettings.isSendShowShield() && !user.isEvenShowPhotoType()) {
                    // The flag is set immediately after scheduling 602, so later images in this
                    // record do not schedule it again.
                    mHandler.sendEmptyMessageDelayed(602, showPhotoDelay);
                    user.setEvenShowPhotoType(true);
                    App.updateDatingTaskIsShowPhoto(true);
                }
            }
        }
        updateChatBubbleView(message);
        startDismissThread(null, chatListView, 5);

        if (eventListener != null) {
            AlarmManager.getInstance().unRegister(eventListener);
        }
        // This unregisters eventListener, not the previous replyAlarmListener, so each incoming
        // message registers a new 60-second alarm without cancelling the last.
        replyAlarmListener = AlarmManager.getInstance().register(60 * 1000, EventType.EventTypeMarkerC.class, false, false);

    }
    
    /**
     * Only a container whose id is chat_services_in_layout starts a thread. All callers pass null,
     * so no earlier thread is finished here.
     */
    private synchronized void startDismissThread(ChatDialogDismissThread thread,
            ViewGroup container, int dismissTime) {
        if (thread != null)
            thread.finish();
        switch (container.getId()) {
            case R.id.chat_services_in_layout:
                dismissThread = new ChatDialogDismissThread(container, dismissHandler, dismissTime);
                dismissThread.start();
                break;
        }
    }
    
    private void showSendGiftFailDialog() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_send_gift_fail));
        creator.setMessage(getString(R.string.TxtSendGiftFail844));
        creator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        creator.setLeftKeyListener(new GotoStartNowListener(this));
        creator.showDialog();
    }
	
}
