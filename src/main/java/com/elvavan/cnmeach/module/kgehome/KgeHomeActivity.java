/*
 * Shows a user's song home page: a profile header and two tabbed, paged song lists, each with its
 * own audio player. The first list is requested by broadcast and answered in handleGetKGeDetails,
 * which also fills the header. The second list is requested directly through
 * TalreraService.adapter and answered in handleGetKgeHistoryInfo. Both handlers append each page
 * to currentSongs or historySongs and refresh the adapter that shares that list. Playback
 * callbacks write a numeric audio state into the playing song, and getView redraws rows from it.
 * The result receiver is registered in onCreate before the first requests and unregistered when
 * the screen finishes; onDestroy releases both adapters.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.organization.OrganizationRankDetailsActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.dalrira.KgePersonalForSongInfo;
import net.dalrira.KgePersonalInfo;
import net.dalrira.event.DeleteKgeSongEvent;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

/**
 * Acts as the audio listener for the first ("current") list itself; the history list gets its
 * callbacks through the separate historyAudioListener, so each list tracks playback on its own.
 */
public class KgeHomeActivity extends BaseActivity implements View.OnClickListener, ALAudioPlayTask.AudioPlayListener {

    /**
     * Row adapter for the first tab. It shares the currentSongs list with the activity, so the
     * activity's appends, removals and praise counts show up after notifyDataSetChanged.
     */
    class CurrentSongAdapter extends ViewAdapter {

        final KgeHomeActivity activity = KgeHomeActivity.this;
        /**
         * The same instance as the list passed in, not a copy; clear() empties the caller's list
         * too.
         */
        private ArrayList<KgePersonalForSongInfo> songs;
        private Bitmap rankBitmap1;
        private Bitmap rankBitmap2;
        private Bitmap rankBitmap3;

        /**
         * The list must be non-null, because getCount and getItem read it without a null check.
         */
        public CurrentSongAdapter(ArrayList<KgePersonalForSongInfo> songs) {
            this.songs = songs;
            this.initDefaultBitmap();
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int position) {
            return songs.get(position);
        }

        /**
         * Empties the shared list and then drops the adapter's reference to it, so getCount would
         * fail if the adapter were used afterwards. It is meant to run only when the screen is
         * being destroyed.
         */
        @Override
        public void clear() {
            if (songs != null) {
                songs.clear();
                songs = null;
            }
            this.recycleDefaultBitmap();
        }

        /**
         * Decodes the three rank badge bitmaps once per adapter; recycleDefaultBitmap frees them.
         */
        @Override
        protected void initDefaultBitmap() {
            super.initDefaultBitmap();
            rankBitmap1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
            rankBitmap2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
            rankBitmap3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
        }

        @Override
        protected void recycleDefaultBitmap() {
            BitmapRecycler.recycle(rankBitmap1);
            BitmapRecycler.recycle(rankBitmap2);
            BitmapRecycler.recycle(rankBitmap3);
        }

        /**
         * Standard view-holder pattern: inflate and look up child views only when no recycled row
         * is given, then rebind every field. Because rows are reused, each visual property is
         * reset before the audio-state switch sets it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SongItemHolder holder = null;
            // On the first pass the holder is created and stored as the row's tag; later passes
            // get it back from the recycled view.
            if (convertView == null) {
                convertView = App.layoutinflater.inflate(R.layout.org_kge_personal_item, null);
                holder = new SongItemHolder();
                holder.audioLayout = (LinearLayout) convertView.findViewById(R.id.audio_layout);
                holder.audioLenText = (TextView) convertView.findViewById(R.id.audio_len);
                holder.flowerIcon = (ImageView) convertView.findViewById(R.id.flower);
                holder.flowerCountButton = (Button) convertView.findViewById(R.id.flower_count);
                holder.heartIcon = (ImageView) convertView.findViewById(R.id.heart);
                holder.heartCountButton = (Button) convertView.findViewById(R.id.heart_count);
                holder.loadingView = (ImageView) convertView.findViewById(R.id.loading);
                holder.numText = (TextView) convertView.findViewById(R.id.num_txt);
                holder.senderFlowerLayout = (RelativeLayout) convertView
                        .findViewById(R.id.sender_flower_layout);
                holder.senderHeartLayout = (RelativeLayout) convertView
                        .findViewById(R.id.sender_heart_layout);
                holder.voiceButton = (ImageButton) convertView.findViewById(R.id.voice_intro_buttom);
                convertView.setTag(holder);
            } else {
                holder = (SongItemHolder) convertView.getTag();
            }
            KgePersonalForSongInfo song = songs.get(position);
            holder.numText.setText("");
            // Rows are numbered from 1, so position 0 shows "1".
            holder.numText.setText((position + 1) + "");
            holder.flowerCountButton.setText("");
            holder.flowerCountButton.setText(song.getFlowersNum() + "");
            // Re-enabled on every bind, so a recycled row never keeps a disabled state from an
            // earlier bind.
            holder.flowerCountButton.setEnabled(true);

            // The flower button is disabled only when the viewer's own jid equals the page owner's
            // jid from detailInfo. Before the first response, detailInfo is an empty object and
            // the jids do not match.
            if (App.myVcard.getJid().equals(detailInfo.getUserJid())) {
                holder.flowerCountButton.setEnabled(false);
            }

            // A new listener per bind ties the button to this row's song, since recycled rows
            // carry over no song reference.
            holder.flowerCountButton.setOnClickListener(new KgeRankItemClickListener(this, song));
            holder.heartCountButton.setText("");
            holder.heartCountButton.setText(song.getPraiseNum() + "");
            holder.heartCountButton
                    .setOnClickListener(new KgeRankItemActionListener(this, song));

            holder.audioLenText.setText("");
            // A song length that is missing or unparseable becomes 0 before formatting, so the row
            // still shows a duration.
            holder.audioLenText.setText(DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(song
                    .getSongLen(), 0)));
            App.setAudioBubble(holder.audioLayout, song.bubble);
            // The shared currentAudioClickListener reads the tapped song from this tag, so the tag
            // must be set for every bind.
            holder.audioLayout.setTag(song);
            holder.audioLayout.setOnClickListener(currentAudioClickListener);
            // Resets both the play icon and the loading spinner to a neutral state. Otherwise a
            // recycled row could keep a running or hidden animation from another song's state.
            holder.voiceButton.setVisibility(View.VISIBLE);
            holder.voiceButton.setBackgroundResource(R.drawable.play_music_anim);
            holder.loadingView.setBackgroundResource(R.anim.audio_load_animotion);
            holder.loadingView.setVisibility(View.GONE);
            // The loading background was just replaced, so the AnimationDrawable is fetched again
            // and stopped. A state-1 row then restarts it in the switch below.
            holder.loadingAnimation = (AnimationDrawable) holder.loadingView.getBackground();
            holder.loadingAnimation.stop();

            // audio states: 0 idle, 1 downloading, 2 playing, 3 paused
            switch (song.getAudioState()) {
                case 0:
                    holder.voiceButton.setBackgroundResource(R.drawable.kge_yuyin_3);
                    break;
                case 1:
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.loadingAnimation = (AnimationDrawable) holder.loadingView.getBackground();
                    holder.loadingAnimation.start();
                    holder.voiceButton.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.voiceButton.setBackgroundResource(R.drawable.play_music_anim);
                    AnimationDrawable ad = (AnimationDrawable) holder.voiceButton.getBackground();
                    ad.start();
                    // currentAudioTime is one field shared by the whole list; only the row in
                    // state 2 or 3 shows it, and other rows show the formatted song length. For
                    // example, a song playing at 45 shows the formatted progress, while its
                    // neighbours show their lengths.
                    if (!TextUtils.isEmpty(currentAudioTime)) {
                        holder.audioLenText.setText(currentAudioTime);
                    }
                    break;
                case 3:
                    holder.voiceButton.setBackgroundResource(R.drawable.kge_yuyin_3);
                    if (!TextUtils.isEmpty(currentAudioTime)) {
                        holder.audioLenText.setText(currentAudioTime);
                    }
                    break;
            }

            // The long-click handler gets the song so it can act on that row, for example to start
            // a delete.
            convertView.setOnLongClickListener(new KgeRankItemLongClickListener(this, song));
            return convertView;
        }
    }

    /**
     * Row adapter for the second ("history") tab. It mirrors CurrentSongAdapter but shares
     * historySongs, uses historyAudioClickListener and historyAudioTime, and wires a different set
     * of click listeners.
     */
    class HistorySongAdapter extends ViewAdapter {

        final KgeHomeActivity activity = KgeHomeActivity.this;
        private ArrayList<KgePersonalForSongInfo> songs;
        private Bitmap rankBitmap1;
        private Bitmap rankBitmap2;
        private Bitmap rankBitmap3;

        public HistorySongAdapter(ArrayList<KgePersonalForSongInfo> songs) {
            this.songs = songs;
            this.initDefaultBitmap();
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int position) {
            return songs.get(position);
        }

        @Override
        public void clear() {
            if (songs != null) {
                songs.clear();
                songs = null;
            }
            this.recycleDefaultBitmap();
        }

        @Override
        protected void initDefaultBitmap() {
            super.initDefaultBitmap();
            rankBitmap1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
            rankBitmap2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
            rankBitmap3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
        }

        @Override
        protected void recycleDefaultBitmap() {
            BitmapRecycler.recycle(rankBitmap1);
            BitmapRecycler.recycle(rankBitmap2);
            BitmapRecycler.recycle(rankBitmap3);
        }

        /**
         * Same recycle-and-rebind flow as the first adapter. Every visual property is reset before
         * the audio-state switch.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SongItemHolder holder = null;
            if (convertView == null) {
                convertView = App.layoutinflater.inflate(R.layout.org_kge_personal_item, null);
                holder = new SongItemHolder();
                holder.audioLayout = (LinearLayout) convertView.findViewById(R.id.audio_layout);
                holder.audioLenText = (TextView) convertView.findViewById(R.id.audio_len);
                holder.flowerIcon = (ImageView) convertView.findViewById(R.id.flower);
                holder.flowerCountButton = (Button) convertView.findViewById(R.id.flower_count);
                holder.heartIcon = (ImageView) convertView.findViewById(R.id.heart);
                holder.heartCountButton = (Button) convertView.findViewById(R.id.heart_count);
                holder.loadingView = (ImageView) convertView.findViewById(R.id.loading);
                holder.numText = (TextView) convertView.findViewById(R.id.num_txt);
                holder.senderFlowerLayout = (RelativeLayout) convertView
                        .findViewById(R.id.sender_flower_layout);
                holder.senderHeartLayout = (RelativeLayout) convertView
                        .findViewById(R.id.sender_heart_layout);
                holder.voiceButton = (ImageButton) convertView.findViewById(R.id.voice_intro_buttom);
                convertView.setTag(holder);
            } else {
                holder = (SongItemHolder) convertView.getTag();
            }
            KgePersonalForSongInfo song = songs.get(position);
            holder.numText.setText("");
            holder.numText.setText((position + 1) + "");
            holder.flowerCountButton.setText("");
            holder.flowerCountButton.setText(song.getFlowersNum() + "");
            holder.flowerCountButton.setEnabled(true);

            // The permission check here also reads detailInfo, not historyInfo.
            if (App.myVcard.getJid().equals(detailInfo.getUserJid())) {
                holder.flowerCountButton.setEnabled(false);
            }

            // Flower and heart taps on history rows go to the history-specific listeners, which
            // receive the row's song.
            holder.flowerCountButton.setOnClickListener(new KgeHotItemClickListener2(this, song));
            holder.heartCountButton.setText("");
            holder.heartCountButton.setText(song.getPraiseNum() + "");
            holder.heartCountButton.setOnClickListener(new KgeHotItemActionListener(this, song));

            holder.audioLenText.setText("");
            holder.audioLenText.setText(DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(song
                    .getSongLen(), 0)));
            holder.audioLayout.setTag(song);
            // The tag set just above lets the shared toggle listener find the tapped song.
            holder.audioLayout.setOnClickListener(historyAudioClickListener);
            App.setAudioBubble(holder.audioLayout, song.bubble);

            holder.voiceButton.setVisibility(View.VISIBLE);
            holder.voiceButton.setBackgroundResource(R.drawable.play_music_anim);

            holder.loadingView.setBackgroundResource(R.anim.audio_load_animotion);
            holder.loadingView.setVisibility(View.GONE);
            holder.loadingAnimation = (AnimationDrawable) holder.loadingView.getBackground();
            holder.loadingAnimation.stop();

            // audio states: 0 idle, 1 downloading, 2 playing, 3 paused
            switch (song.getAudioState()) {
                case 0:
                    holder.voiceButton.setBackgroundResource(R.drawable.kge_yuyin_3);
                    break;
                case 1:
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.loadingAnimation = (AnimationDrawable) holder.loadingView.getBackground();
                    holder.loadingAnimation.start();
                    holder.voiceButton.setVisibility(View.GONE);
                    break;
                case 2:
                    // Visibility is reset here as well, although it was already set to VISIBLE
                    // before the switch.
                    holder.voiceButton.setVisibility(View.VISIBLE);
                    holder.voiceButton.setBackgroundResource(R.drawable.play_music_anim);
                    AnimationDrawable ad = (AnimationDrawable) holder.voiceButton.getBackground();
                    ad.start();
                    if (!TextUtils.isEmpty(historyAudioTime)) {
                        holder.audioLenText.setText(historyAudioTime);
                    }

                    break;
                case 3:
                    holder.voiceButton.setBackgroundResource(R.drawable.kge_yuyin_3);
                    if (!TextUtils.isEmpty(historyAudioTime)) {
                        holder.audioLenText.setText(historyAudioTime);
                    }
                    break;
            }

            // Gives each history row its own long-click handler bound to that row's song.
            convertView.setOnLongClickListener(new KgeHotItemLongClickListener(this, song));
            return convertView;
        }
    }

    private TextView myNickText;

    private NetworkedCacheableImageView myAvatarView;

    TextView noDataText;

    private Button historyMoreButton;

    CurrentSongAdapter currentAdapter;
    private View currentFooterView;

    String targetJid;
    private TextView currentTitleText;
    private TextView historyTitleText;
    private RelativeLayout currentListLayout;
    private RelativeLayout historyListLayout;
    ListView currentListView;
    private ListView historyListView;
    private TextView historyNoDataText;
    HistorySongAdapter historyAdapter;
    private View historyFooterView;
    private Button currentMoreButton;
    private TextView leftLine;
    private TextView rightLine;
    ALAudioPlayTask currentAudioTask;
    ALAudioPlayTask historyAudioTask;
    private RelativeLayout historyMoreLayout;
    KgePersonalForSongInfo historyPlayingSong;
    RelativeLayout currentMoreLayout;
    View rootView;
    KgePersonalForSongInfo currentPlayingSong;
    private TextView mySignText;
    private TextView scoreText;
    NetworkedCacheableImageView backgroundView;
    private ImageView rankBoxView;
    private TextView myRankText;
    private TextView myOrgText;
    private final String TAG = "KgeHomeActivity";
    /**
     * These are final fields with constant initializers, so Java treats them as constants and they
     * can be used as case labels in updateTabs.
     */
    private final int currentTab = 1;
    private final int historyTab = 2;
    /**
     * Decides which tab updateTabs shows and which list onEventMainThread removes a deleted song
     * from.
     */
    int selectedTab = currentTab;
    int currentOffset = 0;
    /**
     * Number of songs asked for per request. Offsets advance by the number of songs already
     * loaded.
     */
    private final int pageSize = 30;
    /**
     * Starts as an empty object so that getView and the flower menu can read it before the first
     * response arrives. handleGetKGeDetails replaces it with each response.
     */
    KgePersonalInfo detailInfo = new KgePersonalInfo();
    ArrayList<KgePersonalForSongInfo> currentSongs = new ArrayList<KgePersonalForSongInfo>();
    KgePersonalInfo historyInfo = new KgePersonalInfo();
    ArrayList<KgePersonalForSongInfo> historySongs = new ArrayList<KgePersonalForSongInfo>();
    int historyOffset = 0;
    /**
     * Empty placeholders, so indexOf in the praise handlers and getSongId in the flower menus
     * never receive null. The real values are set outside this class.
     */
    KgePersonalForSongInfo currentSelectedSong = new KgePersonalForSongInfo();
    KgePersonalForSongInfo historySelectedSong = new KgePersonalForSongInfo();
    /**
     * When set, onResume restarts the list from offset 0, and the next non-empty response clears
     * the old rows before appending. Both finish paths reset these flags.
     */
    boolean currentNeedsReload = false;

    String orgId;
    private boolean historyNeedsReload = false;
    PopupWindow currentFlowerPopup;
    PopupWindow historyFlowerPopup;

    /**
     * Listens for the actions added in registerResultReceiver; it must be unregistered once, when
     * the screen finishes.
     */
    BroadcastReceiver resultReceiver = new KgeHomeReceiver(this);

    /**
     * Audio callbacks for the history list. The current list uses the activity's own
     * AudioPlayListener methods instead.
     */
    ALAudioPlayTask.AudioPlayListener historyAudioListener = new KgeHomeAudioCallback(this);
    boolean audioBusyFlag = false;
    /**
     * Formatted playback position for the current list. It is written in onMusicProgressChanged
     * and shown by the playing or paused row.
     */
    String currentAudioTime = "";
    /**
     * Shared by every history row; it finds the song through the audio layout's tag.
     */
    private View.OnClickListener historyAudioClickListener = new KgeHomeSongToggleListener(this);
    String historyAudioTime = "";
    boolean audioPausedFlag = false;
    /**
     * Shared by every current row; it finds the song through the audio layout's tag.
     */
    private View.OnClickListener currentAudioClickListener = new KgeHomeSongPlayListener(this);

    /**
     * The result receiver is registered before the first two requests are sent, so replies that
     * arrive by broadcast are not missed. initViews also has to run before the handlers fire,
     * because they write into the adapters and views it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.registerActivity(this, TAG);
        super.onCreate(savedInstanceState);
        // Registers the receiver before any request is sent.
        this.registerResultReceiver();
        targetJid = getIntent().getStringExtra("jid");
        this.setContentRes(R.layout.k_ge_home_activity);
        initViews();
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.my_rank_layout).setOnClickListener(this);
        findViewById(R.id.info_img).setOnClickListener(this);
        findViewById(R.id.speak_img).setOnClickListener(this);
        rootView = findViewById(R.id.root);
        backgroundView = (NetworkedCacheableImageView) findViewById(R.id.nci_kge_background);
        // Both lists are requested right away from their starting offsets; replies arrive
        // asynchronously through the handle methods.
        requestCurrentSongs(targetJid, currentOffset, pageSize);
        requestHistorySongs(targetJid, historyOffset, pageSize);
        currentTitleText.setOnClickListener(this);
        historyTitleText.setOnClickListener(this);
    }

    /**
     * Reloads a list from offset 0 only if its reload flag was set while the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentNeedsReload) {
            currentOffset = 0;
            requestCurrentSongs(targetJid, currentOffset, pageSize);
        }
        if (historyNeedsReload) {
            historyOffset = 0;
            requestHistorySongs(targetJid, historyOffset, pageSize);
        }
    }

    /**
     * Subscribes to the results for the details request, praise, sending flowers and uploading
     * voice files. All four go to resultReceiver.
     */
    private void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_K_GE_PERSONAL_DETAILS_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT);
        filter.addAction(Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        registerReceiver(resultReceiver, filter);
    }

    /**
     * Fills the header from one details response. The avatar shows a placeholder until its image
     * loads, and the same avatar file is loaded into the background view with a different numeric
     * parameter.
     */
    void bindPersonalInfo(KgePersonalInfo info) {
        myAvatarView.setImageResource(R.drawable.avatar__);
        myAvatarView.setOnClickListener(new KgeHomeUserInfoClickListener(this));
        myAvatarView.loadImage(App.getBareFileId(info
                .getUserAvatar()), false, 360f, TAG);
        backgroundView.loadImage(App.getBareFileId(info
                .getUserAvatar()), false, 10f, TAG);

        myRankText.setText("");
        String userRank = info.getUserRank();
        // A rank of "-1" shows a text resource in place of a number and hides the rank frame.
        // Ranks "1" to "3" each get their own frame and colour, and any other value gets the
        // fourth frame in grey.
        if ("-1".equals(userRank)) {
            userRank = getString(R.string.string_hundrend_add);
            rankBoxView.setVisibility(View.INVISIBLE);
            myRankText.setTextColor(Color.parseColor("#C9C9C9"));
        } else if (userRank.equals("1")) {
            rankBoxView.setImageResource(R.drawable.kge_paihang_1);
            myRankText.setTextColor(Color.parseColor("#F65449"));
        } else if (userRank.equals("2")) {
            rankBoxView.setImageResource(R.drawable.kge_paihang_2);
            myRankText.setTextColor(Color.parseColor("#FF9F00"));
        } else if (userRank.equals("3")) {
            rankBoxView.setImageResource(R.drawable.kge_paihang_3);
            myRankText.setTextColor(Color.parseColor("#CA692D"));
        } else {
            rankBoxView.setImageResource(R.drawable.kge_paihang_4);
            myRankText.setTextColor(Color.parseColor("#C9C9C9"));
        }
        myRankText.setText(userRank);

        myNickText.setText("");
        myNickText.setText(info.getUserNick());

        myOrgText.setText("");
        // The organization name is wrapped in full-width parentheses, and the view is hidden when
        // the name is empty or null.
        if (!TextUtils.isEmpty(info.getUserOrgName())) {
            myOrgText.setVisibility(View.VISIBLE);
            myOrgText.setText("（" + info.getUserOrgName() + "）");
        } else {
            myOrgText.setVisibility(View.GONE);
        }

        mySignText.setText("");
        mySignText.setText(info.getUserSign());
        scoreText.setText("");
        // The score goes into a format string resource, so the resource must contain a matching
        // placeholder.
        String score = String.format(getString(R.string.string_zong_fen_shu), info.getUserScore());
        scoreText.setText(score);
    }

    /**
     * Clears both adapters, which also empties currentSongs and historySongs and frees their
     * bitmaps, since each adapter holds the activity's own list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentAdapter != null) {
            currentAdapter.clear();
        }

        if (historyAdapter != null) {
            historyAdapter.clear();
        }
    }

    /**
     * Unregisters the receiver after finishing. Any exception is swallowed, so a second unregister
     * does not crash.
     */
    @Override
    public void finish() {
        super.finish();
        if (resultReceiver != null) {
            try {
                this.unregisterReceiver(resultReceiver);
            } catch (Exception e) {
            }
        }
        historyNeedsReload = false;
        currentNeedsReload = false;
    }

    /**
     * The same cleanup as finish, but with no try/catch around unregisterReceiver.
     */
    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        if (null != resultReceiver) {
            this.unregisterReceiver(resultReceiver);
        }
        historyNeedsReload = false;
        currentNeedsReload = false;
    }

    /**
     * Each footer is added before setAdapter, which ListView required on older Android versions.
     * Both adapters are built around the activity's own lists.
     */
    private void initViews() {
        currentListView = (ListView) findViewById(R.id.listview);
        currentAdapter = new CurrentSongAdapter(this.currentSongs);
        currentListView.addFooterView(this.createCurrentFooter());
        currentListView.setAdapter(currentAdapter);
        noDataText = (TextView) findViewById(R.id.no_data_image);

        myRankText = (TextView) findViewById(R.id.my_rank_value);
        rankBoxView = (ImageView) findViewById(R.id.iv_rank_box);
        myNickText = (TextView) findViewById(R.id.my_k_ge_home);
        myOrgText = (TextView) findViewById(R.id.my_org_name);
        myAvatarView = (NetworkedCacheableImageView) findViewById(R.id.my_avater);
        mySignText = (TextView) findViewById(R.id.my_sign_txt);
        scoreText = (TextView) findViewById(R.id.scrore_txt);
        currentListLayout = (RelativeLayout) findViewById(R.id.current_listview_layout);
        historyListLayout = (RelativeLayout) findViewById(R.id.history_listview_layout);
        historyListView = (ListView) findViewById(R.id.history_listview);
        historyNoDataText = (TextView) findViewById(R.id.history_no_data_image);
        historyAdapter = new HistorySongAdapter(this.historySongs);
        historyListView.addFooterView(this.createHistoryFooter());
        historyListView.setAdapter(historyAdapter);
        currentTitleText = (TextView) findViewById(R.id.current_title);
        historyTitleText = (TextView) findViewById(R.id.history_title);
        leftLine = (TextView) findViewById(R.id.left_line);
        rightLine = (TextView) findViewById(R.id.right_line);

        // Applies the initial selectedTab, which is the current tab, so that only one list layout
        // is visible from the start.
        updateTabs();
    }

    /**
     * Highlights the selected title and underline in orange and dims the other underline to
     * translucent white. It shows only the selected list's layout.
     */
    private void updateTabs() {
        switch (selectedTab) {
            case currentTab:
                leftLine.setBackgroundColor(Color.parseColor("#FF9F00"));
                rightLine.setBackgroundColor(Color.parseColor("#38FFFFFF"));
                currentTitleText.setTextColor(Color.parseColor("#FF9F00"));
                historyTitleText.setTextColor(Color.parseColor("#FFFFFF"));
                this.showView(currentListLayout);
                this.hideView(historyListLayout);
                break;
            case historyTab:
                this.rightLine.setBackgroundColor(Color.parseColor("#FF9F00"));
                this.leftLine.setBackgroundColor(Color.parseColor("#38FFFFFF"));
                this.historyTitleText.setTextColor(Color.parseColor("#FF9F00"));
                this.currentTitleText.setTextColor(Color.parseColor("#FFFFFF"));
                this.showView(this.historyListLayout);
                this.hideView(this.currentListLayout);
                break;
        }
    }

    /**
     * The footer's "more" layout starts hidden and is shown only when a details response reports
     * that more songs exist.
     */
    private View createCurrentFooter() {
        currentFooterView = App.layoutinflater.inflate(R.layout.settings_button_morebg_layout, null);
        currentMoreButton = (Button) currentFooterView.findViewById(R.id.get_more_btn);
        currentMoreLayout = (RelativeLayout) currentFooterView.findViewById(R.id.more_layout);
        currentMoreLayout.setVisibility(View.GONE);
        currentMoreButton.setOnClickListener(new KgeHomeLoadMoreClickListener(this));
        return currentFooterView;
    }

    /**
     * Same layout as the current footer, but wired to the history load-more listener. It is also
     * shown only when historyInfo reports more.
     */
    private View createHistoryFooter() {
        historyFooterView = App.layoutinflater.inflate(R.layout.settings_button_morebg_layout, null);
        historyMoreButton = (Button) historyFooterView.findViewById(R.id.get_more_btn);
        historyMoreLayout = (RelativeLayout) historyFooterView.findViewById(R.id.more_layout);
        historyMoreLayout.setVisibility(View.GONE);
        historyMoreButton.setOnClickListener(new KgeHomeLoadMoreFlowerClickListener(this));
        return historyFooterView;
    }

    @Override
    public void gotoPlaza() {
        super.gotoPlaza();
    }

    /**
     * Routes header and tab clicks. Tab clicks only change selectedTab and redraw; they do not
     * re-request data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.my_rank_layout:
                Intent intent = new Intent(this, OrganizationRankDetailsActivity.class);
                intent.putExtra("rank_flag", getString(R.string.string_organization_rank_from_kge));
                startMyActivity(intent);
                break;
            case R.id.current_title:
                this.selectedTab = currentTab;
                updateTabs();
                break;
            case R.id.history_title:
                this.selectedTab = historyTab;
                updateTabs();
                break;
            case R.id.info_img:
                WebViewManager.getInstance().gotoPlayMeachActivityForKge(this,
                        App.mVersionConfig.KGE_HELP);
                break;
            // SHOW_TYPE is set to 1 and the plaza login flag reset only when the type differs, so
            // an already-set type keeps its login state.
            case R.id.speak_img:
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginPlaza = false;
                }
                PlazaFragment.isClickFayian = true;
                gotoPlaza();
                break;
        }
    }

    /**
     * Sends nothing, and shows no progress, when App.isSendDataEnable() is false. Offset and count
     * go out as strings; the reply comes back through handleGetKGeDetails.
     */
    void requestCurrentSongs(String jid, int offset, int count) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_K_GE_PERSONAL_DETAILS);
            intent.putExtra("jid", jid);
            intent.putExtra("start", offset + "");
            intent.putExtra("count", count + "");
            sendBroadcast(intent);
        }
    }

    /**
     * Goes through the application context, so it does not depend on this activity still running.
     * The praise result comes back on NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT.
     */
    void sendPraiseBroadcast(String msgid, String orgid, String jid) {
        Intent intent1 = new Intent(Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE);
        intent1.putExtra("msgid", msgid);
        intent1.putExtra("orgid", orgid);
        intent1.putExtra("receiver", jid);
        App.ctx.sendBroadcast(intent1);
    }

    /**
     * A non-zero code only shows a toast. On success, the song equal to currentSelectedSong gets
     * one more praise locally, and the next page is requested from the current list size. For
     * example, with 30 loaded songs the request starts at 30.
     */
    synchronized void onCurrentPraiseResult(int code) {
        if (code != 0) {
            ToastUtil.getInstance().showCenterToast(
                    App.ctx.getString(R.string.string_plaza_audio_already_praise));
        } else {
            if (currentSongs != null && currentSongs.size() > 0) {
                // Finds the row with the list's equals-based lookup; if the selected song is no
                // longer in the list, nothing changes and no toast appears.
                int index = currentSongs.indexOf(currentSelectedSong);
                if (index != -1) {
                    currentSongs
                            .get(index)
                            .setPraiseNum(currentSongs.get(index).getPraiseNum() + 1);
                    currentAdapter.notifyDataSetChanged();
                    // The offset moves to the end of the loaded list, so the response is appended
                    // instead of replacing the rows.
                    currentOffset = currentSongs.size();
                    requestCurrentSongs(targetJid, currentOffset, pageSize);
                    ToastUtil.getInstance().showCenterToast(
                            App.ctx.getString(R.string.string_praise_success));
                }
            }
        }
    }

    /**
     * Same flow as onCurrentPraiseResult, applied to historySongs, historySelectedSong and
     * historyOffset.
     */
    synchronized void onHistoryPraiseResult(int code) {
        if (code != 0) {
            ToastUtil.getInstance().showCenterToast(
                    App.ctx.getString(R.string.string_plaza_audio_already_praise));
        } else {
            if (historySongs != null && historySongs.size() > 0) {
                int index = historySongs.indexOf(historySelectedSong);
                if (index != -1) {
                    historySongs.get(index).setPraiseNum(
                            historySongs.get(index).getPraiseNum() + 1);
                    historyAdapter.notifyDataSetChanged();
                    historyOffset = historySongs.size();
                    requestHistorySongs(targetJid, historyOffset, pageSize);
                    ToastUtil.getInstance().showCenterToast(
                            App.ctx.getString(R.string.string_praise_success));
                }
            }
        }
    }

    /**
     * Builds the flower adapter from the shared TalreraService flower list, with the page owner
     * and song from detailInfo and currentSelectedSong. No popup appears when that list is empty;
     * the prompt uses the first flower's free count.
     */
    void showCurrentFlowerMenu(View view) {
        ArrayList<FlowerInfo> flowers = TalreraService.instance.flowersInfo;
        OrgSendFlowerAdapter adapter = new OrgSendFlowerAdapter(this, flowers,
                detailInfo.getUserJid(), currentSelectedSong.getSongId(), detailInfo
                        .getUserOrgId(), detailInfo.getUserNick());
        // Guarding on size keeps flowers.get(0) from failing on an empty list.
        if (flowers.size() != 0) {
            FlowerInfo info = flowers.get(0);
            String prompt = String.format(this
                    .getString(R.string.string_plaza_send_flower_free_prompt), info.getFreeCount());
            currentFlowerPopup = GiftPopupManager.getInstance().showPlazaFlowerPopup(this, view,
                    getString(R.string.string_plaza_send_flower), adapter, prompt);
        }
    }

    /**
     * Same as showCurrentFlowerMenu, but the recipient details come from historyInfo and the song
     * from historySelectedSong.
     */
    void showHistoryFlowerMenu(View view) {
        ArrayList<FlowerInfo> flowers = TalreraService.instance.flowersInfo;
        OrgSendFlowerAdapter adapter = new OrgSendFlowerAdapter(this, flowers,
                historyInfo.getUserJid(), historySelectedSong.getSongId(), historyInfo
                        .getUserOrgId(), historyInfo.getUserNick());
        if (flowers.size() != 0) {
            FlowerInfo info = flowers.get(0);
            String prompt = String.format(this
                    .getString(R.string.string_plaza_send_flower_free_prompt), info.getFreeCount());
            historyFlowerPopup = GiftPopupManager.getInstance().showPlazaFlowerPopup(this, view,
                    getString(R.string.string_plaza_send_flower), adapter, prompt);
        }
    }

    /**
     * Moves handling onto the UI thread, because the caller may run on another thread.
     */
    void postCurrentVoiceEvent(int code, Tweet tweet, String msg) {
        runOnUiThread(new KgeSendFlowerRecordRunnable(this, code, tweet, msg));
    }

    void postHistoryVoiceEvent(int code, Tweet tweet, String msg) {
        runOnUiThread(new KgeSendFlowerListRunnable(this, code, tweet, msg));
    }

    /**
     * An empty url does nothing. A task that is still playing is stopped first, so only one
     * current-list task plays; the new task reports to this activity's callbacks.
     */
    void playCurrentAudio(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A task that exists but is not playing is simply replaced, without calling stop.
            if (currentAudioTask != null && currentAudioTask.isPlaying()) {
                currentAudioTask.stop();
                currentAudioTask = null;
            }
            currentAudioTask = new ALAudioPlayTask(KgeHomeActivity.this, App
                    .getBareFileId(url), App.AUDIO_PATH, KgeHomeActivity.this);
            currentAudioTask.setCountDownRequest(true);

        }
    }

    /**
     * Same as playCurrentAudio, but the new task reports to historyAudioListener.
     */
    void playHistoryAudio(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (historyAudioTask != null && historyAudioTask.isPlaying()) {
                historyAudioTask.stop();
                historyAudioTask = null;
            }
            historyAudioTask = new ALAudioPlayTask(KgeHomeActivity.this, App
                    .getBareFileId(url), App.AUDIO_PATH, historyAudioListener);
            historyAudioTask.setCountDownRequest(true);

        }
    }

    /**
     * Does nothing until a song has been marked as playing; otherwise it updates that song's flag
     * and redraws the list.
     */
    private void setCurrentPlaying(boolean isPlaying) {
        if (currentPlayingSong != null) {
            currentPlayingSong.setPlaying(isPlaying);
            currentAdapter.notifyDataSetChanged();
        }
    }

    void setHistoryPlaying(boolean isPlaying) {
        if (historyPlayingSong != null) {
            historyPlayingSong.setPlaying(isPlaying);
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The state is stored on the song object and drawn by getView, so it survives row recycling.
     * Nothing happens when no song is playing.
     */
    final void setCurrentAudioState(int state) {
        if (currentPlayingSong != null) {
            currentPlayingSong.setAudioState(state);
            currentAdapter.notifyDataSetChanged();
        }
    }

    final void setHistoryAudioState(int state) {
        if (historyPlayingSong != null) {
            historyPlayingSong.setAudioState(state);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the row to state 0 but leaves the song's playing flag as it is; onMusicError resets
     * both.
     */
    @Override
    public void onMusicStop() {
        setCurrentAudioState(0);
    }

    /**
     * While playing, it records the formatted position and forces state 2 so that the row shows
     * it. A play-count broadcast is sent at most once per song object, guarded by
     * isUploadEvaluate. Both currentPlayingSong and currentAudioTask must be set when this is
     * called.
     */
    @Override
    public void onMusicProgressChanged(int current) {

        if (!currentPlayingSong.isUploadEvaluate) {
            int duration = currentAudioTask.getDuration();
            // For example, duration 180 and current 10 give 170, which is at least 15, so the
            // broadcast is sent and the flag set. Later ticks skip the block.
            if (duration - current >= 15 && !currentPlayingSong.isUploadEvaluate) {
                System.out.println("上传音频时间");
                currentPlayingSong.isUploadEvaluate = true;
                Intent intent2 = new Intent(Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
                intent2.putExtra("msgid", "" + currentPlayingSong.getSongId());
                intent2.putExtra("orgid", detailInfo.getUserOrgId());
                intent2.putExtra("receiver", detailInfo.getUserJid());
                sendBroadcast(intent2);
            }
        }

        // The string is read by getView for the row whose state is 2 or 3.
        currentAudioTime = DateUtil.formatProgress(current);
        setCurrentAudioState(2);
    }

    @Override
    public void onMusicPlay() {
        setCurrentAudioState(2);
    }

    @Override
    public void onMusicPause() {
        setCurrentAudioState(3);
    }

    /**
     * Clears the playing flag and returns the row to idle.
     */
    @Override
    public void onMusicError() {
        setCurrentPlaying(false);
        setCurrentAudioState(0);
    }

    @Override
    public void onUpdateProcess(int process) {
    }

    /**
     * State 1 makes getView show the loading spinner and hide the play button until playback
     * starts.
     */
    @Override
    public void onPreDownload() {

        setCurrentAudioState(1);
    }

    @Override
    public void onDownloadFinish(String localPath) {
    }

    /**
     * Resets the row to idle, then reports the failure to the user.
     */
    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
        setCurrentPlaying(false);
        setCurrentAudioState(0);
        showDownloadError(errorCode);

    }

    /**
     * Only a full external storage gets its own message; every other error code shows the generic
     * one.
     */
    void showDownloadError(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
        String msg;
        switch (errorCode) {
            case AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE:
                msg = getString(R.string.string_custom_gift_audio_error_no_enough_space);
                break;
            default:
                msg = getString(R.string.string_custom_gift_audio_error_unknow);
        }
        ToastUtil.getInstance().showCenterCustomToast(msg);
    }

    /**
     * Stops both tasks whenever the screen leaves the foreground. Their references stay set, so
     * play methods later replace them.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (currentAudioTask != null) {
            currentAudioTask.stop();
        }

        if (historyAudioTask != null) {
            historyAudioTask.stop();
        }
    }

    /**
     * On code 0, appends a non-empty page, first clearing the old rows if a reload is pending, and
     * shows the load-more footer when isMore is true. Whether the list or the empty text is shown
     * depends on the whole list, not on this page. A non-zero code only hides the progress.
     */
    @Override
    public void handleGetKgeHistoryInfo(final ALXmppEvent event) {
        super.handleGetKgeHistoryInfo(event);

        int code = event.getResponseCode();
        dismissLoadingProgress();
        if (0 == code) {
            historyInfo = (KgePersonalInfo) event.getData();
            if (historyInfo != null) {
                ArrayList<KgePersonalForSongInfo> output = historyInfo.getForSongInfoList();
                // An empty page adds nothing and leaves historyNeedsReload set, so old rows stay
                // until a non-empty reload arrives.
                if (output != null && output.size() > 0) {
                    if (historyNeedsReload) {
                        historyNeedsReload = false;
                        historySongs.clear();
                    }
                    historySongs.addAll(output);
                    historyAdapter.notifyDataSetChanged();
                }

                // The footer follows each response, so the last page hides "more" even after
                // earlier pages showed it.
                if (historyInfo.isMore()) {
                    showView(historyMoreLayout);
                } else {
                    hideView(historyMoreLayout);
                }

                if (historySongs != null && historySongs.size() > 0) {
                    this.hideView(historyNoDataText);
                    this.showView(historyListView);
                } else {
                    showView(historyNoDataText);
                    hideView(historyListView);
                }

                // orgId holds whichever response arrived last.
                this.orgId = historyInfo.getUserOrgId();
            }
        }

    }

    /**
     * Unlike the current list, this request bypasses broadcasts and calls the XMPP adapter
     * directly. It sends only if the service adapter exists; the reply arrives in
     * handleGetKgeHistoryInfo.
     */
    void requestHistorySongs(String jid, int offset, int count) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            if (null != TalreraService.adapter)
                TalreraService.adapter.xmppKgeHistoryList(jid, offset + "", count + "");
        }
    }

    /**
     * The same paging, reload and empty-state rules as handleGetKgeHistoryInfo, for currentSongs.
     * Each successful response also rebinds the header from detailInfo.
     */
    @Override
    public void handleGetKGeDetails(final ALXmppEvent event) {
        super.handleGetKGeDetails(event);

        int code = event.getResponseCode();
        dismissLoadingProgress();
        if (0 == code) {
            detailInfo = (KgePersonalInfo) event.getData();

            if (detailInfo != null) {
                ArrayList<KgePersonalForSongInfo> output = detailInfo.getForSongInfoList();
                // An empty page leaves currentNeedsReload set and the existing rows unchanged.
                if (output != null && output.size() > 0) {
                    if (currentNeedsReload) {
                        currentNeedsReload = false;
                        currentSongs.clear();
                    }
                    currentSongs.addAll(output);
                    currentAdapter.notifyDataSetChanged();
                }

                if (detailInfo.isMore()) {
                    showView(currentMoreLayout);
                } else {
                    hideView(currentMoreLayout);
                }

                if (currentSongs != null && currentSongs.size() > 0) {
                    this.hideView(noDataText);
                    this.showView(currentListView);
                } else {
                    showView(noDataText);
                    hideView(currentListView);
                }
                // The header is rebound on every successful response, including later pages.
                bindPersonalInfo(detailInfo);
                this.orgId = detailInfo.getUserOrgId();
            }
        }

    }


    /**
     * On code 0 with a song id, removes the first matching song from the list of the tab currently
     * selected, not from whichever list holds it. Code 101 shows a different toast, and any other
     * code does nothing.
     */
    public void onEventMainThread(DeleteKgeSongEvent event) {
        if (event.code == 0) {
            if (!TextUtils.isEmpty(event.songId)) {
                ToastUtil.getInstance().showCenterToast("删除成功");
                // If the selected tab does not hold the deleted song, no row is removed, but that
                // adapter is still refreshed.
                if (selectedTab == currentTab) {
                    for (int i = 0; i < currentSongs.size(); i++) {
                        KgePersonalForSongInfo info = currentSongs.get(i);
                        if (event.songId.equals(info.getSongId())) {
                            currentSongs.remove(info);
                            break;
                        }
                    }
                    currentAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < historySongs.size(); i++) {
                        KgePersonalForSongInfo info = historySongs.get(i);
                        if (event.songId.equals(info.getSongId())) {
                            historySongs.remove(info);
                            break;
                        }
                    }
                    historyAdapter.notifyDataSetChanged();
                }
            }
        } else if (event.code == 101) {
            ToastUtil.getInstance().showCenterToast("歌曲不存在或已被删除");
        }
    }

    /**
     * Holds the child views of one row, stored as the row's tag, so that getView looks them up
     * only on inflation.
     */
    class SongItemHolder {
        private LinearLayout audioLayout;
        private TextView audioLenText;
        private ImageView flowerIcon;
        Button flowerCountButton;
        private ImageView heartIcon;
        Button heartCountButton;
        private ImageView loadingView;
        private TextView numText;
        private AnimationDrawable loadingAnimation;
        private RelativeLayout senderFlowerLayout;
        private RelativeLayout senderHeartLayout;
        private ImageButton voiceButton;
    }

    /**
     * Shows a confirm dialog for deleting one song. The left button passes the song id to
     * KgeHomeShareClickListener, and the right button dismisses through
     * KgeHomeDialogCancelListener.
     */
    void confirmDeleteSong(String songId) {
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, "",
                "是否确定删除这条语音？   ");
        dialogUtil.setLeftButtonName("删除");
        dialogUtil.setLeftKeyListener(new KgeHomeShareClickListener(this, dialogUtil, songId));
        dialogUtil.setRightButtonName("取消");
        dialogUtil.setRightKeyListener(new KgeHomeDialogCancelListener(this, dialogUtil));
        dialogUtil.showDialog();
    }


}
