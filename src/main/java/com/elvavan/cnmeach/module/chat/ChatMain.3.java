package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.alutils.download.FileDownloadManager;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.ResizeView;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.ScenePaddy;
import com.elvavan.cnmeach.common.view.SceneRoom;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShuangrencheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShuangrencheAnimView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.File;
import java.io.IOException;
import net.dalrira.BaseScene;
import net.dalrira.DateRecords;
import net.dalrira.MarryInfo;
import net.dalrira.Message;
import net.calnovan.ALXmppEvent;

public class ChatMain extends TitleBarActivity implements DownloadListener2,
		BaseSceneView.SceneViewListener {

	Message selectedMessage = null;
	private int menuPosition = 0;
	MediaPlayer mediaPlayer2 = null;

	private RelativeLayout speakLayout;
	RelativeLayout chairLayout;
	RelativeLayout distanceView;
	RelativeLayout toLayout;
	private RelativeLayout bottomLayout;
	private ResizeLayout chatServicesPanel;
	RelativeLayout fastDatingLayout;
	FrameLayout avatarLayout;
	FrameLayout contentFrame;
	EditText chatEdit;

	private ImageView bottomLeftImage;
	private ImageView rightImage;
	private ImageView vipIcon;
	private ImageView actionIcon;
	private ImageView bottomImage;
	private ImageView centerImage;
	private ImageView cornerImage;

	FrameLayout bottomFrame;
	/** 对方昵称 */
	TextView nickText;
	ImageView brotherTypeIcon;

	private ImageView extraImageA;
	private ImageView extraImageB;

	/** 顶部头像 */
	private NetworkedCacheableImageView avatarImage;
	private LinearLayout chatContextLayout;
	private FrameLayout bottomFrame2;
	private LinearLayout bottomLayout2;
	LinearLayout tagLayout;
	LinearLayout addLayout;
	LinearLayout chatLayout;
	private Button sendButton;
	private ImageButton backButton;
	private ImageButton personInfoButton;
	ImageView addImage;
	private ImageView chatButtonIcon;
	ImageView emojiImage;
	private ImageView extraImageC;
	ImageView approachedTermsImage;
	private TextView notifyText;
	PullToRefreshListView chatListView;
	private ListView listView;
	ChatMsgUtil chatMsgHelper;
	LinearLayout harassTipLayout;
	private TextView plazaNumText;
	// 底部四个按钮
	/** 关注布局 */
	private LinearLayout actionLayoutOne;
	/** 评价布局 */
	private LinearLayout actionLayoutTwo;
	/** 送礼物布局 */
	private LinearLayout actionLayoutThree;
	/** 更多布局 */
	private LinearLayout actionLayoutFour;
	/** 关注文本 */
	private TextView followText;
	private TextView disturbTipView;

	/** 餐厅场景 */
	private RestaurantScene restaurantScene;
	/** 酒店场景 */
	private HotelScene hotelScene;
	/** 房间场景 */
	private SceneRoom roomScene;

	/** 用来加载中部聊天布局。 */
	private LayoutInflater inflater;

	/** 宠物气泡界面 */
	private RelativeLayout petLayout;
	/** 左侧气泡 */
	private LinearLayout petLeftLayout;
	/** 右侧气泡 */
	private LinearLayout petRightLayout;
	private LinearLayout petContainer;
	// 送礼物按钮
	private ImageView giftCategoryImage;
	private RelativeLayout chatSendGiftLayout;
	// 底部礼物图像
	private NetworkedCacheableImageView bottomGiftImage;
	// 礼物名字
	private TextView bottomGiftName;
	// 礼物价格
	private TextView bottomGiftPrice;
	// 给TA送出礼物按钮
	private TextView bottomGiveGift;
	// 底部开通VIP按钮
	private TextView bottomOpenVip;

	private ScenePaddy paddyScene;
	private ImageView musicImage;

	AutoBgButton sendButton2;

	/** 汽车场景 */
	private RelativeLayout leftCarLayout;
	private RelativeLayout rightCarLayout;

	private ChatLeftDanCheAnimView leftDanCheAnim;
	private ChatLeftHaoCheAnimView leftHaoCheAnim;
	private ChatLeftChaoPaoAnimView leftChaoPaoAnim;
	private ChatLeftShuangrencheAnimView leftShuangrencheAnim;
	private ChatLeftShengdanXqAnimView leftShengdanAnim;
	private ChatLeftLangmanXqAnimView leftLangmanAnim;

	private ChatRightDanCheAnimView rightDanCheAnim;
	private ChatRightHaoCheAnimView rightHaoCheAnim;
	private ChatRightChaoPaoAnimView chaoPaoAnimView;
	private ChatRightShuangrencheAnimView rightShuangrencheAnim;
	private ChatRightShengdanXqAnimView rightShengdanAnim;
	private ChatRightLangmanXqAnimView langmanAnimView;

	NewALAudioRecorderTask audioRecorderTask;

	public ImageView iv_main_layout;
	public ResizeView menu_item_layout;
	ScrollIndicatorView indicatorView;

	int currentTab = 0;
	private boolean isRecording = false;
	private boolean isInputEnabled = true;
	private boolean isLeaving = false;
	public DateRecords user = null;
	private int inviteResultCount = 0;
	private int faceTaskType;
	private View.OnClickListener itemClickListener;
	boolean isActivityPaused;

	/**
	 * Long-press handler bound to one message row; it records the selection and opens the action
	 * menu for that message.
	 */
	public class MessageLongClickListener implements
			android.view.View.OnLongClickListener {

		private Message message;
		private View view;
		private int position;

		public MessageLongClickListener(Message message, View view,
				int position) {
			this.message = message;
			this.view = view;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// A message of type 0 opens the menu as type 1, and every other message type opens it
			// as type 0.
			if (message.getType() == 0) {
				actionMenuType = 1;
			} else {
				actionMenuType = 0;
			}
			// The message and its list position are stored on the activity so the action menu can
			// act on them after it is shown.
			selectedMessage = message;
			menuPosition = position;
			showActionMenu();// 长按消息，显示菜单
			// Returning false leaves the long press unconsumed, so other handlers on the view
			// still receive it.
			return false;
		}
	}

	private View.OnTouchListener recordTouchListener;
	private View.OnClickListener sideClickListener;
	private View.OnClickListener bottomClickListener;
	private OnActionListener dialogListener;
	Handler amplitudeHandler;
	private ImageLoadingListener imageLoadingListener;

	/**
	 * Looks up and wires all views of the screen. The click, touch and dialog listener fields must
	 * already be assigned before this runs, because their current values are what get attached
	 * here; a null field attaches no listener.
	 */
	private void initViews() {

		// 得到LayoutInflater对象
		inflater = LayoutInflater.from(ChatMain.this);

		// The same main_layout view is also taken below as the ResizeLayout that watches for the
		// keyboard.
		sharePopWindowView = findViewById(R.id.main_layout);

		avatarImage = (NetworkedCacheableImageView) findViewById(R.id.to_avatar);
		chatContextLayout = (LinearLayout) findViewById(R.id.chat_context_ll);
		// The center chat view is built and added before the remaining lookups, since
		// createChatView sets fields such as the list view and the chat message helper. The -1
		// sizes fill the parent in both directions.
		chatContextLayout.addView(createChatView(), -1, -1);
		avatarImage.setImageResource(R.drawable.person_center_male);
		rightImage = (ImageView) findViewById(R.id.to_image_sex);
		extraImageA = (ImageView) findViewById(R.id.to_speck_avatar);
		tagLayout = (LinearLayout) findViewById(R.id.to_evaluation_layout);
		toLayout = (RelativeLayout) findViewById(R.id.to_layout);
		avatarLayout = (FrameLayout) findViewById(R.id.to_speck_layout);
		contentFrame = (FrameLayout) findViewById(R.id.to_edit_layout);
		distanceView = (RelativeLayout) findViewById(R.id.chat_to_distance_view);
		bottomLayout = (RelativeLayout) findViewById(R.id.to_avatar_view);
		extraImageB = (ImageView) findViewById(R.id.to_edit_avatar);
		bottomImage = (ImageView) findViewById(R.id.chat_view_Silent);
		bottomFrame = (FrameLayout) findViewById(R.id.chat_task_layout);
		extraImageC = (ImageView) findViewById(R.id.chat_record_switch);
		addImage = (ImageView) findViewById(R.id.chat_add);
		emojiImage = (ImageView) findViewById(R.id.chat_emoji);
		approachedTermsImage = (ImageView) findViewById(R.id.approached_terms);
		addLayout = (LinearLayout) findViewById(R.id.chat_add_layout);
		chatLayout = (LinearLayout) findViewById(R.id.out_click_layout);
		petContainer = (LinearLayout) findViewById(R.id.pet_out_click_layout);

		approachedTermsImage.setOnClickListener(sideClickListener);
		addImage.setOnClickListener(sideClickListener);
		emojiImage.setOnClickListener(sideClickListener);
		// The outer chat area gets its own touch listener, in addition to the click listeners set
		// on the icons inside it.
		chatLayout.setOnTouchListener(new ChatMainTouchListener(this));

		bottomFrame2 = (FrameLayout) findViewById(R.id.chat_record_view);
		bottomLayout2 = (LinearLayout) findViewById(R.id.chat_lamp_view);
		nickText = (TextView) findViewById(R.id.to_nick_textview);
		brotherTypeIcon = (ImageView) findViewById(R.id.mates);

		menu_item_layout = (ResizeView) findViewById(R.id.menu_item_layout);
		menu_item_layout
				.setOnResizeListener(new ChatMainResizeListener(this));

		LinearLayout ll_menu = (LinearLayout) findViewById(R.id.ll_menu);

		iv_main_layout = (ImageView) findViewById(R.id.iv_main_layout);
		// main_layout is read a second time as a ResizeLayout, and its resize callback signals
		// keyboard show and hide.
		chatServicesPanel = (ResizeLayout) findViewById(R.id.main_layout);
		chatServicesPanel
				.setOnResizeListener(new ChatMainKeyboardListener(this));

		chatEdit = (EditText) findViewById(R.id.chat_edit);
		chatEdit.addTextChangedListener(new ChatMainTextWatcher(this));

		chatButtonIcon = (ImageView) findViewById(R.id.chat_speak);
		actionIcon = (ImageView) findViewById(R.id.chat_write);
		sendButton2 = (AutoBgButton) findViewById(R.id.chat_send);
		sendButton = (Button) findViewById(R.id.chat_speak_button);

		chatButtonIcon.setOnClickListener(sideClickListener);
		actionIcon.setOnClickListener(sideClickListener);
		sendButton2.setOnClickListener(sideClickListener);
		// The hold-to-talk button is driven by touch events rather than clicks, so pressing and
		// releasing can be told apart.
		sendButton.setOnTouchListener(recordTouchListener);

		speakLayout = (RelativeLayout) findViewById(R.id.chat_speak_layout);

		chatEdit.setOnClickListener(new ChatMainResetClickListener(this));

		backButton = (ImageButton) findViewById(R.id.view_back);
		personInfoButton = (ImageButton) findViewById(R.id.person_info);
		personInfoButton.setOnClickListener(bottomClickListener);
		backButton.setOnClickListener(new ChatMainBackClickListener(this));

		fastDatingLayout = (RelativeLayout) findViewById(R.id.user_icon);
		// The fast dating header and the right-side info block start hidden, and the tag layout is
		// hidden too.
		fastDatingLayout.setVisibility(View.GONE);
		findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
		tagLayout.setVisibility(View.GONE);
		bottomLeftImage = (ImageView) findViewById(R.id.chat_to_vip_image);
		centerImage = (ImageView) findViewById(R.id.chat_to_vauthed_image);
		cornerImage = (ImageView) findViewById(R.id.chat_to_halloffame_image);
		vipIcon = (ImageView) findViewById(R.id.chat_isvip);

		chairLayout = (RelativeLayout) findViewById(R.id.chair_layout);

		plazaNumText = (TextView) findViewById(R.id.plaza_num);

		actionLayoutOne = (LinearLayout) findViewById(R.id.guanzhu_layout);
		actionLayoutOne.setOnClickListener(bottomClickListener);
		actionLayoutTwo = (LinearLayout) findViewById(R.id.pingjia_layout);
		actionLayoutTwo.setOnClickListener(bottomClickListener);

		actionLayoutThree = (LinearLayout) findViewById(R.id.sendgift_layout);
		actionLayoutThree.setOnClickListener(bottomClickListener);
		actionLayoutFour = (LinearLayout) findViewById(R.id.more_layout);
		actionLayoutFour.setOnClickListener(bottomClickListener);
		followText = (TextView) findViewById(R.id.guanzhu_txt);

		restaurantScene = (RestaurantScene) findViewById(R.id.scene_restaurant);
		// Each scene view gets this activity through setDynamicSceneGone as its callback.
		restaurantScene.setDynamicSceneGone(this);

		hotelScene = (HotelScene) findViewById(R.id.scene_Hotel);
		hotelScene.setDynamicSceneGone(this);

		roomScene = (SceneRoom) findViewById(R.id.scene_room);
		roomScene.setDynamicSceneGone(this);

		paddyScene = (ScenePaddy) findViewById(R.id.scene_paddy);
		paddyScene.setDynamicSceneGone(this);

		musicImage = (ImageView) findViewById(R.id.iv_music);
		musicImage.setOnClickListener(bottomClickListener);

		// 这个是礼物的图标
		giftCategoryImage = (ImageView) findViewById(R.id.iv_giftcategory);
		giftCategoryImage.setOnClickListener(bottomClickListener);
		// 这个RelativeLayout是送礼物的界面

		chatSendGiftLayout = (RelativeLayout) findViewById(R.id.rl_chat_sendgift_layout);

		// 礼物的名字
		bottomGiftName = (TextView) findViewById(R.id.tv_bottom_gift_name);
		// 礼物的价格
		bottomGiftPrice = (TextView) findViewById(R.id.tv_bottom_gift_price);
		// 给TA送出礼物
		bottomGiveGift = (TextView) findViewById(R.id.tv_bottom_give_gift);
		// 开通VIP按钮
		bottomOpenVip = (TextView) findViewById(R.id.tv_bottom_open_vip);
		// 送出去的礼物图像
		bottomGiftImage = (NetworkedCacheableImageView) findViewById(R.id.iv_bottom_gift);

	}

	/**
	 * Inflates the center chat layout and stores its parts in fields. It needs inflater set first
	 * and uses the current amplitudeHandler and itemClickListener values when building the
	 * ChatMsgUtil.
	 */
	private View createChatView() {
		View view = inflater.inflate(R.layout.chat_main_center_chatview, null);
		notifyText = (TextView) view.findViewById(R.id.quit_tip);
		chatListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_scrollview);
		listView = chatListView.getRefreshableView();
		listView.setOnTouchListener(new ChatMainFloatTouchListener(this));
		harassTipLayout = (LinearLayout) view.findViewById(R.id.harass_tip);
		petLayout = (RelativeLayout) view.findViewById(R.id.ll_pet);
		petLayout.setVisibility(View.VISIBLE);
		petLayout.setOnTouchListener(new ChatMainPaopaoTouchListener(this));
		petLeftLayout = (LinearLayout) view.findViewById(R.id.pet_left);
		petRightLayout = (LinearLayout) view.findViewById(R.id.pet_right);
		// The harass tip takes focus at start, so the chat edit box does not grab focus and open
		// the keyboard when the screen appears.
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();
		chatMsgHelper = new ChatMsgUtil(ChatMain.this, listView,
				amplitudeHandler, null, itemClickListener);
		// The pull-to-refresh list is switched into chat mode, and pulling it runs
		// ChatMainPullRefreshListener.
		chatListView.setChatView(true);
		chatListView
				.setOnRefreshListener(new ChatMainPullRefreshListener(this));
		chatListView.setOnClickListener(itemClickListener);

		disturbTipView = (TextView) view.findViewById(R.id.harass_tip_txt);

		leftCarLayout = (RelativeLayout) view.findViewById(R.id.ll_left_car);
		rightCarLayout = (RelativeLayout) view.findViewById(R.id.ll_right_car);

		leftDanCheAnim = (ChatLeftDanCheAnimView) view
				.findViewById(R.id.anim_car_left_danche);
		leftHaoCheAnim = (ChatLeftHaoCheAnimView) view
				.findViewById(R.id.anim_car_left_haoche);
		leftChaoPaoAnim = (ChatLeftChaoPaoAnimView) view
				.findViewById(R.id.anim_car_left_chaopao);
		leftShuangrencheAnim = (ChatLeftShuangrencheAnimView) view
				.findViewById(R.id.anim_car_left_shuangrenche);
		leftShengdanAnim = (ChatLeftShengdanXqAnimView) view
				.findViewById(R.id.anim_car_left_shengdan_xq);
		leftLangmanAnim = (ChatLeftLangmanXqAnimView) view
				.findViewById(R.id.anim_car_left_langman_xq);

		rightDanCheAnim = (ChatRightDanCheAnimView) view
				.findViewById(R.id.anim_car_right_danche);
		rightHaoCheAnim = (ChatRightHaoCheAnimView) view
				.findViewById(R.id.anim_car_right_haoche);

		chaoPaoAnimView = (ChatRightChaoPaoAnimView) view
				.findViewById(R.id.anim_car_right_chaopao);

		rightShuangrencheAnim = (ChatRightShuangrencheAnimView) view
				.findViewById(R.id.anim_car_right_shuangrenche);
		rightShengdanAnim = (ChatRightShengdanXqAnimView) view
				.findViewById(R.id.anim_car_right_shengdan_xq);
		langmanAnimView = (ChatRightLangmanXqAnimView) view
				.findViewById(R.id.anim_car_right_langman_xq);

		return view;
	}

	/**
	 * Reads the length of the last recording from the recorder task's output file and returns it
	 * in seconds, clamped to the range 1 to 60.
	 */
	public String getVideoTime() {

		int duration = 0;
		try {

			if (mediaPlayer2 == null) {
				mediaPlayer2 = new MediaPlayer();

				// If the recorder task or its output file is missing, the exception escapes to the
				// outer catch and the duration falls back to 0, which is later raised to 1.
				File playingFile = audioRecorderTask.getOutPutFile();
				Log.v("ChatMain", "文件playingFile:"
						+ playingFile.getCanonicalPath());

				// A failed setDataSource or prepare is only logged; getDuration on an unprepared
				// player then throws or returns a bad value, and either case ends up clamped to
				// the 1 to 60 range.
				try {
					mediaPlayer2.setDataSource(playingFile.getCanonicalPath());
					mediaPlayer2.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Converts the player's millisecond duration to whole seconds by integer division, so
			// a 1999 ms recording gives 1.
			duration = mediaPlayer2.getDuration() / 1000;
		} catch (Exception e) {

			e.printStackTrace();
			duration = 0;

		}

		// 录音时长限制在1到60秒之间
		if (duration < 1) {
			duration = 1;
		}

		// Anything from 60 up is reported as 60, e.g. a 75 s file yields "60".
		if (duration >= 60) {
			duration = 60;
		}

		// The returned value is whole seconds as decimal text, from "1" to "60".
		String videoLengthstr = String.valueOf(duration);

		// The player is created anew on every call where the field is null and released here
		// before returning, so each call reads the current output file instead of a cached one.
		mediaPlayer2.release();

		mediaPlayer2 = null;

		return videoLengthstr;
	}

	/**
	 * 设置场景.
	 * 
	 * @param data
	 *            the scene
	 */
	private void applyScene(BaseScene data) {
		if (data != null) {
			getSceneView(data);
			previewScene(musicImage);
		}
	}

	private void setIndicatorItem(int position) {
		indicatorView.setCurrentItem(position);
	}

	private void toggleSceneState(boolean on) {
		startRefreshTask(on);
	}

	/**
	 * 下载背景音乐或背景图片.
	 * 
	 * @param data
	 *            the data
	 */
	public void downLoadMusic(BaseScene data) {
		if (data != null) {
			if (TextUtils.isEmpty(data.getMusicFileid())) {
				// An empty local path means the file is not cached yet, so a download is requested
				// only if the download manager allows it for that id. Otherwise the background
				// image is shown right away.
				if (TextUtils.isEmpty(App.getLocalFileByFileId(
						App.ICON_PATH, data.getLargeFileid()))) {
					if (FileDownloadManager.getInstance().canDownload(data.getLargeFileid())) {
						downLoadPicRequire(data.getLargeFileid(), true);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(data),
							getSceneBackground(data), imageLoadingListener);
				}
			} else {
				if (TextUtils.isEmpty(App.getLocalFileByFileId(
						App.AUDIO_PATH, data.getMusicFileid()))) {
					if (FileDownloadManager.getInstance()
							.canDownload(data.getMusicFileid())) {
						// The false flag marks this download as audio rather than an image.
						downLoadPicRequire(data.getMusicFileid(), false);
					}
				} else {
					// Even on the music branch, a cached music file leads to showing the scene
					// background image.
					ImageLoader.getInstance().displayImage(getSceneImageUrl(data),
							getSceneBackground(data), imageLoadingListener);
				}
			}
		}
	}

	@Override
	public void handleWeddingInfo(ALXmppEvent event) {
		super.handleWeddingInfo(event);
		dismissLoadingProgress();
		switch (event.getIntData()) {
		case 0:
			MarryInfo marry = (MarryInfo) event.getData2();
			// A user who is already invited goes straight to the invitation page; anyone else is
			// offered a dialog to ask for an invitation.
			if (marry.isInvited()) {// 已受邀，进入婚礼邀请页
				showWeddingInvitation(user);
			} else {// 未受邀
				showJoinWeddingDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下载文件.
	 * 
	 * @param fileId
	 *            the file id
	 */
	public void downLoadPicRequire(String fileId, boolean isImage) {
		FileDownloadManager.getInstance().requestDownload(this, fileId, isImage);
	}

	/**
	 * Does nothing when the user is null. The relation is read without a null check, and its marry
	 * id is passed to the invitation page.
	 */
	private void showWeddingInvitation(DateRecords to) {
		if (to != null) {
			Intent gotoMarryInviation = new Intent(this,
					WeddingInvitationActivity.class);
			gotoMarryInviation.putExtra("marryId", to.getRelation()
					.getMarryId());
			startMyActivity(gotoMarryInviation);
		}
	}

	/**
	 * 可参加的婚礼邀请信息成功.
	 */
	final void showInvitationSuccess() {
		if (user != null) {
			// The nickname is URI-decoded before it is put into the message text.
			String msg = String
					.format(getString(R.string.string_get_invication_success_content),
							Uri.decode(user.getNick()));
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_please_invication));
			creator.setMessage(msg);
			creator.showDialog();
		}
	}

	/**
	 * 非参加婚礼对话框.
	 */
	private void showJoinWeddingDialog() {
		String msg = getString(R.string.string_join_wedding_notice);
		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		creator.setTitle(getString(R.string.string_join_wedding));
		creator.setMessage(msg);
		creator.setLeftButtonName(getString(R.string.string_please_invication));
		// Only the left button gets a listener, namely the shared dialogListener.
		creator.setLeftKeyListener(dialogListener);
		creator.showDialog();
	}

	/**
	 * 远程请求数据，查看是否有可参加的婚礼
	 */
	final void fetchData() {
		// Does nothing when offline, so no loading indicator is left open with no reply to close
		// it.
		if (App.isNetAviable()) {
			showLoadingProgress();
			// The task's argument is an empty string; the result arrives through
			// handleWeddingInfo.
			new MarryInvitationTask(this).execute("");
		}
	}

	/**
	 * 发送广播，请求任务分享文本
	 */
	private void requestTaskShare() {
		Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		// The isTaskTxt extra is set to true for whoever receives the share text broadcast.
		intent.putExtra("isTaskTxt", true);
		sendBroadcast(intent);
	}

}
