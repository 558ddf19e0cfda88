/*
 * Owns the state of one chat screen's message list. totalMsgList feeds the ChatAdapter bound to
 * the ListView, and this same instance is handed to the adapter, the voice callback, the
 * money-limit handler and the posted row tasks, which work from its public fields. Adding,
 * removing and clearing messages change the lists, while redraws go through notifyDataChanged and
 * scrolling goes through tasks posted to the ListView. Voice playback runs through the
 * VideoRecorder and reports start and stop to the page's Handler. clear stops playback before
 * emptying the lists.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;
import com.elvavan.cnmeach.module.chat.ChatAdapter;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

/**
 * 聊天页的消息列表: 持有消息, 适配器和语音播放. 对方的语音放完后自动接着放下一条未读语音;
 * 余额不足提示的消息记在 limitMsgList.
 */
public class ChatMsgUtil {

    /** 掷骰子和猜拳的滚动帧 */
    public static final int[] game_prop_dice_run_rids = { R.drawable.chat_game_dice_flash_large_1,
            R.drawable.chat_game_dice_flash_large_2, R.drawable.chat_game_dice_flash_large_3,
            R.drawable.chat_game_dice_flash_large_4 };
    /**
     * Both frame tables are indexed by value minus one in getGamePropRidByIdAndVal.
     */
    public static final int[] game_prop_marra_run_rids = { R.drawable.chat_game_morra_large_1,
            R.drawable.chat_game_morra_large_2, R.drawable.chat_game_morra_large_3 };

    public final BaseActivity ctx;
    public final ListView mListView;
    /** 聊天页的 Handler: 2 开始播放语音, 3 停止 */
    public final Handler handler;
    public DateRecords user;
    public final View.OnClickListener mOnClickListener;
    public final LayoutInflater layoutInflater;
    public final VideoRecorder video;
    public final ALIapJumpUtils mJumpUtils;
    public final ChatAdapter chatAdapte;
    /**
     * The list the adapter shows; changes to it must be followed by notifyDataChanged on the main
     * thread.
     */
    public final ArrayList<Message> totalMsgList = new ArrayList<Message>();
    /**
     * Messages that carry the balance prompt; removeMessage and clear keep it in step with
     * totalMsgList.
     */
    public final ArrayList<Message> limitMsgList = new ArrayList<Message>();
    public Handler limitHandler;
    public int showMoneyLimitIndex;
    /** 上一条显示了时间的消息的时间 */
    public Date preTimetemp;
    public Message currentVoiceMsg;
    public boolean clickIsLeftVoice;
    public int selectionCount;
    /**
     * Messages added by setMessage; clearSendMessageCache empties it without touching what is
     * displayed.
     */
    private final ArrayList<Message> sentMessages = new ArrayList<Message>();

    public ChatMsgUtil(BaseActivity ctx, ListView listView, Handler handler, DateRecords user,
            View.OnClickListener clickListener) {
        this.ctx = ctx;
        this.mListView = listView;
        this.handler = handler;
        this.user = user;
        this.mOnClickListener = clickListener;
        this.layoutInflater = LayoutInflater.from(ctx);
        // The recorder's callback and the handlers below all receive this instance, so they act on
        // the same lists and fields.
        this.video = new VideoRecorder(new VoiceReadCallback(this));
        this.limitHandler = new MoneyLimitHandler(this);
        this.mJumpUtils = new ALIapJumpUtils(ctx);
        this.chatAdapte = new ChatAdapter(ctx, this);
        listView.setAdapter(chatAdapte);
        // Item clicks are forwarded only when a listener is given; otherwise no item click
        // handling is set here.
        if (clickListener != null) {
            listView.setOnItemClickListener(new ItemClickForwarder(this, clickListener));
        }
    }

    /** 一行消息的各个控件 */
    public class ViewHolder {
        public boolean isRightMessage;
        public AutoBgButton btn_re_play;
        public ImageView chatImage;
        public RelativeLayout chatLike;
        public TextView chatLikeBackText;
        public NetworkedCacheableImageView chatLikeImg;
        public TextView chatLikeText;
        public TextView chatText;
        public RelativeLayout chatVoice;
        public ImageView chatVoiceImage;
        public LinearLayout chatVoice_bg_layout;
        public NetworkedCacheableImageView chat_avatar;
        public RelativeLayout chat_like_content;
        public TextView chat_like_share_text;
        public LinearLayout chat_text_layout;
        public TextView chat_time_txt;
        public TextView dynamic;
        public LinearLayout edit_person_intro_layout;
        public NetworkedCacheableImageView face_image;
        public FrameLayout face_image_bg;
        public GifImageView gifImageView;
        public GifMovieView gifView;
        public ImageView imagenoreadImage;
        public ImageView iv_address_tip;
        public ImageView iv_ball;
        public NetworkedCacheableImageView iv_ball_head;
        public NetworkedCacheableImageView iv_famous;
        public ImageView iv_mini_sex;
        public NetworkedCacheableImageView iv_mini_userhead;
        public LinearLayout layout_limit_money;
        public LinearLayout ll_ball_desc;
        public LinearLayout ll_mini_sex;
        public LinearLayout ll_mini_userinfo;
        public ImageView magic_face_play;
        public ProgressBar progress;
        public RelativeLayout rl_chat_body;
        public RunGigImageView runGamegifView;
        public TextView timetemp;
        public TextView tv_ball_desc;
        public BabushkaText tv_interest_setting_tip;
        public TextView tv_line_1;
        public TextView tv_line_2;
        public TextView tv_mini_address;
        public TextView tv_mini_age;
        public TextView tv_mini_interest;
        public TextView tv_mini_username;
        public TextView tv_recommend_body;
        public TextView txt_limit_money;
        public TextView txt_not_show_again;
        public ImageView voicenoreadImage;
    }

    /** 本页新发的消息: 加到最后并滚到底 */
    public void setMessage(Message message) {
        totalMsgList.add(message);
        // Recorded in both lists. The adapter is refreshed before the scroll so the new last row
        // exists when the posted scroll runs.
        sentMessages.add(message);
        notifyDataChanged();
        scrollToBottom();
    }

    /**
     * Does not refresh the adapter, so callers call notifyDataChanged afterwards.
     */
    public void removeMessage(Message message) {
        totalMsgList.remove(message);
        sentMessages.remove(message);
        limitMsgList.remove(message);
    }

    public void notifyDataChanged() {
        chatAdapte.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        // Posted so the scroll runs after the list has laid out the rows just added.
        mListView.post(new ScrollToBottomTask(this));
    }

    /** 滚到第 selectionCount 条 */
    public void scrollToPosition(int count) {
        // The target goes in selectionCount because the posted task receives only this instance.
        selectionCount = count;
        mListView.post(new ScrollToPositionTask(this));
    }

    /** 在主线程刷新一条消息所在的行 */
    public void updateRow(Message message) {
        // Posted to the page Handler, so this can be called from any thread.
        handler.post(new UpdateRowTask(this, message));
    }

    public void clear() {
        // Playback stops first so no voice keeps playing for a message that is leaving the list.
        // preTimetemp is reset so time labels are worked out again from the first message.
        stopPlay();
        totalMsgList.clear();
        limitMsgList.clear();
        preTimetemp = null;
        notifyDataChanged();
    }

    /** 忘掉本页发出的消息 */
    public void clearSendMessageCache() {
        sentMessages.clear();
    }

    /** 列表里对方发来的消息条数, 随消息报给机器人会话 */
    public int getRobotChatResp() {
        int count = 0;
        for (Message message : totalMsgList) {
            // Counts every message the adapter does not show on the right side.
            if (!chatAdapte.isRightMessage(message)) {
                count++;
            }
        }
        return count;
    }

    /** 语音文件还不在本地 */
    public boolean needsVoiceDownload(Message message) {
        String path = message.getFilePath();
        // True for an empty path as well as for a path whose file is gone.
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }

    public void playVoice(Message message) {
        // The message is marked read before playback starts. Its id is given to the recorder as
        // the view id, and message 2 then tells the page that playback began.
        message.voiceIsRead = true;
        video.playAudio(message.getFilePath());
        video.setViewId(message.getMsgId());
        handler.sendEmptyMessage(2);
    }

    public void stopAudio() {
        if (video.isPlayAudio()) {
            video.stopAudo();
        }
        // Message 3 is sent even when nothing was playing, so the page is told to stop in every
        // case.
        handler.sendEmptyMessage(3);
    }

    public void stopPlay() {
        stopAudio();
        // currentVoiceMsg is cleared only here, after audio has stopped.
        currentVoiceMsg = null;
    }

    /** 游戏结果的图: type 1 为骰子(点数 1-4), 2 为猜拳(1-3); 没有对应图时为 -1 */
    public static int getGamePropRidByIdAndVal(String type, String value) {
        // Unparsable values become 0 and fall outside both ranges. Example: type "1" with value
        // "3" gives chat_game_dice_flash_large_3, while type "2" with value "4" gives -1.
        int v = SafeParser.parseIntOrDefault(value, 0);
        if ("1".equals(type) && v >= 1 && v <= game_prop_dice_run_rids.length) {
            return game_prop_dice_run_rids[v - 1];
        } else if ("2".equals(type) && v >= 1 && v <= game_prop_marra_run_rids.length) {
            return game_prop_marra_run_rids[v - 1];
        }
        return -1;
    }

    public static int getGamePropRidByIdAndValForLarge(String type, String value) {
        // Uses the same tables as getGamePropRidByIdAndVal, so the large and normal lookups return
        // the same ids.
        return getGamePropRidByIdAndVal(type, value);
    }
}
