package com.elvavan.cnmeach.module.chat;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.alutils.download.DownloadTaskManager;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.ScenePaddy;
import com.elvavan.cnmeach.common.view.SceneRoom;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import net.dalrira.BaseScene;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.calnovan.ALXmppEvent;

public class ChatMain extends TitleBarActivity implements DownloadListener2,
		BaseSceneView.SceneViewListener {


	public static ChatMain instance;

	public static Gifts tmpGift;

	public static boolean isClearAllBmCache = true;

	public static boolean isGoToCateGoryAc = false; // 静态变量
	public static boolean isNeedShowDialog844 = false;
	public static boolean isFromeGoryAc844 = false;

	PetShowFragment petFragment;
	PetShowFragment myPetFragment;

	private RelativeLayout speakLayout;
	private RelativeLayout bottomLayout;
	private ResizeLayout chatServicesPanel;
	RelativeLayout fastDatingLayout;
	EditText inputEditText;

	private ImageView bottomLeftImage;
	private ImageView rightImage;
	private ImageView actionIcon;
	private ImageView bottomImage;
	private ImageView centerImage;
	private ImageView cornerImage;

	private SmileLayoutInitUtil smileLayoutInitUtil;

	private ImageView extraImageA;
	private ImageView extraImageB;
	private NetworkedCacheableImageView avatarImage;

	private ChatReceiver chatReceiver;

	private String evaluateText;
	private Button sendButton;
	private ImageView guanzhuImage;
	ImageView addImage;
	private ImageView chatButtonIcon;
	private ImageView extraImageC;
	ImageView quickWordImage;

	ChatMsgUtil chatMsgHelper;

	private RestaurantScene restaurantScene;
	private HotelScene hotelScene;
	private SceneRoom roomScene;
	private Listen replyAlarmListener;
	private RelativeLayout chatSendGiftLayout;

	Bitmap pendingBitmap;

	private ScenePaddy paddyScene;

	AutoBgButton sendButton2;

	private View animatedViewA;
	private View animatedViewB;

	private Listen eventListener;

	NewALAudioRecorderTask audioRecorderTask;

	public ImageView iv_main_layout;

	FaceAdapter faceAdapter;

	ScrollIndicatorView indicatorView;

	Message selectedMessage = null;

	private MediaPlayer mediaPlayer = null;

	private boolean isLeaving = false;
	private boolean isPreciousGift = false;
	boolean isShowingSmileys = false;
	boolean isShowingMoreFun = false;
	boolean inDatingMode = false;
	public boolean isEditEmoji = false;
	public DateRecords user = null;
	boolean autoGreetEnabled = true;
	private boolean isReleased = false;

	private boolean isEnterInitDone = false;

	int guardTaskType;
	private int sceneItemAnimId;
	private int randomAnimId;

	public DateRecords tmpCustomSceneUser;

	public ChatAddMenuController moreFun;

	boolean stateFlag;

	public ArrayList<BaseScene> allSceneList;
	public String tempSceneId;

	int giftPrice;

	private boolean hasResumed;

	public Handler mHandler;

	DateRecords pendingRecords;

	private Handler delayedHandler;

	boolean statusFlag;

	public class MessageLongClickListener implements View.OnLongClickListener {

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

			// A message of type 0 gets menu type 1 and every other type gets 0. Returning false
			// leaves the long press unconsumed.
			if (message.getType() == 0) {
				ChatMain.this.actionMenuType = 1;
			} else {
				ChatMain.this.actionMenuType = 0;
			}
			ChatMain.this.selectedMessage = message;
			ChatMain.this.menuPosition = position;
			ChatMain.this.showActionMenu();
			return false;
		}

	}

	@Override
	public void handleShareUnlock(ALXmppEvent event) {
		super.handleShareUnlock(event);
		// On a successful unlock, every non-dynamic scene is marked purchased in memory and in the
		// database. The scene matching tempSceneId also updates the custom scene of
		// tmpCustomSceneUser. When tempSceneId is blank, nothing is marked and the grid is just
		// refreshed.
		if (event.getResponseCode() == 0) {
			requestDatingScene();
			if (!TextDateUtils.isNullOrBlankString(tempSceneId)) {
				for (int i = 0; i < allSceneList.size(); i++) {
					if (allSceneList.get(i).getDynamic() == 0) {
						allSceneList.get(i).setPurchased(1);
						App.dbUtil.updateDatingScene(allSceneList.get(i)
								.getItemId());
						if (allSceneList.get(i).getItemId()
								.equals(tempSceneId)) {
							allSceneList.get(i).setPurchased(1);
							App.updateDatingCustomScene(tmpCustomSceneUser,
									tempSceneId);
						}
					}
				}
			}
			moreFun.showSceneGrid();
		}
	}

	/**
	 * The price is parsed only when it is a non-blank number; otherwise giftPrice keeps the value
	 * from the previous gift, and that older value is what the balance check below uses.
	 */
	public void showSendGiftDialog(Gifts gift) {
		isPreciousGift = false;
		String pricetemp = gift.getPriceOf(App.myVcard);
		if (!TextDateUtils.isNullOrBlankString(pricetemp)
				&& isNumeric(pricetemp)) {
			this.giftPrice = Integer.parseInt(pricetemp);
		}
		if (!TextDateUtils.isNullOrBlankString(gift.getPrecious())) {
			if (gift.getPrecious().equals("true")) {
				isPreciousGift = true;
			}
		}
		if (App.isNetAviable() && App.isLogined()) {
			if (GoldBalanceUtil.hasEnoughAssets(giftPrice)) {
				// A current user with a non-empty jid is required to send; otherwise only a toast
				// is shown. With too little balance the fail dialog opens instead, and nothing at
				// all happens when offline or logged out.
				if (user == null || user.getJid() == null
						|| user.getJid().equals("")) {
					Toast.makeText(ChatMain.this,
							R.string.chat_main_sendgift_faill_noman_tips,
							Toast.LENGTH_SHORT).show();
				} else {
					// Message 43 is the same one the back key sends to close the smiley or emoji
					// panel. Auto greeting is turned off once a gift is sent.
					android.os.Message msg = mHandler.obtainMessage();
					msg.what = 43;
					mHandler.sendMessage(msg);
					autoGreetEnabled = false;
					Intent intent = new Intent();
					intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
					intent.putExtra("id", gift.getId());
					intent.putExtra("jid", user.getJid());
					intent.putExtra("notice", isPreciousGift);
					sendBroadcast(intent);
					tmpGift = gift;
					UmengUtils.onEvent(
							ChatMain.this,
							"SEND_GIFT",
							new String[] { "礼物ID", "是否免费", "是否全站通告" },
							new String[] {
									gift.getId(),
									"free".equals(gift.getType()) ? "是" : "否",
									isPreciousGift ? "是" : "否" });
				}
			} else {
				showGiftFailDialog(gift);
			}
		}
	}

	private void playGiftAnimation(Gifts gift) {
		Intent intent = new Intent(this, AnimationActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("gift", gift);
		startActivityForResult(intent, 4);
		isGoToCateGoryAc = false;
	}

	@Override
	protected void onResume() {
		initRoomInfoView((View) findViewById(R.id.chat_room_infomation));
		super.onResume();
		// isEnterInitDone makes initOnFirstResume run once per instance, not on every resume.
		if (!hasResumed) {
			hasResumed = true;
		}
		isLeaving = false;

		if (!isEnterInitDone) {
			isEnterInitDone = true;
			initOnFirstResume();
		}

		playBgmIfEnabled();

		// 注册广播接收
		if (chatReceiver == null) {
			chatReceiver = new ChatReceiver(this);
		}
		if (!chatReceiver.isregister) {
			chatReceiver.registerReceiver();
		}
		resumeSceneView();

		loadGuardTip();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopMusic();
		if (chatMsgHelper != null) {
			chatMsgHelper.stopPlay();
		}
		stopCurrentScenePlay();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(cachedBitmaps);
	}

	@Override
	protected void onDestroy() {
		destroyBitmapDrawable();
		releaseResources("onDestroy");
		super.onDestroy();
		avatarImage = null;
		user = null;

		recycleBitmap(bottomLeftImage);
		recycleBitmap(rightImage);
		recycleBitmap(actionIcon);
		recycleBitmap(bottomImage);
		recycleBitmap(centerImage);
		recycleBitmap(extraImageC);
		recycleBitmap(cornerImage);
		recycleBitmap(extraImageA);
		recycleBitmap(extraImageB);
		if (animatedViewA != null) {
			animatedViewA.clearAnimation();
			animatedViewA.setVisibility(View.GONE);
			animatedViewA = null;
		}
		if (animatedViewB != null) {
			animatedViewB.clearAnimation();
			animatedViewB.setVisibility(View.GONE);
			animatedViewB = null;
		}
		if (chatMsgHelper != null) {
			chatMsgHelper.showMoneyLimitIndex = 0;
			if (null != chatMsgHelper.limitMsgList) {
				chatMsgHelper.limitMsgList.clear();
			}
			chatMsgHelper.limitHandler.removeMessages(1);

			App.layout_limit_money = null;
			chatMsgHelper.limitHandler = null;
		}

		if (eventListener != null) {
			AlarmManager.getInstance().unRegister(eventListener);
		}
		if (replyAlarmListener != null) {
			AlarmManager.getInstance().unRegister(replyAlarmListener);
		}

		isClearAllBmCache = true;

		// The four scene views are dereferenced without null checks, so they must have been
		// created before the activity is destroyed.
		restaurantScene.clear();
		hotelScene.clear();
		paddyScene.clear();
		roomScene.clear();
		// The global download manager's listener is detached so that it no longer calls back into
		// this destroyed activity.
		DownloadTaskManager.getInstance()
				.setDownloadListener((DownloadListener2) null);

		clearAdapters();
	}

	/**
	 * The chat helper is cleared only when called with "onDestroy". The isReleased flag makes the
	 * receiver, handler and media-player teardown run at most once, even when this is called
	 * again.
	 */
	private void releaseResources(String source) {
		if ("onDestroy".equals(source)) {
			if (null != chatMsgHelper) {
				chatMsgHelper.clear();
				chatMsgHelper.clearSendMessageCache();
				chatMsgHelper.showMoneyLimitIndex = 0;
				if (null != chatMsgHelper.limitMsgList) {
					chatMsgHelper.limitMsgList.clear();
				}
				chatMsgHelper.limitHandler.removeMessages(1);

				App.layout_limit_money = null;
				chatMsgHelper.limitHandler = null;
			}
			chatMsgHelper = null;
		}

		if(audioRecorderTask != null){
			audioRecorderTask.release();
		}
		
		if (!isReleased) {
			isReleased = true;
			try {
				// instance is cleared first so that nothing reaches this activity through the
				// static field while it is being torn down.
				instance = null;

				delayedHandler.removeMessages(10086);
				// This flag is raised around the unregistering and cleared again afterwards. Each
				// unregister call has its own try block, so one failure does not skip the other or
				// the player release.
				App.isUICancelEnterChatroomRequest = true;
				try {
					unregisterReceivers();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					chatReceiver.unregisterReceiver();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}

				App.isUICancelEnterChatroomRequest = false;


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 宠物站起
	final void standUpPets() {
		if (petFragment != null)
			petFragment.standUp();
		if (myPetFragment != null)
			myPetFragment.standUp();
	}

	// 宠物趴下
	final void grovelPets() {
		if (petFragment != null)
			petFragment.grovel();
		if (myPetFragment != null)
			myPetFragment.grovel();
	}

	/**
	 * Picks an index from 1 to range: 6 by default, or 3 when type is "2". Nothing is sent for a
	 * blank type.
	 */
	private void sendRandomSmile(String type) {
		int range = 6;
		if (!TextDateUtils.isBlank(type)) {
			if (!type.equals("1") && type.equals("2")) {
				range = 3;
			}
			Random random = new Random();
			int index = Math.abs(random.nextInt(Math.abs(random.nextInt() + 1)))
					% range + 1;
			sendGameInvite(type, "" + index);
		}
	}

	/**
	 * 设置输入框模式（发生文字，表情，图片）
	 * 
	 * @param mode
	 *            变量。
	 */
	private void setInputMode(int mode) {
		// 100 is the text mode: the send button is shown only when the box has text, otherwise the
		// add button is shown. 101 is the voice mode, with the speak area visible. 102 shows the
		// text area but does not change sendButton2 or addImage.
		switch (mode) {
		case 100:
			chatButtonIcon.setVisibility(View.VISIBLE);
			guanzhuImage.setVisibility(View.GONE);
			if (!TextDateUtils.isNullOrBlankString(inputEditText.getText()
					.toString())) {
				sendButton2.setVisibility(View.VISIBLE);
				addImage.setVisibility(View.INVISIBLE);
			} else {
				sendButton2.setVisibility(View.GONE);
				addImage.setVisibility(View.VISIBLE);
			}
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		case 101:
			chatButtonIcon.setVisibility(View.GONE);
			guanzhuImage.setVisibility(View.VISIBLE);
			sendButton2.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			addImage.setVisibility(View.VISIBLE);
			findViewById(R.id.speak_framelayout).setVisibility(View.VISIBLE);
			findViewById(R.id.chat_button).setVisibility(View.INVISIBLE);
			break;
		case 102:
			chatButtonIcon.setVisibility(View.VISIBLE);
			guanzhuImage.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			findViewById(R.id.speak_framelayout).setVisibility(View.GONE);
			findViewById(R.id.chat_button).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏软键盘并停止输入状态
	 */
	final void hideSoftInput() {
		// Hiding the keyboard also sends the stop-typing state and turns off the bitmap cache
		// under the "ChatMain" tag.
		App.imm.hideSoftInputFromWindow(addImage.getWindowToken(), 0);
		sendTypingState(false);
		App.getApplication(this).getBitmapCache()
				.setCacheEnabled(false, "ChatMain");
	}

	// 处理特殊按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		boolean isConsumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回键
			if (isShowingSmileys || isShowingMoreFun || isEditEmoji) {
				android.os.Message msg = mHandler.obtainMessage();
				if (isShowingSmileys) {
					msg.what = 43;
				} else if (isEditEmoji) {
					msg.what = 43;
				} else if (isShowingMoreFun) {
					msg.what = 42;
				}
				mHandler.sendMessage(msg);
				isConsumed = true;
			} else {
				isConsumed = super.onKeyDown(keyCode, event);
			}
			break;
		// The volume keys always change the music stream and are consumed here, so they never
		// reach the default handling.
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			isConsumed = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			isConsumed = true;
			break;
		default:
			isConsumed = super.onKeyDown(keyCode, event);
			break;
		}
		return isConsumed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (App.isNetAviable()) {
				speakLayout.setVisibility(View.VISIBLE);
				// data is read without a null check, so request 1 expects a result intent on every
				// return.
				String word = data.getStringExtra("text");
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = word;
				mHandler.sendMessage(msg);
				// 发送停止输入标志
				sendTypingState(false);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				PhotoResizeThread photoResizeThread = new PhotoResizeThread(
						this, data);
				photoResizeThread.start();

			}
		} else if (requestCode == 3 || requestCode == 103) {
			if (resultCode == RESULT_OK && data != null) {
				boolean canRun = true;

				if (!App.isNetAviable()) {
					canRun = false;
				}

				Uri fileUri = data.getData();

				if (null == fileUri) {
					canRun = false;
				}

				if (canRun) {
					String imagePath = null;

					if (FileUtil.getFilePathByUri(fileUri) != null) {
						imagePath = FileUtil.getFilePathByUri(fileUri);
					} else {
						imagePath = fileUri.getPath();
					}

					File imageFile = FileUtil.getFileByPath(imagePath);

					if (imageFile != null && imageFile.length() > 0) {
						if (FileUtil.getMIMEType(imageFile).endsWith("image/*")) {// 是图片格式

							File store = new File(App.IMAGE_PATH + "/");
							if (!store.exists()) {
								store.mkdirs();
							}

							// The file name is the current time in milliseconds times two, so each
							// pick gets a new name and the exists() check below normally passes.
							File infoFile = new File(App.IMAGE_PATH + "/"
									+ System.currentTimeMillis() * 2L);


							// Target size for resizing. Images smaller than 480x640 pass 0x0,
							// which keeps their own size. Wide images are fitted to 640x480. All
							// others are fitted to 480 wide by 640 high.
							int outputY = 640;
							boolean isWideImage = BitmapUtil.isBitmapWidthGreaterThanHeight(imagePath);
							int outputX;
							if (BitmapUtil.isBitmapSmallerThanRequest(imagePath,
									480, 640)) {
								outputY = 0;
								outputX = 0;
							} else if (isWideImage) {// 宽图
								outputX = 640;
								outputY = 480;
							} else {
								outputX = 480;
							}

							Bitmap bitmap = BitmapUtil.getResizeBitmap(imagePath, outputX, outputY);
							if(null != bitmap){


								// The EXIF rotation is applied only to the full-size copy written
								// here, before the bitmap is reused for the thumbnail.
								if (!infoFile.exists()) {
									// 检查照片的旋转方向
									int readExifRotate = readExifRotation(imagePath);
									if (readExifRotate != 0) {
										Matrix matrix = new Matrix();
										matrix.preRotate(readExifRotate);
										bitmap = Bitmap.createBitmap(bitmap, 0, 0,
												bitmap.getWidth(),
												bitmap.getHeight(), matrix, true);

									}
									BitmapUtil.compressBitmap(this, bitmap,
											Uri.fromFile(infoFile));
								}

								// 计算相册缩略图
								int thumbMaxLength = 80;

								if (App.screen_width < 480) {
									thumbMaxLength = 60;
								}

								if (bitmap.getHeight() <= thumbMaxLength) {
									thumbMaxLength = bitmap.getHeight();
								}

								if (bitmap.getHeight() > thumbMaxLength) {
									try {

										Matrix matrix = new Matrix();
										matrix.postScale(0.3F, 0.3F); // 长和宽放大缩小的比例
										bitmap = Bitmap
												.createBitmap(bitmap, 0, 0,
														bitmap.getWidth(),
														bitmap.getHeight(),
														matrix, true);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// Request 103 picks a photo as the custom scene background. A copy
								// goes to external storage, all other scenes are hidden, and the
								// choice is saved. Any other request sends the photo in the chat
								// and keeps the thumbnail in pendingBitmap.
								if (requestCode == 103) {
									String slectImagePath = Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/"
											+ System.currentTimeMillis();
									FileUtil.copyFile(infoFile.getAbsolutePath(), slectImagePath);
									goneAllScene();
									BaseScene localScene = new BaseScene();
									localScene.setItemId("fromphoto");
									localScene.setScenceName("photo");
									localScene.setPhoto(slectImagePath);
									localScene.setDynamic(0);
									handleUpdateChecked(localScene);
									ImageLoader.getInstance().displayImage("file:/"
											+ slectImagePath, iv_main_layout);


									moreFun.saveSceneChoice(localScene);
								} else {
									pendingBitmap = bitmap;
									openSendPhoto(infoFile.getAbsolutePath());
								}
							}
						} else {
							ToastHelper.showToast(getString(R.string.string_file_format_error));
						}
					}else{
						ToastHelper.showToast(getString(R.string.string_file_no_exist));
					}

				}
			}
		} else if (requestCode == 4) {
			if (resultCode == RESULT_OK && data != null) {
				Gifts gift = (Gifts) data
						.getSerializableExtra("gift");
			}
		} else if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				if (fastDatingLayout.getVisibility() != View.VISIBLE) {
					inDatingMode = false;
				} else {
					findViewById(R.id.user_right_info).setVisibility(
							View.INVISIBLE);
					Animation kickOrbit = AnimationUtils.loadAnimation(this,
							R.anim.kicked_orbit);
					kickOrbit
							.setAnimationListener(new UserInfoAnimationListener(
									this));
					if (fastDatingLayout.getVisibility() == View.VISIBLE) {
						fastDatingLayout.startAnimation(kickOrbit);
					}
				}
			}
		} else if (requestCode == 6) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The kicked user is published through App.kickUser before finish(). The
					// animation listener is attached afterwards.
					pendingRecords = (DateRecords) data
							.getSerializableExtra("user");
					App.kickUser = pendingRecords;
				}
				finish();
				AnimationUtils.loadAnimation(this, R.anim.kicked_orbit)
				.setAnimationListener(new FinishAnimationListener(this));
			}
		} else if (requestCode == 736) {
			// The quick word is appended to the current text and the cursor is moved to the end of
			// the raw text. The box then switches to mode 102.
			if (resultCode == RESULT_OK && data != null) {
				String word = data.getStringExtra("WORD");
				String text = inputEditText.getText().toString() + word;
				inputEditText.setText(App.smileyUtil.parseSmileys(text));
				inputEditText.setSelection(text.length());
				setInputMode(102);
				quickWordImage.setVisibility(View.GONE);
			}
		} else if (requestCode == 764) {
			sendTypingState(false);
			if (resultCode == RESULT_OK && data != null) {
				String word = data.getStringExtra("WORD");
				android.os.Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = word;
				mHandler.sendMessage(msg);
			}
		} else if (requestCode == 111) {
			if (resultCode == RESULT_OK && data != null) {
				evaluateText = data.getStringExtra("evaluate");
			}
		} else if (requestCode == 99) {
			if (data != null && resultCode == RESULT_OK) {
				try {
					getMp3Path(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 4097) {
			if (data != null && resultCode == RESULT_OK) {
				User to = (User) data.getSerializableExtra("user");
				sendMessageToOther(selectedMessage, to);
			}
		} else if (requestCode == 102) {
			// Without the dialog flag, only isFromeGoryAc844 is set, so the category screen return
			// can be handled later.
			if (isNeedShowDialog844) {
				DialogHelper.show(this);
			} else {
				isFromeGoryAc844 = true;
			}
		} else if (requestCode == 555) {
			if (resultCode == RESULT_OK) {
				chatSendGiftLayout.setVisibility(View.GONE);
			}
		} else {
			// Request codes not listed above go to activityResultListener, if one is set.
			if (activityResultListener != null) {
				activityResultListener.onActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	/**
	 * Builds a type 14 gift message. It is written to the database and the dating task order only
	 * when isGive is true, and it is shown in the window only when jid is the user currently open.
	 * This method returns early when offline, so no gift record is saved then.
	 */
	private synchronized void saveGiftMessage(Gifts gifts, boolean isGive,
			String jid) {
		if (!App.isNetAviable()) {
			return;
		}

		Message msg = new Message();
		// user is dereferenced here before the null check further down, so callers must have a
		// current user set.
		msg.setIsOpenGuard(user.getIsOpenGuard());
		msg.setType(14);
		msg.setGifts(gifts);

		DateRecords record = App.getDatingRecordFromTaskList(jid);

		// With no dating record for jid, the message is marked as displayed. With a record, it
		// counts as displayed only when that record belongs to the user on screen, so gifts for
		// other dates stay unread.
		if (record == null) {// 可能是聊天消息
			msg.setDisplayed(true);
		} else {// 可能是约会消息
			if (user != null && user.getJid().equals(record.getJid())) {// 是当前正在查看的约会消息
				msg.setDisplayed(true);
			} else {
				msg.setDisplayed(false);
			}
		}

		if (record != null && record.getJid() != null
				&& record.getJid().length() > 0) {
			msg.setJid(record.getJid());
			msg.setTo(record.getJid());
			msg.setToNick(record.getNick());
		}

		msg.setFrom(App.myVcard.getJid());
		msg.setFromNick(App.myVcard.getNick());
		msg.setDate(new Date(System.currentTimeMillis()));

		if (isGive) {
			App.reorderDatingTaskByLastMsg(record, msg);
			App.dbUtil.saveDateRecordMessage(msg);
			// The message is saved first so that it has an id; the gift is then linked to it
			// through that id before the gift itself is saved.
			gifts.setMsgId(msg.getMsgId());
			App.dbUtil.saveMyLikeGift(gifts);
		}

		// The message is added to the visible chat only for the open conversation. Gifts to anyone
		// else are stored silently.
		if (jid != null && user != null && user.getJid().equals(jid)) {
			outShowOnChatWin(msg);
		}
	}
}
