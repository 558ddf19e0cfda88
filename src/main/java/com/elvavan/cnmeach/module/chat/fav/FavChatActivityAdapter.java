/*
 * List adapter for favorited chat items that draws text, image and audio rows and owns the shared
 * voice-playback state. The constructor registers it with EventBus so delete results reach
 * onEventMainThread, and rcycle must be called to unregister it and stop playback. A tap on an
 * audio icon goes to AudioClickListener, which starts an ALAudioPlayTask with this adapter as its
 * listener. The player's callbacks write the play state into preVoiceMsg and call
 * notifyDataSetChanged, so getView redraws every row from its item's state. Forwarding builds a
 * Message into msgByItem, which the hosting activity reads when the user picker returns.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.chat.fav.FavChatResponse.FavChatPage;
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dalrira.Message;
import net.calnovan.CollectDeleteParser;

public class FavChatActivityAdapter extends BaseAdapter implements
        ALAudioPlayTask.AudioPlayListener {

    /**
     * The given list is stored as is, so delete events also remove entries from the caller's list.
     * Registering here must be paired with rcycle, or the adapter keeps receiving events.
     */
    public FavChatActivityAdapter(Context context,
                                  List<FavChatPage.FavChatItem> objects) {
        this.objects = objects;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        EventBus.getDefault().register(this);
    }


    /**
     * Called from the activity's onDestroy, where it ends any voice playback still running.
     */
    public void rcycle() {
        EventBus.getDefault().unregister(this);
        if (voiceChatPlay != null) {
            voiceChatPlay.stop();
        }
    }

    private LayoutInflater layoutInflater;
    Context context;

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public FavChatPage.FavChatItem getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an item is removed.
        return position;
    }

    private List<FavChatPage.FavChatItem> objects = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Its holder is stored in the
        // view's tag so later binds skip the findViewById lookups.
        View view = convertView;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.fav_chat_activity, null);
            FavChatViewHolder holder = new FavChatViewHolder(view);
            view.setTag(holder);
        }
        FavChatPage.FavChatItem item = getItem(position);
        FavChatViewHolder holder = (FavChatViewHolder) view.getTag();
        initializeViews(item, holder, view);
        return view;
    }

    /**
     * Caches a row's child views. The fields are filled once per inflated row and reused on every
     * rebind.
     */
    protected class FavChatViewHolder {
        NetworkedCacheableImageView contentImage;
        private TextView nickText;
        private TextView datelineText;
        private LinearLayout videoLayout;
        private TextView contentText;
        NetworkedCacheableImageView avatarView;
        private ImageView playStateIcon;
        private TextView playTimeText;
        private ProgressBar progressBar;

        public FavChatViewHolder(View view) {
            avatarView = (NetworkedCacheableImageView) view
                    .findViewById(R.id.nci_avatar);
            nickText = (TextView) view.findViewById(R.id.tv_nick);
            datelineText = (TextView) view.findViewById(R.id.tv_dateline);
            videoLayout = (LinearLayout) view.findViewById(R.id.rl_video);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            contentImage = (NetworkedCacheableImageView) view
                    .findViewById(R.id.nciv_content);
            playStateIcon = (ImageView) view.findViewById(R.id.iv_play_state);
            playTimeText = (TextView) view.findViewById(R.id.tv_play_time);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);

        }

    }

    /**
     * Turns transpondObj into a Message, keeps it in msgByItem for
     * ChatFavActivity.onActivityResult, then opens the user picker with from_type and request code
     * both 4097. The cast needs context to be a BaseActivity. Any exception is printed and nothing
     * is launched.
     */
    final void doActionTranspond(Bitmap bitmap) {
        try {
            msgByItem = getMsgByItem(transpondObj, bitmap);
            Intent intent = new Intent(context,
                    PlazaSelectUserActivity.class);
            intent.putExtra("from_type", 4097);
            intent.putExtra("message", msgByItem);
            ((BaseActivity) context).startMyActivityForResult(intent,
                    4097);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * An image item carries the bitmap compressed to base64 as its body, plus a fixed placeholder
     * in chatBody. Every other type copies the stored body, and every type copies the file id.
     */
    public Message getMsgByItem(FavChatPage.FavChatItem item, Bitmap bitmap) {
        Message msg = new Message();
        msg.setFileId(item.getFileId());
        if (item.getType().equals("image")) {
            msg.setBody(BitmapUtil.compressImagebybase64(bitmap));
            msg.chatBody = "[图片]";
        } else {
            msg.setBody(item.getBody());
        }
        msg.setType(getTypeByItem(item));
        return msg;
    }

    /**
     * "image" maps to 3; "text" and every other type, audio included, map to 0.
     */
    private int getTypeByItem(FavChatPage.FavChatItem item) {
        int type = 0;
        switch (item.getType()) {
            case "text":
                break;
            case "image":
                type = 3;
                break;
        }
        return type;
    }

    public FavChatPage.FavChatItem transpondObj;
    /**
     * Written by doActionTranspond and read by ChatFavActivity.onActivityResult to send to the
     * picked user.
     */
    public Message msgByItem;

    private void initializeViews(FavChatPage.FavChatItem item,
                                 FavChatViewHolder holder, View convertView) {
        setAvatar(item, holder);
        holder.nickText.setText(item.getNick());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // dateline is in seconds; multiplying by 1000L gives the milliseconds Date expects. A
        // non-numeric value makes parseLong throw.
        Date date = new Date(Long.parseLong(item.getDateline()) * 1000L);
        holder.datelineText.setText(format.format(date));
        // All three content views are hidden first because a recycled row may still show another
        // type's content. The switch then reveals only the view for this item.
        holder.contentImage.setVisibility(View.GONE);
        holder.contentText.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);

        switch (item.getType()) {
            case "text":
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(App.smileyUtil.parseSmiley(item.getBody()));
                convertView.setOnLongClickListener(new TextRowLongClickListener(this, item));
                break;
            case "image":
                holder.contentImage.setVisibility(View.VISIBLE);
                // The image row gets two long-press handlers, one on the picture and one on the
                // whole row, and both offer deletion. The picture also gets a click handler.
                holder.contentImage.loadImage(
                        item.getFileId(), 0);
                holder.contentImage
                        .setOnLongClickListener(new ImageLongClickListener(this, item));
                convertView
                        .setOnLongClickListener(new ImageRowLongClickListener(this, item));
                holder.contentImage.setOnClickListener(new FavPicClickListener(this, item));
                // The picture is also requested by URL through ImageLoader with rounded display
                // options.
                displayImage(item, holder);

                break;
            case "audio":
                holder.videoLayout.setVisibility(View.VISIBLE);
                convertView.setOnLongClickListener(new FavLongClickListener(this, item));
                // The icon's tag carries the item so the one shared audioClickListener knows which
                // row was tapped.
                holder.playStateIcon.setTag(item);
                holder.playStateIcon.setOnClickListener(audioClickListener);
                // The bar's maximum is the duration in seconds, so audioTime, also in seconds,
                // fills it proportionally. For example, a duration of 60 with audioTime 15 shows a
                // quarter.
                holder.progressBar.setMax(Integer.parseInt(item.getDuration()));
                String durationStr = String
                        .format(context.getResources().getString(
                                R.string.timer_format), Integer.parseInt(item
                                .getDuration()) / 60, Integer.parseInt(item
                                .getDuration()) % 60);

                // play states: 0 stopped, 1 waiting, 2 playing, 3 paused
                switch (item.getPlayState()) {
                    case 0:
                        holder.playStateIcon
                                .setImageResource(R.drawable.yy_liaotian_icon_bofang_liwu);
                        holder.progressBar.setProgress(0);
                        holder.playTimeText.setText(durationStr);
                        break;
                    case 1:
                        holder.playStateIcon
                                .setImageResource(R.drawable.yy_liaotian_icon_zanting_liwu);
                        holder.progressBar.setProgress(0);
                        holder.playTimeText.setText(durationStr);
                        break;
                    // Playing and paused rows show the adapter-wide audioTime and timeStr, which
                    // track preVoiceMsg. Any other item in state 2 or 3 would show the same
                    // values.
                    case 2:
                        holder.progressBar.setProgress(audioTime);
                        holder.playTimeText.setText(timeStr);
                        holder.playStateIcon
                                .setImageResource(R.drawable.yy_liaotian_icon_zanting_liwu);
                        break;
                    case 3:
                        holder.playStateIcon
                                .setImageResource(R.drawable.yy_liaotian_icon_bofang_liwu);
                        holder.progressBar.setProgress(audioTime);
                        holder.playTimeText.setText(timeStr);
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Delivered on the main thread by EventBus. Code 0 removes the matching item and redraws; any
     * other code shows a short failure toast.
     */
    public void onEventMainThread(CollectDeleteParser.CollectDeleteEvent event) {
        try {
            if (event.code == 0) {
                // getObjectByFavId returns Object, so this resolves to remove(Object) rather than
                // remove(int).
                objects.remove(getObjectByFavId(event.id));
                notifyDataSetChanged();
            } else {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Linear search by favorite id that returns the first match, or null if none matches.
     */
    private Object getObjectByFavId(String favId) {
        FavChatPage.FavChatItem temp = null;
        for (FavChatPage.FavChatItem temp1 : objects) {
            if (temp1.getId().equals(favId)) {
                temp = temp1;
                break;
            }
        }
        return temp;
    }

    private void displayImage(FavChatPage.FavChatItem item,
                              final FavChatViewHolder holder) {
        String url = getChatImageUrl(item.getFileId());
        ImageLoader.getInstance().displayImage(url, holder.contentImage,
                App.roundImageDisplayOptions, new ContentImageLoadingListener(this, holder));
    }

    private void downImageAndTranspond(FavChatPage.FavChatItem item) {
        String url = getChatImageUrl(item.getFileId());
        ImageLoader.getInstance().loadImage(url, new TranspondImageLoadingListener(this));
    }

    private String getChatImageUrl(String mediaId) {
        String url = "";
        try {
            url = "http://" + App.serverInfo.getMediaServerIp() + ":"
                    + App.serverInfo.getMediaServerPort()
                    + "/MediaServerMblove/servlet/Proxy/FileServlet/"+mediaId;
        } catch (NullPointerException e) {
        }
        return url;
    }

    /**
     * One listener is shared by every audio row and finds its item through the clicked view's tag.
     */
    private View.OnClickListener audioClickListener = new AudioClickListener(this);


    /**
     * The current player and the item it plays. AudioClickListener and the player callbacks both
     * read and write these fields.
     */
    ALAudioPlayTask voiceChatPlay;
    FavChatPage.FavChatItem preVoiceMsg;

    /**
     * For a non-empty file id, it stops the current player only if it is playing, then replaces it
     * with a new task that reports back to this adapter, with countdown turned off. An empty id
     * leaves voiceChatPlay as it was.
     */
    final void initVoiceChat(String fileId) {
        if (!TextUtils.isEmpty(fileId)) {
            if (voiceChatPlay != null && voiceChatPlay.isPlaying()) {
                voiceChatPlay.stop();
                voiceChatPlay = null;
            }
            voiceChatPlay = new ALAudioPlayTask(context,
                    App.getBareFileId(fileId),
                    App.AUDIO_PATH, this);
            voiceChatPlay.setCountDownRequest(false);
        }
    }

    /**
     * Current playback position in seconds and its formatted text. onMusicProgressChanged updates
     * both, and AudioClickListener resets audioTime to 0 when playback starts.
     */
    int audioTime = 0;
    String timeStr = "0:00";

    /**
     * The download callbacks are left empty; the list reacts only to play, stop, pause, error and
     * progress.
     */
    @Override
    public void onPreDownload() {

    }

    @Override
    public void onDownloadFinish(String filePath) {

    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {

    }

    @Override
    public void onUpdateProcess(int present) {

    }

    @Override
    public void onMusicPlay() {
        updateAdapterPlayState(2);
    }

    @Override
    public void onMusicStop() {
        updateAdapterPlayState(0);
    }

    @Override
    public void onMusicPause() {
        updateAdapterPlayState(3);
    }

    @Override
    public void onMusicError() {
        // On error the item's playing flag is cleared and its state is set to 0, so its row shows
        // the play icon and the full duration.
        updateAdapterPlayState(false);
        updateAdapterPlayState(0);
    }

    /**
     * Both overloads do nothing while preVoiceMsg is null, so callbacks that arrive before any tap
     * change nothing.
     */
    private void updateAdapterPlayState(boolean isPlaying) {
        if (preVoiceMsg != null) {
            preVoiceMsg.setPlaying(isPlaying);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onMusicProgressChanged(int currentTime) {
        // currentTime is in seconds; for example, 125 gives the arguments 2 and 5. Each tick also
        // reasserts state 2 and redraws the whole list.
        timeStr = String
                .format(context.getResources().getString(
                        R.string.timer_format), currentTime / 60,
                        currentTime % 60);
        audioTime = currentTime;
        updateAdapterPlayState(2);
    }

    private void updateAdapterPlayState(int playState) {
        if (preVoiceMsg != null) {
            preVoiceMsg.setPlayState(playState);
            notifyDataSetChanged();
        }
    }

    private void setAvatar(FavChatPage.FavChatItem item,
                           final FavChatViewHolder holder) {
        // The avatar loads from the bare file id with the cycle display options, and
        // FavImageLoadingListener receives the result for this holder and item.
        holder.avatarView
                .loadRoundImage(App.getBareFileId(item.getAvatarId()),
                        10.0F, false, App.cycleImageDisplayOptions,
                        ImageView.ScaleType.CENTER_CROP, new FavImageLoadingListener(
                                this, holder, item));
    }


    /**
     * AudioClickListener sets this when a tap ends in state 2, and it decides whether a new player
     * is built and started.
     */
    boolean isPlayRequest;

}
