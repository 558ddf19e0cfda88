package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightHaoCheAnimView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import net.dalrira.BaseScene;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadListener2, BaseSceneView.SceneViewListener {

	public static boolean ISMUSIC = false;
	public static boolean ISFRIST = true; // 是否初次启动播放背景音乐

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
			// Messages of type 0 get menu type 1; all other types get menu type 0.
			if (message.getType() == 0) {
				actionMenuType = 1;
			}else {
				actionMenuType = 0;
			}
			
			selectedMessage = message;
			menuPosition = position;
			showActionMenu();
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}

	private ResizeLayout resizeLayout;
	private ImageView actionIcon;
	private FrameLayout bottomFrame2;
	private LinearLayout bottomLayout2;
	LinearLayout addLayout;

	private ChatLeftDanCheAnimView leftDanCheAnim;
	private ChatLeftHaoCheAnimView leftHaoCheAnim;
	private ChatLeftShengdanXqAnimView leftShengdanAnim;
	private ChatLeftLangmanXqAnimView leftLangmanAnim;
	private ChatRightHaoCheAnimView rightHaoCheAnim;

	private TextView disturbTipView;
	private RelativeLayout rightCarLayout;

	public Handler mHandler;
	LinearLayout harassTipLayout;

	/**
	 * 录音界面
	 **/
	PopupWindow recordPopup;
	LinearLayout recordLayout1;
	LinearLayout recordLayout2;
	LinearLayout recordLayout3;
	ProgressBar recordingProgress;


	/**
	 * 表情片头
	 **/
	ViewPager facePager;
	PageControlView pageControl;
	FaceAdapter faceAdapter;
	LinkedHashMap<Integer, Integer> pageIndexMap;

	/**
	 * 数据
	 **/
	ChatMsgUtil chatMsgHelper;

	private LayoutInflater recordInflater;
	private SmileLayoutInitUtil smileLayoutInitUtil;
	private MediaPlayer mediaPlayer = null;
	private boolean isInputEnabled = true;
	/**
	 * 情景片头
	 **/
	public BaseScene curScene;

	public boolean isEditEmoji = false;
	private View recordView;
	private String mp3Path;
	public DateRecords user = null;

	int animCount = 0;
	int sceneStage = 0;
	private int volumeFrame = 0;
	private int moreOperationType;
	private int delayMs;

	private int randomAnimId; // 多久随机播放一个动画
	private int sceneItemAnimId;// 场景上使用道具变化动画
	private int heartAnimId;
	private int flowerAnimId;
	private boolean harassShown;
	boolean harassDismissed ;
	private boolean dialogShown;
	boolean harassBlocked ;
	private boolean harassLocked;
	boolean isActivityPaused;
	long lastSendTime = 0;
	long lastRecordTime = 0;
	boolean isCancelled;
	private boolean disturbMode;
	private Runnable disturbTimeoutTask;

	NewALAudioRecorderTask audioRecorderTask;


	private void dispatchInitialMessages() {
		// A non-empty jid takes the dating branch with heart and flower animations; otherwise the
		// random idle animation runs. Both play only while fewer than three animations have run.
		if (user != null && user.getJid().length() > 0) {
			if (animCount < 3) {
				sendDelayedMessage(5, delayMs);
				sendDelayedMessage(8, heartAnimId);
				sendDelayedMessage(16, flowerAnimId);
			}

			// Item animations only start at stage 0; item ids "0" to "3" map to message codes 10
			// to 13 and any other id starts none.
			if (sceneStage == 0) {

				if (curScene != null
						&& !TextUtils.isEmpty(curScene.getItemId())) {
					if (curScene.getItemId().equals("0")) {
						sendDelayedMessage(10, sceneItemAnimId);
					} else if (curScene.getItemId().equals("1")) {
						sendDelayedMessage(11, sceneItemAnimId);
					} else if (curScene.getItemId().equals("2")) {
						sendDelayedMessage(12, sceneItemAnimId);
					} else if (curScene.getItemId().equals("3")) {
						sendDelayedMessage(13, sceneItemAnimId);
					}
				}
			}

		} else if (animCount < 3) {
			// nextInt(3) gives 0, 1 or 2; 0 is raised to 1 and the result doubled, so the message
			// code is always 2 or 4, with 2 twice as likely.
			int random = new Random().nextInt(3);
			if (random == 0) {
				random = 1;
			}
			random = 2 * random;
			sendDelayedMessage(1, 0);
			sendDelayedMessage(random, randomAnimId);
			sendDelayedMessage(3, sceneItemAnimId);
		}
	}

	private void updateStatusIcon(int status) {
		int icon = -1;
		if (status != -1) {
			switch (status) {
				case 1:
					icon = R.drawable.state2_online;
					break;

				case 2:
					icon = R.drawable.state2_busy;
					break;

				case 0:
					icon = R.drawable.state2_offline;
					break;

				case 3:
					icon = R.drawable.state2_dnd;
					break;

				default:
					break;
			}
			actionIcon.setBackgroundResource(icon);
		}
	}

	private Message findMsgByFileId(String str) {
		for (Message msg : chatMsgHelper.totalMsgList) {
			if (msg.getFIleId().equals(str)) {
				return msg;
			}
		}
		return null;
	}

	private Message findMsgByType(int type) {
		for (Message msg : chatMsgHelper.totalMsgList) {
			if (msg.getType() == type) {
				return msg;
			}
		}
		return null;
	}

	/**
	 * 显示骚扰提示，msgType 区分不同的判断阶段
	 */
	final void showHarassTip(int msgType) {

		// msgType 0 shows the tip only when blocked and not dismissed. msgType 1 marks the tip as
		// shown afterwards. Any other value locks it, so later type 1 calls hide it.
		if (msgType == 0) {
			if (harassBlocked) {
				if (!harassDismissed) {

					disturbTipView
							.setText(getString(R.string.chatmain_harass_info));

					// Disturb mode replaces the harassment text just set, so the disturb tip wins
					// when both apply.
					if (disturbMode) {
						disturbTipView
								.setText(getString(R.string.string_disturb_tip));
					}
					showTipLayout(harassTipLayout);

					// The tip is hidden again by the timeout task after 5 seconds.
					mHandler.postDelayed(disturbTimeoutTask, 5000);

				} else {
					harassTipLayout.setVisibility(View.GONE);
				}
			}
		} else if (msgType == 1) {
			if (!harassBlocked) {
				if (harassLocked) {
					if (harassTipLayout != null) {
						harassTipLayout.setVisibility(View.GONE);
					}
				} else {
					if (!harassShown) {
						disturbTipView
								.setText(getString(R.string.chatmain_harass_info));
						if (disturbMode) {
							disturbTipView
									.setText(getString(R.string.string_disturb_tip));
						}
						showTipLayout(harassTipLayout);
						mHandler.postDelayed(disturbTimeoutTask, 5000);
					} else {
						harassTipLayout.setVisibility(View.GONE);
					}
				}
			} else {
				harassTipLayout.setVisibility(View.GONE);
			}
			// Set on every type 1 call, whether or not the tip appeared, so the tip shows at most
			// once per type 1 path.
			harassShown = true;

		} else {
			if (!harassBlocked) {
				if (!harassShown) {
					if (!harassLocked) {
						disturbTipView
								.setText(getString(R.string.chatmain_harass_info));
						if (disturbMode) {
							disturbTipView
									.setText(getString(R.string.string_disturb_tip));
						}
						showTipLayout(harassTipLayout);

						mHandler.postDelayed(disturbTimeoutTask, 5000);
					}
				}
			}
			// Locking happens even if nothing was shown, which suppresses the tip on later type 1
			// calls.
			harassLocked = true;
		}
	}

	/**
	 * 录音时音量柱状变换
	 *
	 * @param number 点亮的音量格数
	 */
	final void updateVolumeBars(int number) {
		// The bar row is rebuilt from scratch on each update, so it always holds exactly 8 bars.
		if (bottomLayout2.getChildCount() > 0) {
			bottomLayout2.removeAllViews();
		}
		for (int i = 1; i <= 8; ++i) {
			ImageView imageView = new ImageView(getApplicationContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(lp);
			bottomLayout2.addView(imageView);
			// Bars 1 through number are lit; number 0 lights none and anything from 8 up lights
			// all.
			if (i <= number) {
				imageView
						.setBackgroundResource(R.drawable.chat_speak_volume1);
			} else {
				imageView
						.setBackgroundResource(R.drawable.chat_speak_volume2);
			}
		}
		advanceVolumeFrame();
	}

	private void advanceVolumeFrame() {
		// The frame counter cycles 0 to 9, then wraps to 0.
		if (volumeFrame <= 8) {
			volumeFrame++;
		} else {
			volumeFrame = 0;
		}
		android.os.Message msg = mHandler.obtainMessage();
		msg.arg1 = volumeFrame;
		msg.what = 2;
	}

	final boolean isDialogShown() {
		return dialogShown;
	}

	final void playBgmIfEnabled() {
		// Music plays only when the system setting, the static flag and input enabling all allow
		// it.
		if (App.sysSettings.isBgmOn() && ChatMain.ISMUSIC && isInputEnabled) {
			playMusic();
		}
	}

	/**
	 * 显示更多操作
	 */
	final void showMoreOperationDialog() {

		String[] items;
		// A non-blank jid means an active date, which selects operation type 0; otherwise type 1
		// needs a pending dating task and type 2 covers the rest.
		if (user != null && !TextDateUtils.isNullOrBlankString(user.getJid())) {
			items = new String[]{getString(R.string.string_over_current_date),
					getString(R.string.string_over_all_date),
					getString(R.string.string_report_user),
					getString(R.string.string_cancel),};
			moreOperationType = 0;
		} else {
			if (App.myDatingTask.size() > 0) {
				items = new String[]{getString(R.string.string_over_all_date),
						getString(R.string.string_cancel),};
				moreOperationType = 1;
			} else {
				moreOperationType = 2;
			}
		}
		items = new String[]{getString(R.string.string_report_user),
				getString(R.string.string_cancel),};

		AlertDialogCreator dialog = AlertDialogCreator
				.createNoButtonWithListItemDialog(this, false, items);
		dialog.setCentralButtonName(getString(R.string.dialog_cancel));
		dialog.setTitle(getString(R.string.string_more_operation));
		dialog.setItemClickListener(new ChatReportDialogListener(this));
		dialog.showDialog();

	}



	private boolean isNumeric(String str) {
		// Only ASCII digits pass; an empty string returns true.
		for (int i = str.length(); --i >= 0; ) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57) {
				return false;
			}
		}
		return true;
	}

	public MessageLongClickListener addMsgLongClickListener(Message message,
															View v, int position) {
		MessageLongClickListener messageLongClickListener = new MessageLongClickListener(
				message, v, position);
		return messageLongClickListener;
	}

	public void getMp3Path(Intent data) {
		if (data == null) {
			return;
		} else {
			Uri uri = data.getData();
			if (uri != null) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null); // projection为null时读取所有列
				if (cursor != null) {
					// The path is read from column 1 of the first row; the null projection returns
					// all columns.
					cursor.moveToFirst();
					mp3Path = cursor.getString(1);
					cursor.close();
				} else {
					mp3Path = uri.getPath();
				}
				// An empty path skips playback; resumeBgm runs first so ISMUSIC is true when the
				// new file starts.
				if (!"".equals(mp3Path)) {
					resumeBgm();
					setPlayMp3Music(mp3Path);
				}

			}
		}
	}

	/**
	 * 播放选中的音乐
	 */
	public void setPlayMp3Music(String path) {
		if (mediaPlayer != null) {
			PlazaFragment.stopPlazaAudioPlay();

			// The player is stopped and reset before a new data source, since MediaPlayer rejects
			// setDataSource in other states.
			mediaPlayer.stop();
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(this, Uri.parse(path));
				mediaPlayer.prepare();
				mediaPlayer.setLooping(true);
				// The first start after launch clears ISFRIST; later starts also stop plaza audio
				// so only one source plays.
				if (ChatMain.ISFRIST && ChatMain.ISMUSIC && isInputEnabled) {
					mediaPlayer.start();
					ChatMain.ISFRIST = false;
				} else {
					if (ISMUSIC && isInputEnabled) {
						mediaPlayer.start();
						PlazaFragment.stopPlazaAudioPlay();
					}
				}
			} catch (Exception e) {
				pauseBgm();
				e.printStackTrace();
			}
		}

	}

	public void showDialog(Activity context) {
		String[] items = null;
		if (ISMUSIC == false) {
			items = new String[] {
					context.getString(R.string.string_select_music_path),
					context.getString(R.string.string_start_music),
					getString(R.string.string_cancel) };

		} else {
			items = new String[] {
					context.getString(R.string.string_select_music_path),
					context.getString(R.string.string_close_music),
					getString(R.string.string_cancel) };
		}

		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(context, true, false,
					null, items);
			dialog.setPostiveButtonName(context
					.getString(R.string.dialog_cancel));
			dialog.setPostiveButtonListener(new ChatDismissClickListener(this,
					dialog));
			dialog.setItemListener(new ChatOptionDismissListener(this, dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator
					.createNoButtonWithListItemDialog(this, false, items);
			dialog.setCentralButtonName(getString(R.string.dialog_cancel));
			dialog.setItemClickListener(new ChatOptionDialogCallback(this,
					dialog));
			dialog.showDialog();
		}

	}

	final void handleMusicMenuItem(int which) {
		switch (which) {
			case 0: {
				getMusic();
			}
			break;
			case 1: {
				// Item 1 toggles music and then persists the settings changed by resumeBgm or
				// pauseBgm.
				if (ISMUSIC == false) {
					resumeBgm();
				} else {
					pauseBgm();
				}
				AccountManager.saveSystemSettings(App.sysSettings);
			}
			break;
		}
	}

	private void pauseBgm() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// The flag and the saved setting are cleared even when no player exists.
		ISMUSIC = false;
		App.sysSettings.setBgmState(ISMUSIC);
	}

	private void resumeBgm() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		ISMUSIC = true;
		App.sysSettings.setBgmState(ISMUSIC);
		// Starting music stops chat voice playback and plaza audio so they do not overlap.
		if (chatMsgHelper != null) {
			chatMsgHelper.stopPlay();
		}
		PlazaFragment.stopPlazaAudioPlay();
	}

	public void getMusic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("audio/mp3"); // 选择音频
		// Request code 99 marks the picked audio result.
		startActivityForResult(
				Intent.createChooser(intent, "\u9009\u62e9\u94c3\u58f0"), 99);
	}

	/**
	 * 加载普通表情包
	 */
	private void initSmileLayout(List<View> arrayList) {
		smileLayoutInitUtil = new SmileLayoutInitUtil(arrayList);
		smileLayoutInitUtil.setSmilecallback(new ChatSmileCallBack(this));
	}

	/**
	 * 加载默认表情包
	 */
	private void initDefaultFaceLayout(LinearLayout scrollLayout) {
		// Message 40 is posted before the emoji state is reset and the layout replaced.
		View v = App.layoutinflater.inflate(R.layout.chat_face_gridview, null);

		android.os.Message msg = mHandler.obtainMessage();
		msg.what = 40;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		scrollLayout.removeAllViews();
		scrollLayout.addView(v);
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollLayout.setLayoutParams(layoutParams);
		MyGiftScrollLayout gridLayout = (MyGiftScrollLayout) v
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControlView = (PageControlView) v
				.findViewById(R.id.chat_scene_pageControl);

		ArrayList<ChatFace> faces = App.dbUtil.getAllChatFace();
		int num = 8;
		// 文本表情的总页数
		int pageNum = (int) Math.ceil(faces.size() / (double) num);

		ArrayList<ChatFaceAdapter> adapters = new ArrayList<ChatFaceAdapter>();
		for (int i = 0; i < pageNum; i++) {
			GridView gridview = new GridView(this);
			ChatFaceAdapter adapter = new ChatFaceAdapter(this, faces, i, num);
			adapter.setRecyleTag("ChatMain");
			adapters.add(adapter);
			gridview.setAdapter(adapter);
			gridview.setNumColumns(4);
			gridview.setCacheColorHint(0);
			gridview.setSelector(R.drawable.base_dialog_bg);
			gridview.setVerticalSpacing(5);
			gridview.setHorizontalSpacing(5);
			gridview.setOnItemClickListener(new ChatFaceItemClickListener(this,
					adapter));
			Page page = new Page();
			page.curIndex = i;
			page.num = num;
			page.maxNum = pageNum;
			gridview.setTag(page);
			// Plain smiley pages are appended to the pager list in page order, so they take the
			// lowest indexes.
			faceAdapter.views.add(gridview);
		}

		pageControlView.setPageNum(num);
		pageControlView.bindScrollLayout(gridLayout);

		// 判断是显示PageControl图标
		if (faces != null && faces.size() > 0) {
			pageControlView.setVisibility(View.VISIBLE);
			gridLayout.setVisibility(View.VISIBLE);
		} else {
			pageControlView.setVisibility(View.GONE);
			gridLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 加载gif表情包
	 */
	private int initEmotionPackageLayout(LinearLayout layout,
										 EmotionPackage pack) {
		View v = App.layoutinflater.inflate(R.layout.chat_face_gridview, null);
		View nodataView = (View) v.findViewById(R.id.nodata);
		View showFaceView = (View) v.findViewById(R.id.show_face);
		View downloadView = (View) v.findViewById(R.id.download);
		NetworkedCacheableImageView maxFaceView = (NetworkedCacheableImageView) v
				.findViewById(R.id.max_face);
		TextView faceNameView = (TextView) v.findViewById(R.id.face_name);
		TextView descView = (TextView) v.findViewById(R.id.desc);
		descView.setText(pack.getDescription());

		if (!TextDateUtils.isNullOrBlankString(pack.getMaxFaceId())) {
			maxFaceView.loadImage(App.getBareFileId(pack.getMaxFaceId()), false, 0,
					"", false, false);
		}
		faceNameView.setText(pack.getName());
		// 表情下载
		downloadView.setOnClickListener(new PropsDownloadClickListener(this,
				pack, layout));

		android.os.Message msg = mHandler.obtainMessage();
		msg.what = 40;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		layout.removeAllViews();
		// Returned page count; stays 1 when the package has no emojis.
		int pageNum = 1;
		// A package with no emojis adds only the info view as a single page and returns 1; the
		// view is added to the pager but not to the layout.
		if (pack.getEmojis() == null || pack.getEmojis().size() == 0) {
			showFaceView.setVisibility(View.GONE);
			nodataView.setVisibility(View.VISIBLE);
			faceAdapter.views.add(v);
		} else {
			showFaceView.setVisibility(View.VISIBLE);
			nodataView.setVisibility(View.GONE);
			layout.addView(v);
			ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			MyGiftScrollLayout gridLayout = (MyGiftScrollLayout) v
					.findViewById(R.id.chat_scene_scrolllayout);
			PageControlView pageControlView = (PageControlView) v
					.findViewById(R.id.chat_scene_pageControl);
			ArrayList<ChatFace> faces = buildFaceList(pack);

			int num = 8;
			// 文本表情的总页数
			pageNum = (int) Math.ceil(faces.size() / (double) num);
			GifFaceAdapter adapter;
			GridView gridview;
			for (int i = 0; i < pageNum; i++) {
				gridview = new GridView(this);
				adapter = new GifFaceAdapter(this, faces, i, num);
				adapter.setRecyleTag("ChatMain");

				gridview.setAdapter(adapter);
				gridview.setNumColumns(4);
				gridview.setCacheColorHint(0);
				gridview.setSelector(R.drawable.base_dialog_bg);
				gridview.setVerticalSpacing(5);
				gridview.setHorizontalSpacing(5);
				gridview.setOnItemClickListener(new GifFaceItemClickListener(
						this, adapter));
				Page page = new Page();
				page.curIndex = i;
				page.num = num;
				page.maxNum = pageNum;
				gridview.setTag(page);
				// On the first pager item the grids go at the end; otherwise they are inserted
				// right after the current item, in order, and the page index map is rebuilt after
				// each insert.
				if (facePager.getCurrentItem() == 0) {
					faceAdapter.views.add(gridview);
				} else {
					countEmotionPages(pack);
					faceAdapter.views.add(facePager.getCurrentItem() + i,
							gridview);
					computePageIndexes();
				}
			}

			pageControlView.setPageNum(num);
			pageControlView.bindScrollLayout(gridLayout);

			// 判断是显示PageControl图标
			if (faces != null && faces.size() > 0) {
				pageControlView.setVisibility(View.VISIBLE);
				gridLayout.setVisibility(View.VISIBLE);
			} else {
				pageControlView.setVisibility(View.GONE);
				gridLayout.setVisibility(View.GONE);
			}
			faceAdapter.notifyDataSetChanged();
			try {
				// The current page's tag drives the page indicator; any failure here is only
				// logged, so a bad tag or index leaves the indicator as it was.
				Page page = (Page) faceAdapter.views.get(
						facePager.getCurrentItem()).getTag();
				// 文本表情页数的控制
				pageControl.updatePage(page.curIndex, page.num,
						page.maxNum);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}// end 判断是否有数据
		return pageNum;
	}

	private int countEmotionPages(EmotionPackage ep) {
		int pageNum = 1;
		// An empty or null emoji list still counts as one page, matching the single "no data" view
		// added for such a package.
		if (ep.getEmojis() == null || ep.getEmojis().size() == 0) {

		} else {
			ArrayList<ChatFace> faces = buildFaceList(ep);
			// Page count for one package uses the same 8 faces per page as the layout code, so the
			// index map stays in step with the grids added.
			pageNum = (int) Math.ceil(faces.size() / (double) 8);
		}
		return pageNum;
	}

	void computePageIndexes() {
		int index = 1;
		// Counting starts after the plain smiley pages, which always come first in the pager.
		int sum = smileLayoutInitUtil.getPageNum();
		Map<String, EmotionPackage> cache = EmotionManager.getInstance(this)
				.getAllEmtionPackage();
		Set<String> keys = cache.keySet();
		for (String key : keys) {
			// Each key maps to the first pager index of that package. With 2 smiley pages and
			// packages of 9 and 3 faces, the map holds 1→2, 2→4, 3→5; the final entry is the total
			// page count.
			pageIndexMap.put(index++, sum);
			sum += countEmotionPages(cache.get(key));
		}
		pageIndexMap.put(index, sum);
	}

	private ArrayList<ChatFace> buildFaceList(EmotionPackage pack) {
		ArrayList<ChatFace> faces = new ArrayList<ChatFace>();
		ChatFace f;
		// Each emoji becomes a ChatFace whose file id is the emoji name and whose name is the
		// package id; the add runs at the end of each pass, so every built face is added.
		for (Iterator iterator = pack.getEmojis().iterator(); iterator.hasNext(); faces
				.add(f)) {
			ChatEmoji emoji = (ChatEmoji) iterator.next();
			f = new ChatFace();
			f.setFileid(emoji.getName());
			f.setName(pack.getPackageId());
			f.setCover(emoji.getCover());
		}

		return faces;
	}

	public void startAacRecord(String savePath) {

		audioRecorderTask = new NewALAudioRecorderTask(this,
				60 * 1000, savePath, "");
		audioRecorderTask.start(new RecordCallback());
	}

	public void stopAacRecord() {
		if (audioRecorderTask != null) {
			audioRecorderTask.stop();
		}
	}

	final boolean isRecordPopupShowing() {
		// False when the popup was never created.
		return recordPopup != null && recordPopup.isShowing();
	}

	@Override
	public void handleUiErrorEventForRecordAudio() {
		// After the base handling, any recording in progress is stopped before the error toast.
		super.handleUiErrorEventForRecordAudio();
		stopAacRecord();
		ToastUtil.getInstance().showCenterToast(
				getString(R.string.TxtRecordAudioError));
	}


	/**
	 * 录音
	 */
	public void showRecordPopWindow() {
		recordInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		recordView = recordInflater.inflate(R.layout.chat_record_layout, null);
		recordPopup = new PopupWindow(recordView, LinearLayout.LayoutParams.MATCH_PARENT,   LinearLayout.LayoutParams.MATCH_PARENT);

		// The popup covers the whole window and is not focusable or dismissed by outside touches,
		// so recording is only ended by the app.
		recordPopup.showAtLocation(resizeLayout, Gravity.CENTER, 0, 0);
		recordPopup.showAsDropDown(recordView);
		recordPopup.setFocusable(false);
		recordPopup.setOutsideTouchable(false);
		recordPopup.setBackgroundDrawable(new ColorDrawable(00000));
		recordPopup.setAnimationStyle(R.style.PopupAnimation);
		recordLayout1 = (LinearLayout) recordView
				.findViewById(R.id.record_layout1);
		recordLayout2 = (LinearLayout) recordView
				.findViewById(R.id.record_layout2);
		recordLayout3 = (LinearLayout) recordView
				.findViewById(R.id.record_layout3);
		recordingProgress = (ProgressBar) recordView
				.findViewById(R.id.recording_beat);

	}

}
