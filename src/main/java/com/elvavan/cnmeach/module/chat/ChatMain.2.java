package com.elvavan.cnmeach.module.chat;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.ClickableColorSpan;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShengdanXqAnimView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Random;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.ChatTwoNoReplyEvent;
import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * Chat screen for one dating partner: scene background, scene music, message long-press menu, and
 * a two-minute no-reply prompt. It also receives scene-view callbacks and download callbacks.
 */
public class ChatMain extends TitleBarActivity implements DownloadListener2, BaseSceneView.SceneViewListener {

	/**
	 * Static flags, shared by every instance of this screen. ISFRIST is cleared after the first
	 * automatic music start and never set back here, so later instances skip that first branch.
	 */
	public static boolean ISMUSIC = false;
	public static boolean ISFRIST = true;

	PetShowFragment firstPetFragment;
	PetShowFragment secondPetFragment;

	private ImageView bottomLeftImage;
	private ImageView extraImageA;
	private ImageView extraImageB;

	private ChatEventReceiver chatBroadCast;
	private ChatStatusBroadCast statusBroadCast;

	private Animation alphaAnimation;

	AnimationDrawable leftAnimDrawable;
	AnimationDrawable rightAnimDrawable;

	Dialog twoMinDialog;

	AutoBgButton sendButton2;

	private ChatLeftChaoPaoAnimView leftChaoPaoAnim;
	private ChatRightShengdanXqAnimView rightShengdanAnim;
	public BaseScene curScene;

	private Listen eventListener;
	public ImageView iv_main_layout;
	ViewPager viewPager;
	PageControlView pageControl;
	ScrollIndicatorView indicatorView;
	LinkedHashMap<Integer, Integer> indexMap;

	private int actionMenuType = 0;
	private MediaPlayer mediaPlayer = null; // 场景播放的音乐
	private boolean isInputEnabled = true;
	public boolean isReceiverRegister = false;
	ArrayList<Message> messageList = new ArrayList<Message>();
	public DateRecords user = null;

	private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<ChatBroadCast>();
	boolean chatVisible = true;
	int greetTaskType;

	private boolean forceSendFlag;
	private String robotSessionId;
	private String robotChatIndex;
	private boolean isRobotChat;

	public ChatAddMenuController moreFun;
	public ArrayList<BaseScene> allSceneList;
	int giftPrice;
	DateRecords cur;

	private BroadcastReceiver chatReceiver2;
	private final int requestCode;
	boolean isFlagB;
	final double animationDuration;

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
		public boolean onLongClick(View arg0) {
			// Type 0 messages get menu type 1 and all other types get menu type 0. The menu reads
			// actionMenuType, so it must be set before showActionMenu runs.
			if (message.getType() == 0)
				actionMenuType = 1;
			else
				actionMenuType = 0;
			selectedMessage = message;
			menuPosition = position;
			showActionMenu();
			// Returning false leaves the long press unconsumed, so any other click handling on the
			// view can still run.
			return false;
		}

	}

	/**
	 * 显示动画对话框
	 */
	private void showGiftAnimation(Gifts gifts) {
		DialogParam param = new DialogParam();
		// This overwrites the caller's gift type with "gold" on the same object, so the caller
		// sees the change too.
		gifts.setType("gold");
		param.setGift(gifts);
		param.setDialogStyle(0);
		Intent intent = new Intent(ChatMain.this, AnimationActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("dialog", param);
		// NEW_TASK is set, so the animation starts in its own task rather than stacked inside this
		// activity's flow.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void startTwoMinTimer() {
		// The dialog is created on every call, even when no timer is registered.
		// showTwoMinNoReplyDialog relies on it being non-null.
		twoMinDialog = new Dialog(ChatMain.this, R.style.MyBallDialog);
		// Only a chat with at most one message arms the 120 s (120*1000 ms) marker timer, so an
		// ongoing conversation never gets the prompt.
		if (this.messageList.size()<=1) {
			eventListener = AlarmManager.getInstance().register(120*1000, EventType.EventTypeMarkerD.class, true, false);
			Logger.e("开启两分钟监听。。。。。。。。");
		}
	}

	public void onEventMainThread(EventType.EventTypeMarkerD event) {
		// Fires when the two-minute marker elapses. user must already be set from the intent
		// extras, or this call throws.
		IqRequests.getChatRecommendUser(User.getIdFromJid(user.getJid()));
	}

	public void onEventMainThread(ChatTwoNoReplyEvent event) {
		// The preference key is per account (username + "isShowChatTwoDialog") and defaults to
		// true. showTwoMinNoReplyDialog sets it to false, so each account sees this prompt at most
		// once.
		boolean isShowDialog = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", true);
		if (isShowDialog) {
			showTwoMinNoReplyDialog(event.user);
		}
	}

	public void onEventMainThread(MainActivity.ShareSuccessEvent event) {
		// Only reacts when the unlock request flag is set and this activity is on top. This keeps
		// share events meant for other screens from triggering a notice here.
		if (App.settings.getBoolean("notifyShareUnlockDatingSceneRequest", false) && ActivityManager.instance.isActivityOnTop(this)) {
			notifyShareSuccess("appoint");
		}
	}

	private void showTwoMinNoReplyDialog(final User user) {
		final View view = View.inflate(this, R.layout.dialog_chat_twomin_noreply_recomend, null);
		// The dialog spans the full screen width and is only as tall as its content.
		twoMinDialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
		twoMinDialog.setCanceledOnTouchOutside(false);
		NetworkedCacheableImageView head = (NetworkedCacheableImageView) view.findViewById(R.id.iv_user_head);
		NetworkedCacheableImageView iv_mingren_icon = (NetworkedCacheableImageView) view.findViewById(R.id.iv_mingren_icon);
		TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
		Button btn_close = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_chat = (Button) view.findViewById(R.id.btn_chat);
		setNickHighlight(tv_username, user.getNick());
		String url = user.getSmall_avatar();
		// An empty avatar URL falls back to the bundled default head image instead of loading from
		// the network.
		if (!TextUtils.isEmpty(url)) {
			String picid = App.getBareFileId(url);

			head.loadImage(picid, false, 50, getClass().getSimpleName());

		} else {
			head.setImageResource(R.drawable.yuanliangwo);
		}
		head.setOnClickListener(new UserHeadClickListener(this, user));

		btn_close.setOnClickListener(new PasswordToggleListener(this));

		btn_chat.setOnClickListener(new DatingTaskClickListener(this, user));

		twoMinDialog.show();
		// The flag is saved after show(), so the prompt is suppressed from now on even if the user
		// closes it right away.
		PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + "isShowChatTwoDialog", false);

	}

	private void setNickHighlight(TextView tv_username, String nick) {
		String content = nick + "刚才看过你,你可以先找TA聊聊天哦！";
		SpannableStringBuilder spanText = new SpannableStringBuilder(content);
		ClickableColorSpan clickableSpan = null;
		clickableSpan = new ClickableColorSpan(getResources().getColor(R.color.left_menu_tv_on), new ChatUserInfoClickListener(this));
		// Only the nick, characters [0, nick.length()), is clickable. For example, a nick "Ann"
		// colors characters 0 to 2, and the fixed suffix stays plain.
		spanText.setSpan(clickableSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_username.setText(spanText);
		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		tv_username.setMovementMethod(LinkMovementMethod.getInstance());
		// Color 0 is fully transparent, which hides the default highlight flash when the span is
		// pressed.
		tv_username.setHighlightColor(00);
	}

	private static DateRecords createRecordsFromUser(User user) {
		DateRecords record = new DateRecords();
		Random v = new Random();
		// The scene is a random index from 0 to 3, stored as a string.
		String scene = "" + v.nextInt(4);
		record.setScene(scene);
		record.setCreateType(0);
		record.setJid(user.getJid());
		record.setNick(user.getNick());
		record.setImageFileId(user.getSmall_avatar());
		// Uses the small avatar, and falls back to the full image file id only when the small one
		// is empty.
		if (TextUtils.isEmpty(user.getSmall_avatar())) {
			record.setImageFileId(user.getImageFileId());
		}
		record.setDateTime(System.currentTimeMillis());
		return record;
	}

	private void setBeachBackground() {
		iv_main_layout.setImageResource(R.drawable.scene_beach1);
	}

	public void initSceneList() {
		LoadSceneListTask task = new LoadSceneListTask(this);
		task.execute();
	}

	
	private void restoreSceneFromRecords(DateRecords currentChatUser) {
		// A null record or an empty jid restores nothing, and no scene choice is saved.
		if (null != currentChatUser && !TextUtils.isEmpty(currentChatUser.getJid())) {
			BaseScene scene = App.dbUtil.loadSceneWithUserByJid(currentChatUser.getJid());
			if (null == scene) {// 从数据库拿出来是空的说明没有或者发生异常，从SP中拿约会记录
				// Fallback path: the last scene is read as JSON from preferences under "scene".
				// This value is not keyed by jid.
				String scoller = PreferenceUtils.getStringVal("scene", "");
				if (!TextUtils.isEmpty(scoller)) {
					scene = new Gson().fromJson(scoller, BaseScene.class);
				}
			}
			// With no stored scene, the default scene is selected and shown from its local
			// resource.
			if (scene == null) {
				curScene = SceneManager.getInstance().getDefaultScene(this);
				curScene.setSelected(true);
				handleUpdateChecked(curScene);
				iv_main_layout.setImageResource(curScene.getLargeRes());
			} else {
				// Dynamic scenes (value 1) carry background music. They are reloaded from the
				// database and their music is downloaded instead of setting an image here.
				if (scene.getDynamic() == 1) {// 背景音乐
					curScene = App.dbUtil.loadSceneById("" + scene.getItemId());
					if (null != curScene) {
						goneAllScene();
						curScene.setSelected(true);
						handleUpdateChecked(curScene);
						downLoadMusic(curScene);
					}
				} else {
					// The photo path is copied from the stored scene because the scene manager's
					// instance does not carry it.
					curScene = SceneManager.getInstance().getSceneById(this, scene.getItemId());
					if (null != curScene) {
						curScene.setPhoto(scene.getPhoto());
					}
					if (null == curScene) {
						// allSceneList may still be null if the list has not loaded yet. Any
						// exception here just leaves curScene null, so the default scene is used.
						try {
							// The loop does not break, so the last matching entry wins when ids
							// repeat.
							for (BaseScene temp : allSceneList) {
								if (null != temp && null != temp.getItemId() && temp.getItemId().equals(scene.getItemId())) {
									curScene = temp;
								}
							}
						} catch (Exception e) {
						}
						if (null == curScene) {
							curScene = SceneManager.getInstance().getDefaultScene(this);
							curScene.setSelected(true);
							handleUpdateChecked(curScene);
							iv_main_layout.setImageResource(curScene.getLargeRes());
						} else {
							curScene.setSelected(true);
							handleUpdateChecked(curScene);

							if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
								String fileid = App.getBareFileId(curScene.getLargeFileid());
								App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
								Mylog2.logError("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
							}
						}
					} else {
						curScene.setSelected(true);
						handleUpdateChecked(curScene);
						// The local large resource is set first as a placeholder. It is then
						// replaced by the user photo or by the downloaded large image when one
						// exists.
						iv_main_layout.setImageResource(curScene.getLargeRes());
						Mylog2.logError("setDefaultScene....curScene" + curScene.getItemId());
						// "fromphoto" marks a scene whose background is a local user photo, loaded
						// through a file URI.
						if (curScene.getItemId().equals("fromphoto")) {
							ImageLoader.getInstance().displayImage("file:/" + curScene.getPhoto(), iv_main_layout);
						} else if (!TextUtils.isEmpty(curScene.getLargeFileid())) {
							String fileid = App.getBareFileId(curScene.getLargeFileid());
							App.displayImage(App.getPicDownloadUrl(true) + fileid, iv_main_layout);
							Mylog2.logError("curSceneitemId=" + curScene.getItemId() + "fileid=" + curScene.getFileid() + ",," + curScene.getLargeFileid());
						}

					}
				}
			}
			// This runs even when curScene is still null on the dynamic branch, for example when
			// the database lookup fails.
			moreFun.saveSceneChoice(curScene);
		}
	}


	private void requestDatingScene() {
		Intent intent = new Intent(Events.ACTION_REQUEST_DATING_SCENE);
		sendBroadcast(intent);
	}

	private void requestChatFace() {
		Intent intent = new Intent(Events.ACTION_REQUEST_CHAT_FACE);
		sendBroadcast(intent);
	}

	private void stopBackgroundMusic() {
		// The return value is ignored. Only the static ISMUSIC flag is actually cleared.
		App.sysSettings.isBgmOn();
		ISMUSIC = false;
	}

	private void loadAnimations() {
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_main_alpha);
		// The casts require the backgrounds of extraImageA and extraImageB to be
		// AnimationDrawables in the layout, or this throws ClassCastException.
		leftAnimDrawable = (AnimationDrawable) extraImageA.getBackground();
		rightAnimDrawable = (AnimationDrawable) extraImageB.getBackground();
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.chatVisible = true;
		updateDndVisibility();
	}

	final void resumeSceneView() {
		if (curScene != null) {
			BaseSceneView view = getSceneView(curScene);
			if (view != null && view.isPause()) {
			}
		}
	}

	private void readIntentExtras() {
		DateRecords info = (DateRecords) getIntent().getSerializableExtra("info");
		if (info != null) {
			this.forceSendFlag = info.isFast();
			applyDatingUser(info);

			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppRequestMiniVcard(info.getJid());
			}
			robotSessionId = info.getRobotSessionId();
			robotChatIndex = info.getRobotChatIndex();
			if (TextUtils.isEmpty(robotSessionId) || TextUtils.isEmpty(robotChatIndex)) {
				isRobotChat = false;
			} else {
				isRobotChat = true;
			}
			Mylog2.logError("=====================> robotSessionId=" + robotSessionId + ",robotChatIndex=" + robotChatIndex);
		} else {
			String sceneid = getIntent().getStringExtra("sceneid");
			// Scene lookup by the "sceneid" extra. It depends on allSceneList already being
			// loaded, or curScene stays unchanged.
			if (allSceneList != null && allSceneList.size() > 0) {
				for (int i = 0; i < allSceneList.size(); i++) {
					BaseScene scene = allSceneList.get(i);
					if (scene.getItemId().equals(sceneid)) {
						curScene = scene;
					}
				}

			}
			if (null != curScene) {
				// The name is cleared first, then set, so App.sceneName reflects only the scene
				// picked here.
				App.sceneName = "";
				App.sceneName = curScene.getScenceName();

			}
		}

	}

	private void setHeadImage(DateRecords user, NetworkedCacheableImageView currentHeadImage) {
		String url = null;
		// The male placeholder is shown first, so a failed or slow load still displays something.
		if (null != currentHeadImage) {
			currentHeadImage.setImageResource(R.drawable.person_center_male);
		}
		if (null != user) {
			url = user.getImageFileId();
		} else {
			// currentHeadImage is dereferenced here and below without the null check above, so
			// callers must pass a view.
			currentHeadImage.setImageResource(R.drawable.person_center_male);
		}

		if (url != null && !url.equals("")) {
			currentHeadImage.loadImage(App.getBareFileId(url), false, 10, "ChatMain");
		} else if (user != null) {
			// 置默认图片
			currentHeadImage.setImageResource(FileUtil.getToHeadRoundIcon(user.getSex()));
		}
	}

	private void initMediaPlayer() {
		if (null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setLooping(true);
		}
	}

	public void setPlayMusic(int music) {
		// Resource id 0 means no music. The current track keeps playing.
		if (0 == music) {
			return;
		}
		if (null != mediaPlayer) {

			// stop and reset return the player to its idle state. setDataSource is only allowed
			// from idle, so this order is required.
			mediaPlayer.stop();
			mediaPlayer.reset();
			AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(music);
			try {
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());

				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				// Playback starts only when music is enabled, input is enabled, and the plaza is
				// not already playing audio. This avoids two tracks at once. The first successful
				// start clears ISFRIST.
				if (ISFRIST && ISMUSIC && isInputEnabled) {
					if (!PlazaFragment.isPlaying()) {
						mediaPlayer.start();
						ISFRIST = false;
					}
				} else if (ISMUSIC && isInputEnabled) {
					if (!PlazaFragment.isPlaying()) {
						mediaPlayer.start();
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();

			} catch (IllegalStateException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			}
		}

	}

	public void playMusic() {
		if (null != mediaPlayer) {
			// This method broadcasts a start notice but does not check the music setting. Callers
			// decide whether playback is wanted.
			mediaPlayer.start();
			sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_START_MUSIC_PLAY));
		}
	}

	public void stopMusic() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}

		// The stop notice is broadcast even when nothing was playing, so listeners always get it.
		sendBroadcast(new Intent(Events.NOTIFY_UI_CHAT_MAIN_STOP_MUSIC_PLAY));
	}

	private void registerReceivers() {
		chatBroadCast = new ChatEventReceiver(this);
		// Receivers are kept in a set so they can be unregistered together later.
		broadcastReceivers.add(chatBroadCast);
		chatBroadCast.registerReceiver();
		// The init broadcast is sent right after registering, so replies to it are not missed.
		chatBroadCast.sendInitBroadCast();

		statusBroadCast = new ChatStatusBroadCast(this);
		broadcastReceivers.add(statusBroadCast);
		statusBroadCast.registerReceiver();

		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_USER_STATUS_CHANGE);
		filter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST);
		filter.addAction(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED);
		filter.addAction(Events.NOTIFY_UI_DATING_TASK_FINISHED);
		filter.addAction(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED);
		filter.addAction(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_EXIT_CHATROOM_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.ACTION_RESULT_BUY_DATING_SCENE);
		filter.addAction(Events.NOTIFY_UI_CHANGE_CHAT_SCENE);
		filter.addAction(Events.ACTION_RESULT_GET_DATING_SCENE_LIST);
		filter.addAction(Events.NOTIFY_UI_SEND_MESSAGE_FAILED);
		filter.addAction(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT);
		filter.addAction(Events.NOTIFY_UI_RESPONSE_HYDRANGEA_BALL_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
		filter.addAction(Events.NOTIFY_UI_GET_INVICATION_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT);
		filter.addAction(Events.NOTIFY_UI_TO_UPLOAD_PHOTO);
		filter.addAction(Events.ACTION_REQUEST_SET_MY_INTERST);
		// chatReceiver2 must be assigned before this call. Registering a null receiver throws.
		registerReceiver(chatReceiver2, filter);
	}

	private void notifyInitComplete() {
		// Set before the broadcast, so code reacting to init-complete already sees the receivers
		// as registered.
		isReceiverRegister = true;
		sendBroadcast(new Intent(Events.NOTIFY_SERVICE_CHATMAIN_INIT_COMPLETE));
	}

}
