/*
 * The profile page of another user. onCreate stores this page in the static instance, wires the
 * views and one receiver for profile, favorite and blacklist events, and then calls reSetUser.
 * reSetUser shows the passed user at once and requests a fresh vCard; onUserInfo redraws the page
 * when the vCard arrives. Most actions either broadcast a request with mUser's jid (favorite,
 * blacklist) or start another activity (chat, gifts, apprentice input, organization, photos). The
 * listener classes, the receiver and saveHandler are given this activity, so the whole page works
 * off the mUser field.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.album.ViewLargerPic;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.calnovan.IqRequests;
import net.dalrira.DateRecords;
import net.dalrira.Organization;

import java.util.ArrayList;

/**
 * 他人的个人主页
 */
public class NewFriendInfo extends TitleBarActivity {

    /** 加入黑名单的请求 (TalreraService发出, 结果为NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT) */
    public static final String ACTION_REQUEST_ADD_USER_BLACK_LIST = "com.elvavan.cnmeach.ACTION_REQUEST_ADD_USER_BLACK_LIST";

    /**
     * Set in onCreate. onDestroy clears it only while it still points at this page, so an older
     * page closing does not clear a newer one.
     */
    public static NewFriendInfo instance;
    static View tipHolder;

    public User mUser;
    Organization org;
    String isGroup;

    /**
     * Both flags are reset to isMe() for each new user or vCard: your own photos are always open,
     * and other people's start locked.
     */
    boolean photosUnlocked;
    boolean photoUnlocked;
    boolean flagEnabled;
    boolean isSaving;

    ImageView photoView;
    ImageView backgroundView;
    View lockedPhotoTip;
    View moreMenuView;
    View tipView;
    TextView nickText;
    TextView signText;
    ImageView avatarView;
    NetworkedCacheableImageView photoView1, photoView2, photoView3, photoView4,
            photoView5, photoView6, photoView7, photoView8;
    FlipImageView firstPhotoView, secondPhotoView, thirdPhotoView;
    final ArrayList<Bitmap> firstPhotoBitmaps = new ArrayList<Bitmap>();
    final ArrayList<Bitmap> secondPhotoBitmaps = new ArrayList<Bitmap>();
    final ArrayList<Bitmap> thirdPhotoBitmaps = new ArrayList<Bitmap>();

    MediaPlayer mediaPlayer;
    /**
     * 0 means not playing; stopEffects and refreshPlayState treat any other value as playing.
     */
    int playState;
    ProgressBar playProgressBar;

    final Handler saveHandler = new SaveResultHandler(this);
    private final NewFriendInfoReceiver receiver = new NewFriendInfoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        App.registerActivity(this, getClass().getSimpleName());
        setContentLayout(R.layout.activity_new_friend_info);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
        filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
        filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
        registerReceiver(receiver, filter);
        // A missing "user" extra finishes the page; org and group may be null.
        reSetUser((User) getIntent().getSerializableExtra("user"),
                (Organization) getIntent().getSerializableExtra("org"), getIntent().getStringExtra("group"));
    }

    private void initViews() {
        photoView = (ImageView) findViewById(R.id.iv_buylook);
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        lockedPhotoTip = findViewById(R.id.tv_locked_photo_tip);
        moreMenuView = findViewById(R.id.layout_more_menu);
        tipView = findViewById(R.id.tv_tip);
        nickText = (TextView) findViewById(R.id.tv_nick);
        signText = (TextView) findViewById(R.id.tv_signature);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        playProgressBar = (ProgressBar) findViewById(R.id.pb_voice);
        photoView1 = (NetworkedCacheableImageView) findViewById(R.id.photo1);
        photoView2 = (NetworkedCacheableImageView) findViewById(R.id.photo2);
        photoView3 = (NetworkedCacheableImageView) findViewById(R.id.photo3);
        photoView4 = (NetworkedCacheableImageView) findViewById(R.id.photo4);
        photoView5 = (NetworkedCacheableImageView) findViewById(R.id.photo5);
        photoView6 = (NetworkedCacheableImageView) findViewById(R.id.photo6);
        photoView7 = (NetworkedCacheableImageView) findViewById(R.id.photo7);
        photoView8 = (NetworkedCacheableImageView) findViewById(R.id.photo8);
        firstPhotoView = (FlipImageView) findViewById(R.id.iv_effect1);
        secondPhotoView = (FlipImageView) findViewById(R.id.iv_effect2);
        thirdPhotoView = (FlipImageView) findViewById(R.id.iv_effect3);
        View.OnClickListener click = new ViewIdClickListener(this);
        // viewIdClick's switch covers exactly these four ids.
        for (int id : new int[]{R.id.btn_more, R.id.btn_chat, R.id.tv_attention, R.id.btn_gift}) {
            findViewById(id).setOnClickListener(click);
        }
        for (int id : new int[]{R.id.tv_tongzhi, R.id.tv_baishi, R.id.tv_banghui, R.id.tv_jubao, R.id.tv_lahei}) {
            // Each menu entry gets its own listener instance.
            findViewById(id).setOnClickListener(new MoreMenuClickListener(this));
        }
        findViewById(R.id.layout_photos).setOnClickListener(new PhotoAlbumClickListener(this));
        avatarView.setOnClickListener(new ShowUserClickListener(this));
        moreMenuView.setOnClickListener(new HideViewClickListener(this));
    }

    /** 换一个要看的人（广场上点了别的人） */
    public void reSetUser(User user, Organization org, String isGroup) {
        // Returns before any field changes, so a null user leaves the previous user's fields as
        // they were.
        if (user == null) {
            finish();
            return;
        }
        this.mUser = user;
        this.org = org;
        this.isGroup = isGroup;
        photosUnlocked = photoUnlocked = isMe();
        showUserBaseVcardInfo(user);
        // The progress is dismissed in onUserInfo when the vCard arrives.
        showLoadingProgress();
        IqRequests.getUserVcard(user.getIdFromJid());
    }

    private boolean isMe() {
        // A null jid of our own never matches, so the page then counts as someone else's.
        return App.myVcard.getJid() != null && App.myVcard.getJid().equals(mUser.getJid());
    }

    void showUserBaseVcardInfo(User user) {
        setCenterTextViewMessage(user.getNick());
        nickText.setText(user.getNick());
        signText.setText(user.getSignature());
        // Image urls are getDownloadUrl(false) followed by the file id. An empty id skips loading,
        // leaving whatever image the view already had.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.getInstance().displayImage(getDownloadUrl(false) + user.getAvatar(), avatarView);
        }
        if (!TextUtils.isEmpty(user.getIconBackground())) {
            ImageLoader.getInstance().loadImage(getDownloadUrl(false) + user.getIconBackground(),
                    new BackgroundImageLoadingListener(this));
        }
        ((TextView) findViewById(R.id.tv_attention)).setText(user.isFavorite() ? "取消关注" : "关注");
        // Only the first photo's thumbnail goes into photoView. The whole list is handed to
        // LoadPhotosTask.
        if (user.getPhotos() != null && user.getPhotos().size() > 0) {
            new LoadPhotosTask(this, user).execute();
            String first = user.getPhotos().get(0).getThumbnailFileid();
            ImageLoader.getInstance().displayImage(getDownloadUrl(false) + first, photoView,
                    new BuyLookImageLoadingListener(this));
        }
    }

    /** vCard 回来了 */
    void onUserInfo(User user) {
        dismissLoadingProgress();
        if (user != null) {
            // The vCard reply may lack a jid. The current one is copied over, so jid-based actions
            // keep working after the swap.
            if (user.getJid() == null) {
                user.setJid(mUser.getJid());
            }
            mUser = user;
            photosUnlocked = photoUnlocked = isMe();
            showUserBaseVcardInfo(user);
        }
    }

    /**
     * A null view is ignored. The file id is kept as the view's tag, and index is passed on to the
     * click listener.
     */
    void showPhoto(int index, String fileId, NetworkedCacheableImageView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTag(fileId);
        view.setOnClickListener(new ImageClickListener2(this, index));
        ImageLoader.getInstance().displayImage(getDownloadUrl(false) + fileId, view,
                new ThumbnailLoadingListener(this, view));
    }

    void handleImageClick(String url, int index) {
        Intent intent = new Intent(this, ViewLargerPic.class);
        intent.putExtra("isIcon", false);
        intent.putExtra("user", mUser);
        // The viewer gets the whole photo list and starts at index, so index must be a position in
        // mUser.getPhotos().
        intent.putExtra("list", mUser.getPhotos());
        intent.putExtra("position", index);
        startMyActivity(intent);
    }

    /** 照片未解锁：提示购买观颜卡 */
    void onLockedPhotoClicked() {
        onBuyLookClick();
    }

    void onBuyLookClick() {
        AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
        dialog.setMessage("使用观颜卡即可查看TA的全部照片，去购买？");
        dialog.setLeftKeyListener(new BuyViewPhotoCardCallback(this));
        dialog.showDialog();
    }

    void handleNoPhotos() {
        // Opens the logged-in user's own photos (App.myVcard), not the viewed user's.
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("isMyIcon", true);
        intent.putExtra("user", App.myVcard);
        startMyActivity(intent);
    }

    void viewIdClick(int id) {
        switch (id) {
            case R.id.btn_more:
                // Each tap toggles the menu between visible and gone.
                moreMenuView.setVisibility(moreMenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_chat:
                openChat(mUser.getJid(), mUser.getSex());
                break;
            case R.id.tv_attention:
                onAttentionClicked();
                break;
            case R.id.btn_gift:
                Intent intent = new Intent(this, RecieveGiftsAcivity.class);
                intent.putExtra("user", mUser);
                startMyActivity(intent);
                break;
        }
    }

    void openChat(String jid, String sex) {
        DateRecords record = new DateRecords(jid, mUser.getNick());
        record.setSex(sex);
        Intent intent = new Intent(this, ChatMain.class);
        intent.putExtra("info", record);
        // Effects and voice are stopped before leaving for the chat page.
        stopEffects();
        startMyActivity(intent);
    }

    void handleUserTag(String jid) {
        // A User carrying only the jid; the new page fills in the rest from its own vCard request
        // in reSetUser.
        User user = new User();
        user.setJid(jid);
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", user);
        startMyActivity(intent);
    }

    void onAttentionClicked() {
        // mUser's favorite flag is not changed here; the label is set again only when
        // showUserBaseVcardInfo runs.
        Intent intent = new Intent(mUser.isFavorite() ? Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST
                : Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    void addToBlacklist() {
        Intent intent = new Intent(ACTION_REQUEST_ADD_USER_BLACK_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    void removeFromBlacklist() {
        Intent intent = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
        intent.putExtra("jid", mUser.getJid());
        sendBroadcast(intent);
    }

    /** 拜师：和聊天页一样打开拜师留言 */
    void becomeApprentice() {
        Intent intent = new Intent(this, InputActivity.class);
        // 114 equals InputActivity.EDIT_TYPE_APPRENTICE_BEG; any other value would make
        // InputActivity just return the text.
        intent.putExtra("editType", 114);
        intent.putExtra("jid", mUser.getJid());
        startMyActivity(intent);
    }

    /** 发通知：订阅道具 */
    void sendNotice() {
        AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
        dialog.setMessage("开通订阅后，TA上线时会通知你，去开通？");
        dialog.setLeftKeyListener(new ConfirmAndDismissCallback(this, dialog));
        dialog.showDialog();
    }

    /** 查看他的帮会 */
    void handleBanghui(String jid) {
        // Both a missing organization and an empty id count as not being in an alliance.
        if (mUser.getOrganization() == null || TextUtils.isEmpty(mUser.getOrganization().getId())) {
            ToastUtil.getInstance().showCenterToast("TA还没有加入联盟");
            return;
        }
        Intent intent = new Intent(this, OrganizationDetailActivity.class);
        intent.putExtra("id", mUser.getOrganization().getId());
        intent.putExtra("isCreate", false);
        startMyActivity(intent);
    }

    void itemSelect(int position) {
        // Only position 0 does anything.
        if (position == 0) {
            copyJid(mUser.getJid());
        }
    }

    void handleDialogConfirm() {
        new BuyViewPhotoCardCallback(this).execute();
    }

    void copyJid(String jid) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the part before the first "@". For example, "12345@host/res" copies "12345"; a
        // jid without "@" is copied whole.
        clipboard.setPrimaryClip(ClipData.newPlainText("jid", jid.split("@")[0]));
        ToastUtil.getInstance().showCenterToast("已复制");
    }

    void applyFlag() {
        findViewById(R.id.iv_flag).setVisibility(flagEnabled ? View.VISIBLE : View.GONE);
    }

    void refreshPlayState() {
        // The play icon shows as selected while playState is non-zero.
        findViewById(R.id.iv_voice_play).setSelected(playState != 0);
    }

    void onScreenshotSaved() {
        ToastUtil.getInstance().showCenterToast("已保存");
    }

    public void showEffects(User user) {
        firstPhotoView.setVisibility(View.VISIBLE);
        secondPhotoView.setVisibility(View.VISIBLE);
        thirdPhotoView.setVisibility(View.VISIBLE);
    }

    public void stopEffects() {
        firstPhotoView.setVisibility(View.GONE);
        secondPhotoView.setVisibility(View.GONE);
        thirdPhotoView.setVisibility(View.GONE);
        // The player is stopped only while playing; then playState returns to 0 and the icon is
        // redrawn.
        if (mediaPlayer != null && playState != 0) {
            mediaPlayer.stop();
            playState = 0;
            refreshPlayState();
        }
    }

    void prepareToLeave() {
        moreMenuView.setVisibility(View.GONE);
    }

    void onLeavePage() {
        prepareToLeave();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the page while it is being torn down.
        unregisterReceiver(receiver);
        stopEffects();
        // stopEffects only stops the player; release here frees it for good.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
