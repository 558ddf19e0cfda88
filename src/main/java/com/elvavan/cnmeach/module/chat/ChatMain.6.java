package com.elvavan.cnmeach.module.chat;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BrotherTypeUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.common.util.DatingUserConverter;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.UserTagsUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.ResizeView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import net.dalrira.BaseScene;
import net.dalrira.ChatBroadCast;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;

public class ChatMain extends TitleBarActivity implements
		DownloadListener2,
		BaseSceneView.SceneViewListener {

	RelativeLayout chairLayout;
	RelativeLayout toLayout;
	private RelativeLayout bottomLayout;
	private ResizeLayout chatServicesPanel;
	RelativeLayout fastDatingLayout;
	FrameLayout avatarLayout;
	EditText messageInput;
	private ImageView placeholderImage;
	private ImageView rightImage;
	private ImageView headerIcon;
	private ImageView bottomImage;
	private ImageView footerIcon;
	private ImageView overlayIcon;
	FrameLayout overlayFrame;
	TextView nickText;
	ImageView brotherTypeIcon;
	private NetworkedCacheableImageView avatarImage;
	private Animation alphaAnimation;
	public ArrayList<ChangeSceneAdapter> adapterlist;
	LinearLayout tagLayout;
	private Button sendButton;
	private ImageView topRightImage;
	private TextView notifyText;
	ChatMsgUtil chatMsgHelper;
	LinearLayout harassTipLayout;
	User chatUser;
	private TextView disturbTipView;
	private BaseScene pendingScene;
	public BaseScene curScene;
	public ResizeView menu_item_layout;
	private int actionMenuType = 0;
	Message selectedMessage = null;
	private MediaPlayer mediaPlayer = null;
	private boolean isRecording = false;
	private boolean isLeaving = false;
	boolean inDatingMode = false;
	DateRecords dateRecord = null;
	public DateRecords user = null;
	private HashSet<ChatBroadCast> broadcastReceivers = new HashSet<ChatBroadCast>();
	private boolean canSend = false;
	private int currentViewId = 0;
	int animCount = 0;
	int refuseHistoryTotal = 0;
	int sceneStage = 0;
	private int refuseCount = 0; // 一对一多次被拒绝的次数
	boolean chatVisible = true;
	private int delayMs;
	private int flowerAnimId;
	private int showPhotoDelay;
	boolean isBusy;
	private ArrayList<Message> pendingMessages;
	private boolean disturbMode;
	private Runnable disturbTimeoutTask;
	private String robotSessionId;
	boolean isReady;
	private View.OnClickListener sideClickListener;
	public ArrayList<BaseScene> allSceneList;
	int giftPrice;
	public Handler mHandler;
	private Handler downloadHandler;
	private Handler delayedHandler;
	private BroadcastReceiver chatReceiver2;

	final static int MSG_WHAT_NOT_NEED_SEND_NETWORD_DYNAMICS = 19;

	public class MessageLongClickListener implements View.OnLongClickListener {

		private Message msg;
		private View view;
		private int position;

		public MessageLongClickListener(Message message, View view,
				int position) {
			this.msg = message;
			this.view = view;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// Type 0 messages get the text menu with copy and add-to-phrases items. Every other
			// type sets menu type 0, for which onCreateContextMenu adds no items.
			if (msg.getType() == 0) {
				actionMenuType = 1;
			} else {
				actionMenuType = 0;
			}
			selectedMessage = msg;
			menuPosition = position;
			showActionMenu();
			// Returning false leaves the long click unconsumed, so the view's own long-click
			// handling, such as a registered context menu, can still run.
			return false;
		}
	}

	private void resetCanSend() {
		canSend = false;
		android.os.Message msg1 = downloadHandler.obtainMessage();
		msg1.what = 1102;
		downloadHandler.sendMessage(msg1);
		sendButton.setEnabled(true);
	}

	/**
	 * 插入表情
	 */
	private void insertSmiley(int emotionResId) {
		// The 997-character ceiling leaves room for the longest smiley token, so the inserted text
		// can never push the input past its length limit.
		if (messageInput.getText().length()<997) {
			// Indices within smilenames map to the named smileys. Higher indices become a numbered
			// token padded to two digits, so index smilenames.length + 3 gives "{03}" and
			// smilenames.length + 12 gives "{12}".
			String emotionName = (emotionResId < SmileLayoutInitUtil.smilenames.length) ? SmileLayoutInitUtil.smilenames[emotionResId]
					: ((emotionResId
							- SmileLayoutInitUtil.smilenames.length < 10) ? ("{0" + (emotionResId-SmileLayoutInitUtil.smilenames.length) + "}"): ("{"+(emotionResId-SmileLayoutInitUtil.smilenames.length)+"}"));
			CharSequence cs = App.smileyUtil.parseSmiley(emotionName);
			messageInput.getText().insert(
					messageInput.getSelectionStart(), cs);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The menu is cleared first so that items from an earlier long press never carry over to a
		// message of another type.
		menu.clear();
		if (selectedMessage != null) {
			if (actionMenuType == 1) {
				menu.setHeaderTitle(R.string.chatmain_menu_txt_title);
				menu.add(0, 11, 0,
						R.string.chatmain_menu_copy);
				menu.add(0, 12, 0,
						R.string.chatmain_menu_add_to_approach);
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (selectedMessage != null) {
			switch (item.getItemId()) {
			case 11:
				// Item 11 copies the selected message body to the clipboard. The ids 11 and 12
				// must match the ones added in onCreateContextMenu.
				UmengUtils.logEvent(this,"CLICK_MSG_MENU", new String[]{"动作"},new String[] {"复制文本"});
				String global = selectedMessage.getBody();
				ClipboardManager cmb = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(global);
				ret = true;
				break;
			case 12:
				UmengUtils.logEvent(this,
						"CLICK_MSG_MENU",
						new String[] { "动作" },
						new String[] { "加入常用语" });
				
				String s = selectedMessage.getBody();
				// A body that is already stored as a common phrase is not saved again, so
				// duplicates are skipped. The current time in milliseconds serves as the new
				// entry's id.
				if (!App.dbUtil.getApproachedTermsIsExist(s)) {
					MyApproachedTerms myApproachedTerm = new MyApproachedTerms();
					myApproachedTerm.setId(System.currentTimeMillis());
					myApproachedTerm.setBody(s);
					App.dbUtil.saveApproachedTerms(myApproachedTerm);
				}
				
				ret = true;
				break;
			default:
				ret = super.onContextItemSelected(item);
				break;
			}
		} else {
			ret = super.onContextItemSelected(item);
		}
		return ret;
	}


	private void showGiftFailDialog(Gifts gift) {
		if (gift != null) {
			boolean isYuanbaoMoney = false;
			String moneyType = gift.getMoneyType();
			// The yuanbao currency switches both the message text and the shortfall calculation.
			// Any other money type is treated as gold.
			isYuanbaoMoney = moneyType.equals(Gifts.MONEY_TYPE_YUANBAO) ? true
					: false;
			String message = getResources()
					.getString(R.string.chat_main_sendgift_fail_nomoney_tips);
			if (isYuanbaoMoney) {
				message = getResources()
						.getString(
								R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			}
			message = String.format(message,
					getGoiddifference(isYuanbaoMoney));
			if (!App.isUseNewDialog) {
				AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false,
						false, null, message, null);
				dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
				dialogUtil
						.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialogUtil.setRightKeyListener(new DialogRightListener(this,
						dialogUtil));
				dialogUtil.setLeftKeyListener(new DialogLeftListener(this,
						dialogUtil));
				dialogUtil.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this,false);
				creator.setMessage(message);
				creator.setLeftKeyListener(new DialogCreatorLeftListener(this, creator));
				creator.showDialog();
			}
		}
	}

	/**
	 * 获取相差的金币数
	 */
	public long getGoiddifference(boolean isYuanbaoMoney) {
		// The shortfall helpers may return a negative deficit, so the absolute value is shown. For
		// example, -30 is shown as 30.
		long ret = Math
				.abs(isYuanbaoMoney ? GoldBalanceUtil
						.getCombinedShortfall(giftPrice) : (GoldBalanceUtil.getGoldDeficit(giftPrice)));
		return ret;
	}

	private void showGiftPayFailDialog(int type) {
		String message = getResources().getString(
				R.string.chat_main_sendgift_fail_nomoney_tips);
		boolean isYuanbaoMoney = false;
		// Pay-failure type 602 means the yuanbao currency was short. Every other type uses the
		// gold wording.
		if (type == 602) {
			message = getResources().getString(
					R.string.chat_main_sendgift_fail_no_yuanbao_tips);
			isYuanbaoMoney = true;
		}
		message = String.format(message, getGoiddifference(isYuanbaoMoney));
		AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false,
				null, message, null);
		dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
		dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		dialogUtil.setRightKeyListener(new GiftDialogRightListener(this, dialogUtil));
		dialogUtil.setLeftKeyListener(new GiftDialogLeftListener(this, dialogUtil));
		dialogUtil.showDialog();

	}

	private void updateDndVisibility() {
		boolean shouldShow = false;
		String dndState = App.sysSettings.getIsInDndState();
		// The do-not-disturb icon is shown only for the states "1" and "2". A blank or any other
		// state hides it.
		shouldShow |= !TextDateUtils.isBlank(dndState) && ((dndState.equals("1")) || (dndState.equals("2")));

		bottomImage.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
	}

	private synchronized void applyDatingUser(DateRecords user) {
		// Nothing is applied while in dating mode or when the record is null, so the current view
		// is left unchanged in those cases.
		if (!inDatingMode && user != null) {

			App.onDatingUserChanged(user);

			disturbMode = false;

			// The undisturbed values are: 0 never shows the tip, 1 always shows it, and 2 shows it
			// only when the user is not in my favorites. When the tip is shown, it is hidden again
			// by disturbTimeoutTask after 5 s.
			switch (user.undisturbed) {
			case 0:
				hideHarassTip(harassTipLayout);
				break;
			case 1:
				disturbTipView.setText(getString(R.string.string_disturb_tip));
				disturbMode = true;
				showHarassTip(harassTipLayout);
				mHandler.postDelayed(disturbTimeoutTask, 5000);
				break;
			case 2:
				if (App.dbUtil.getFavoriteForMyByJid(user.getJid()) == null) {
					disturbTipView.setText(getString(R.string.string_disturb_tip));
					disturbMode = true;
					showHarassTip(harassTipLayout);
					mHandler.postDelayed(disturbTimeoutTask, 5000);
				} else {
					hideHarassTip(harassTipLayout);
				}
				break;
			default:
				break;
			}

			notifyText.setVisibility(View.GONE);

			restoreSceneFromRecords(user);
			if (pendingMessages.size() > 0) {
				pendingMessages.clear();
			}
			updateDndVisibility();
			this.user = null;
			this.user = user;

			// chatMsgHelper is dereferenced here before the null check below, so it must already
			// be initialised when this method runs.
			chatMsgHelper.user = this.user;
			if (chatMsgHelper != null) {
				chatMsgHelper.stopPlay();
			}
			// A fast dating record queues delayed messages 20 and 21 one time only. The fast flag
			// is then cleared both locally and in the task list, so they are not sent again.
			if (user.isFast()) {
				sendDelayedMessage(20, (long) delayMs);
				sendDelayedMessage(21, (long) delayMs);
				user.setFast(false);
				App.reorderDatingTaskIsFast(user, false);
			}
			if (user.getJid() != null && !user.getJid().equals("")) {
				// The record is replaced by the copy held in the task list. If no copy exists
				// there, this.user becomes null and the view is not populated.
				this.user = App.getDatingRecordFromTaskList(user.getJid());
				if (this.user != null) {
					showDatingRecord(this.user);
					setIsVisableChatServices(false);
					toggleSceneState(true);
					chatUser = DatingUserConverter.toUser(this.user);
					chatUser.setIsFavorite(this.user.isFavour());
					updateFavoriteButton();
					setActionButtonsEnabled(true);
					if (this.user != null) {
						App.dbUtil.updateFavoiteFromChatmain(
								this.user.getJid(), this.user.getNick(),
								this.user.getImageFileId(), this.user.getAge());
						
						App.dbUtil
								.updateFansFromChatmain(this.user.getJid(),
										this.user.getNick(),
										this.user.getImageFileId(),
										this.user.getAge());
					}
				}
			} else {
				setIsVisableChatServices(false);
				resetDatingView(false);
			}
		}
	}

	private void selectScene(BaseScene baseScene) {
		if (baseScene == null) {
			return;
		}
		try {
			for (BaseScene sceneInfo : allSceneList) {

				if (sceneInfo.getItemId().equals(baseScene.getItemId())) {
					sceneInfo.setSelected(true);
				} else {
					sceneInfo.setSelected(false);
				}
			}
		} catch (Exception e) {
		}
	}

	private synchronized void resetDatingView(boolean needResetScene) {
		// Both branches reduce the record to only its scene and desk. The view widgets are reset
		// only when not in dating mode.
		if (inDatingMode) {
			if (user != null) {
				user = copyRecordSceneAndDesk(user);
			}
		} else {
			if (user != null) {
				user = copyRecordSceneAndDesk(user);
			}

			toLayout.setOnClickListener(null);
			avatarImage.setImageResource(R.drawable.person_center_male);
			fastDatingLayout.setVisibility(View.GONE);
			findViewById(R.id.user_right_info).setVisibility(View.INVISIBLE);
			tagLayout.setVisibility(View.GONE);
			chairLayout.setVisibility(View.GONE);
			setIsVisableChatServices(false);
			resetCanSend();
		}
	}

	/**
	 * 只保留记录中的场景和桌子，两者都有值时才复制
	 */
	private DateRecords copyRecordSceneAndDesk(DateRecords dateRecord) {
		// The result is never null. When either the scene or the desk is blank, both fields stay
		// unset, so a half-filled pair is never copied.
		DateRecords record = new DateRecords();
		if (dateRecord != null) {
			if (TextDateUtils.isNullOrBlankString(dateRecord.getScene())
					|| TextDateUtils.isNullOrBlankString(dateRecord.getDesk())) {
				return record;
			}
			record.setScene(dateRecord.getScene());
			record.setDesk(dateRecord.getDesk());
		}
		return record;
	}

	private void showDatingRecord(DateRecords record) {
		dateRecord = record;
		if (record != null) {
			chairLayout.setVisibility(View.GONE);
			fastDatingLayout.setVisibility(View.GONE);
			findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.VISIBLE);
		}
		nickText.setVisibility(View.VISIBLE);

		findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
		placeholderImage.setVisibility(View.GONE);
		// The record is dereferenced from this point on even though the null check above is
		// optional, so callers must pass a non-null record.
		updateStatusIcon(record.getStatus());
		nickText.setText(record.getNick());
		BrotherTypeUtil.setIcon(record.getBrotherType(), brotherTypeIcon);
		refreshImageVisibility(brotherTypeIcon);
		if(brotherTypeIcon.getVisibility()==View.VISIBLE){
		}
		if (TextUtils.isEmpty(record.getOrgName())) {
			resetTextView(R.id.org_name_tv);
		} else {
			resetTextView(R.id.org_name_tv);
			setTextViewText(R.id.org_name_tv, record.getOrgName());
		}

		try {
			String sexString = record.getSex();
			// The sex field may hold the literal text "null", which is treated as unset. Any value
			// other than "male" shows the girl icon.
			if (sexString != null && !"".equals(sexString)
					&& !"null".equals(sexString)) {
				if (sexString.equals("male")) {
					rightImage.setBackgroundResource(R.drawable.icon_boy);
				} else {
					rightImage.setBackgroundResource(R.drawable.icon_girl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		setHeadImage(record, avatarImage);
		UserTagsUtil.showTags(this, user, tagLayout, true);

		toLayout.setOnClickListener(sideClickListener);
		avatarLayout.setOnClickListener(sideClickListener);

		String isFriend = record.getIsfriend();
		// Non-friends get the shield prompt, sent as message 603 after delayMs, and only when both
		// stranger-shield settings are on.
		if (TextDateUtils.isBlank(isFriend) || isFriend.equals("false")) {
			boolean strangerShowShield = App.sysSettings.isStrangerShowShield();
			boolean isShield = App.sysSettings.isShield();
			if (strangerShowShield && isShield) {
				mHandler.sendEmptyMessageDelayed(603, delayMs);
			}
		}
	}

	/**
	 * 获取屏幕的宽度和高度
	 */
	private int[] getScreenSize(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return new int[] {
				windowManager.getDefaultDisplay().getWidth(),
				windowManager.getDefaultDisplay().getHeight() };
	}

	private int dipToPx(Context context, float dip) {
		// For positive dip values the 0.5 rounds to the nearest pixel. For example, 10 dip at
		// density 1.5 gives (int)(15.5) = 15.
		if (dip == 0) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	@Override
	protected void onStop() {
		super.onStop();
		chatVisible = false;
		isLeaving = true;
		sendTypingState(false);
		stopMusic();
		if (chatMsgHelper != null) {
			chatMsgHelper.stopPlay();
		}
	}

	final void stopCurrentScenePlay() {
		if (curScene != null) {
			BaseSceneView view = getSceneView(curScene);
			if (view != null) {
				if (view.isPlay()) {
				}
			}
		}
	}

	@Override
	public void finish() {
		if (menu_item_layout != null) {
			if (menu_item_layout.getChildCount() > 0) {
				menu_item_layout.removeAllViews();
			}
		}

		// Resources are released before super.finish(). Afterwards, a partner with no stored chat
		// history has its dating record deleted, so empty conversations do not stay in the list.
		releaseResources("finish");

		// The love-ball alert flag is set only when that activity is alive, and the alert time is
		// then recorded so the alert is not shown again immediately.
		if (NewThrowBallIndexActivity1.isAlive) {
			if (AccountManager.isShowLoveBallDatingAlert()) {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
				AccountManager.setLoveBallDatingTime();
			} else {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;
			}
		}

		if (AnimationActivity.instance != null) {
			AnimationActivity.instance.finish();
		}
		super.finish();
		if (user != null) {
			int num = App.dbUtil.getChatHistoryRecordMessageListByJid(user
					.getJid());
			if (num == 0) {
				DatingRecordManager dateRecordManager = DatingRecordManager
						.getInstance();
				dateRecordManager.deleteRecord(user);
			}
		}

		if (chatMsgHelper != null) {
			if (chatMsgHelper.totalMsgList != null) {
				chatMsgHelper.totalMsgList.clear();
				chatMsgHelper.totalMsgList = null;
			}
		}

	}
	
	private void clearAdapters() {
		if (adapterlist != null) {
			for (ChangeSceneAdapter changeSceneAdapter : adapterlist) {
				changeSceneAdapter.clear();
			}
		}
	}

	/**
	 * This follows the same cleanup as finish(), but it does not clear chatMsgHelper.totalMsgList.
	 */
	@Override
	public void myNoTranstionFinish() {
		if (menu_item_layout != null) {
			if (menu_item_layout.getChildCount() > 0) {
				menu_item_layout.removeAllViews();
			}
		}

		releaseResources("finish");

		if (NewThrowBallIndexActivity1.isAlive) {
			if (AccountManager.isShowLoveBallDatingAlert()) {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = true;
				AccountManager.setLoveBallDatingTime();
			} else {
				NewThrowBallIndexActivity1.isShowNewFastDatingAlertRequest = false;

			}
		}

		if (AnimationActivity.instance != null) {
			AnimationActivity.instance.finish();
		}
		super.myNoTranstionFinish();
		if (user != null) {
			int num = App.dbUtil.getChatHistoryRecordMessageListByJid(user
					.getJid());
			if (num == 0) {
				DatingRecordManager dateRecordManager = DatingRecordManager
						.getInstance();
				dateRecordManager.deleteRecord(user);
			}
		}
	}

	private void unregisterReceivers() {
		// Receivers that are null or never registered are skipped. Unregister failures are caught
		// one by one so that the rest are still released.
		for (ChatBroadCast receiver : broadcastReceivers) {
			if (receiver == null) {
				continue;
			}
			if (receiver.isregister == false) {
				continue;
			}
			try {
				receiver.unregisterReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			unregisterReceiver(chatReceiver2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private synchronized void onPlaybackState(int itemId, int action) {
		this.currentViewId = itemId;
		android.os.Message msg = downloadHandler.obtainMessage();
		// Action 1 pauses any playback. A send message is then queued only when the bottom layout
		// is the active view and sending is enabled.
		if (action == 1) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			}
			if (currentViewId == bottomLayout.getId()) {
				if (canSend) {
					msg.what = 1;
					msg.arg1 = 2;
					downloadHandler.sendMessage(msg);
				}
			}
		}
	}

	public void setIsVisableChatServices(boolean vis) {
		if (isRecording) {
			chatServicesPanel.startAnimation(alphaAnimation);
			isRecording = false;
		}
	}

	private int readExifRotation(String imagePath) {
		int degree = 0;
		// A null or empty path returns 0. Unreadable EXIF data or any other orientation tag also
		// gives 0 degrees.
		if (imagePath == null || imagePath.length() == 0) {
			return degree;
		}
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (tag) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	private void sendTypingState(boolean isTyping) {
		if (user != null) {
			Intent intent = new Intent(
					Events.ACTION_REQUEST_CHANGE_MY_TYPING_STATE);
			intent.putExtra("jid", user.getFullJid());
			intent.putExtra("state", isTyping);
			sendBroadcast(intent);
		}

		if (isTyping) {
			setIsVisableChatServices(false);
		} else {
			sendButton.setEnabled(true);
		}
	}

	private void sendDelayedMessage(int what, long delayMillis) {
		// Message 19 is never queued. Every other code is wrapped in message 10086, with the code
		// in arg1.
		if (what != MSG_WHAT_NOT_NEED_SEND_NETWORD_DYNAMICS) {
			android.os.Message sendMsg = delayedHandler.obtainMessage(10086);
			sendMsg.arg1 = what;
			delayedHandler.sendMessageDelayed(sendMsg, delayMillis);
		}
	}

	private void sendWaiterCode(int signal) {
		sendWaiterMessageWithJid(signal, null);
	}

	private void sendWaiterMessageWithJid(int signal, String jid) {

		Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
		Message message = new Message();
		// Waiter signals go as type 9 messages to "waiter.mk", with the signal number sent as a
		// string.
		message.setTo("waiter.mk");
		message.setType(9);
		message.setWaiter_msg_type("" + signal);
		message.setJid(jid);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	private void startLoadingTask() {
		new LoadSceneTask(this).execute(new String[] { "" });
	}

	private void saveRefuseHistory(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		App.dbUtil.saveUserRefuseHistory(key, jid);
	}

	private void saveRefuseHistoryForMe(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		App.dbUtil.saveUserRefuseHistory(key, jid);
	}

	/**
	 * 判断是否用户的资料是否是没填完
	 * 
	 * @return 这个人的资料是否没填完
	 */
	final boolean hasIncompleteProfile() {
		User vcard = App.myVcard;
		// The profile counts as incomplete if any one of these is empty: photos, nickname,
		// birthday, constellation, interests or signature.
		return vcard.getPhotos().size() == 0	// 图片
				|| vcard.getNick().length() == 0 // 昵称
				|| vcard.getBirtyday().length() == 0 // 生日
				|| vcard.getConstellations().length() == 0 // 星座
				|| vcard.getInterests().size() == 0 // 标签
				|| vcard.getSignature().length() == 0; // 签名
	}

	private void loadHistoryCounts() {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		animCount = App.dbUtil.getUserHistoryCountByJid(key);
		if (curScene != null) {
			// The per-scene count is read only when the item id is empty, and that empty id is
			// passed as the scene key.
			if (TextUtils.isEmpty(curScene.getItemId())) {
				sceneStage = App.dbUtil.getUserHistoryCountByJidAndScene(key,
						curScene.getItemId());
			}

		}
	}

	private void loadRefuseCount(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		refuseCount = App.dbUtil.getUserRefuseHistory(key, jid);
	}

	private void loadRefuseTotal(String jid) {
		String key = StringEncodeUtils.substringBeforeAt(App.myVcard.getJid());
		refuseHistoryTotal = App.dbUtil.getUserRefuseHistory(key, jid);
	}

	private void startRefreshTask(boolean isFullSync) {
		new SyncTask(this, isFullSync).execute(new String[] { "" });
	}
}
