/*
 * Plays one full-screen effect, chosen by the Serializable "type" extra, and then closes itself.
 * onCreate binds the views and copies every extra into fields. playAnimation then picks a branch
 * by looking up the type's ordinal in EnumSwitchMaps. Each branch schedules its steps on
 * animationHandler, mostly through helper task and listener classes that call back into the
 * package-private methods here. The page closes through delayed finish tasks, a tap on the root
 * view, the back key, or a result with nothing to show. onDestroy drops pending posts and the egg
 * timeout, unregisters the receivers, and calls AnimationHelper unless "fromPlaza" was set to
 * false.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.animation.AnimationHelper;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;

import net.dalrira.Gifts;
import net.dalrira.GoldEgg;

import java.io.File;
import java.util.Random;

/**
 * 广场、礼物和座驾进场的全屏特效页. 特效由 intent 的 "type" (PalazaAnimationType) 决定, 播完后关闭.
 */
public class NewAnimationActivity extends BaseActivity {

	/** 特效种类, 顺序与 EnumSwitchMaps 的 case 编号一致 */
	public enum PalazaAnimationType {
		TYPE_GIFT_OF_RAIN, TYPE_SHOW_RANK_PEOPLE_IN, TYPE_PLAZA_SHOW_LOTTERY_RESULT, TYPE_PLAZA_MAGIC_I_LOVE_YOU,
		TYPE_PLAZA_MAGIC_LIKE, TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY, TYPE_PLAZA_DROP_SHIT, TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL,
		TYPE_PLAZA_MAGIC_YOUR_BITCH, TYPE_PLAZA_SHOW_UFO_ANIMATION, TYPE_PLAZA_SHOW_RED_PACKAGE_RESULT,
		TYPE_PLAZA_SEND_FLOWER_TWO_RESULT, TYPE_PLAZA_SEND_FLOWER_ONE_RESULT, TYPE_PLAZA_SWORN_COMPLETE,
		TYPE_PLAZA_MAX_COLEBRITY, TYPE_PLAZA_NORMAL_COLEBRITY, TYPE_PLAZA_CAR, TYPE_PLAZA_ORG_MASTER, TYPE_PLAZA_DOWNLOAD,
		TYPE_PLAZA_CAR_UPGRADE, TYPE_PLAZA_SUPER_COLEBRITY, TYPE_PLAZA_VIP_COMEING, TYPE_PLAZA_VIP_NO_ONE_COMEING,
		TYPE_PLAZA_GODDESS_COME, TYPE_PLAZA_NEW_PEOPLE_COME, TYPE_PLAZA_MEILI_COME, TYPE_PLAZA_RICH_PEOPLE_COME,
		TYPE_PLAZA_MERRY_CHRISTMAS_PEOPLE_COME, TYPE_PLAZA_MERRY_CHRISTMAS, TYPE_PLAZA_HAPPY_NEW_YEAR, TYPE_PLAZA_GOLD_ZONE,
		TYPE_PLAZA_GONGXI, TYPE_AWARD_SUCCESS, TYPE_KONGMINGDENG, TYPE_QIXI_COME, TYPE_FLY_PIG, TYPE_FLY_HORSE,
		TYPE_PLAZA_JACKFRUIT, TYPE_PLAZA_SORRY_BOY, TYPE_PLAZA_SORRY_GIRL, TYPE_PLAZA_RICH
	}

	/** 正在显示的特效页, onDestroy 时清空 */
	public static NewAnimationActivity instance;
	/** 要分享的特效截图 */
	public static Bitmap shareBitmap;

	/** 进场横幅停留的时间 */
	private static final long BANNER_DURATION = 4000;
	/** 金蛋等待服务器结果的时间 */
	private static final long EGG_TIMEOUT = 15000;
	/** 红包雨的雨滴个数, ViewHideAnimationListener 数到这个数时出结果 */
	private static final int RAIN_COUNT = 220;
	/** 服务器对砸金蛋请求 (Events.ACTION_REQUEST_GOLDEGG) 的回答, 带 "mGoldEgg" */
	public static final String NOTIFY_GOLDEGG_RESULT = "com.elvavan.cnmeach.NOTIFY_GOLDEGG_RESULT";

	/**
	 * Read from the intent in onCreate; when it is null the activity finishes before anything is
	 * scheduled.
	 */
	PalazaAnimationType animationType;
	/**
	 * Every scheduled step goes through this handler, so onDestroy can cancel all of them in one
	 * call and none runs on a destroyed activity.
	 */
	final Handler animationHandler = new Handler();
	/**
	 * One shared source for drop positions, sideways drift and rise durations.
	 */
	final Random random = new Random();

	ViewGroup animationContainer;
	ViewGroup petContainer;
	View animationLayout;
	View redPackageView;
	ImageView eggView;
	ImageView eggOverlayView;
	ImageView hammerView;
	ImageView hitIconView;
	ImageView shakeView;
	TextView resultText;

	/** 下载完成后按 viewId 播放的动画 */
	String viewId;
	/**
	 * Registered only when the UFO or download animation directory is not on disk yet; it waits
	 * for the download-finished broadcast.
	 */
	BroadcastReceiver viewIdReceiver = new AnimationCompletionReceiver(this);

	String animationName;
	String petInfo;
	String petAnimationId;
	String petAnimationData;

	/** 只有第一次触发时播放音效或发请求 */
	boolean firstTrigger = true;
	int animationEndCount;
	int finishedAnimationCount;

	/**
	 * Comes from the "goldEgg" extra; in case 31 a null egg means only the banner is shown.
	 */
	GoldEgg goldEgg;
	/**
	 * Assigned the same object as goldEgg in onCreate.
	 */
	GoldEgg redPackage;
	boolean eggRequested;
	boolean eggReceived;
	String hitMusicPath;
	String openMusicPath;
	ALMusicPlayer musicPlayer;
	Bitmap openedEggBitmap;
	int shakeCount;
	boolean shakeToggle;
	Animation.AnimationListener shakeAnimationListener;
	/**
	 * Receives message 0 EGG_TIMEOUT ms after the egg appears; onDestroy removes that message.
	 */
	Handler timeoutHandler = new EggHitTimeoutHandler(this);
	BroadcastReceiver goldEggReceiver = new GoldEggReceiver(this);
	/**
	 * This is the same object as goldEggReceiver, so the single unregister in onDestroy covers
	 * both names.
	 */
	BroadcastReceiver hitRedPackageReceiver = goldEggReceiver;

	/**
	 * Comes from the "gold" and "yinbi" extras, defaulting to 0; showRewardResult only prints
	 * values above 0.
	 */
	int rewardGold;
	int rewardSilver;
	String rewardDesc;

	/**
	 * Set before the save thread starts, so a second performAction call does not start another
	 * thread.
	 */
	boolean isSavingBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published first so other screens can reach the running effect. onDestroy clears it only
		// while it still points here, so a newer instance is not wiped.
		instance = this;
		setContentRes(R.layout.new_animation_layout);
		animationContainer = (ViewGroup) findViewById(R.id.animation_container);
		petContainer = (ViewGroup) findViewById(R.id.pet_container);
		animationLayout = findViewById(R.id.animation_layout);
		redPackageView = findViewById(R.id.red_package_view);
		eggView = (ImageView) findViewById(R.id.egg_view);
		eggOverlayView = (ImageView) findViewById(R.id.egg_overlay_view);
		hammerView = (ImageView) findViewById(R.id.hammer_view);
		hitIconView = (ImageView) findViewById(R.id.hit_icon_view);
		// shakeView is the egg view itself, so hiding shakeView hides the egg.
		shakeView = eggView;
		resultText = (TextView) findViewById(R.id.result_text);
		findViewById(R.id.root_view).setOnClickListener(new AnimationFinishClickListener(this));
		// Built once and reused by every shake that onEggHit starts.
		shakeAnimationListener = new SharkAnimationEndListener(this, eggView);

		Intent intent = getIntent();
		animationType = (PalazaAnimationType) intent.getSerializableExtra("type");
		viewId = intent.getStringExtra("fileid");
		animationName = intent.getStringExtra("text");
		petInfo = intent.getStringExtra("user_petid");
		petAnimationId = intent.getStringExtra("pet_fileid");
		goldEgg = (GoldEgg) intent.getSerializableExtra("goldEgg");
		// redPackage and goldEgg refer to the same egg object.
		redPackage = goldEgg;
		rewardGold = intent.getIntExtra("gold", 0);
		rewardSilver = intent.getIntExtra("yinbi", 0);
		rewardDesc = intent.getStringExtra("desc");
		// With no type there is nothing to play; the early return means no post is ever made to
		// animationHandler.
		if (animationType == null) {
			finish();
			return;
		}
		playAnimation();
	}

	@Override
	protected void onDestroy() {
		// A null token makes Handler remove every pending callback and message.
		animationHandler.removeCallbacksAndMessages(null);
		timeoutHandler.removeMessages(0);
		// 没等到结果时接收者还在
		for (BroadcastReceiver receiver : new BroadcastReceiver[] { goldEggReceiver, viewIdReceiver }) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. Each receiver is therefore tried on its own, and a failure on one does
			// not skip the other.
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
		if (instance == this)
			instance = null;
		// The extra defaults to true, so only launches that pass fromPlaza=false skip the
		// AnimationHelper callback.
		if (getIntent().getBooleanExtra("fromPlaza", true))
			AnimationHelper.onAnimationEnd();
	}

	@Override
	public void onBackPressed() {
		// Back only finishes; all cleanup happens in onDestroy.
		finish();
	}

	/** 按特效种类编排各段动画 */
	private void playAnimation() {
		// The case number comes from the EnumSwitchMaps table indexed by ordinal. Any type whose
		// number is not listed below falls to the default banner branch.
		int caseNo = EnumSwitchMaps.$SwitchMap$com$elvavan$cnmeach$module$animation$NewAnimationActivity$PalazaAnimationType[animationType.ordinal()];
		switch (caseNo) {
		case 1: // 红包雨
			redPackageView.setVisibility(View.VISIBLE);
			redPackageView.setOnClickListener(new RedPackageHitClickListener(this));
			// There are 220 drops, each starting 30 ms after the previous one. The last drop
			// starts at 6570 ms and lands at 8070 ms.
			for (int i = 0; i < RAIN_COUNT; i++) {
				ImageView drop = addImage(R.drawable.heart_02);
				// getAnimationHeight(false) is half the screen height, for example 960 on a
				// 1920-pixel screen. Each drop therefore moves from 960 px above its laid-out spot
				// to 960 px below it.
				Animation fall = new TranslateAnimation(0, 0, -getAnimationHeight(false), getAnimationHeight(false));
				fall.setDuration(1500);
				fall.setStartOffset(i * 30L);
				fall.setAnimationListener(new ViewHideAnimationListener(this, drop));
				drop.startAnimation(fall);
			}
			break;
		case 3: // 抽奖结果
		case 11: // 红包结果
		case 33: // 任务奖励
			showRewardResult(true);
			break;
		case 4: // 我爱你: 十颗心依次出现, 全部结束后关闭
		case 6: // 生日快乐
			// Ten hearts stay invisible until their task runs, at 200 ms steps from 0 to 1800 ms.
			// Only the first task is the sound variant that plays petalvoice.
			for (int i = 0; i < 10; i++) {
				ImageView heart = addImage(R.drawable.heart_01);
				heart.setVisibility(View.INVISIBLE);
				Animation anim = riseAnimation();
				anim.setAnimationListener(new ViewHideAnimationListener(this, heart));
				Runnable show = i == 0 ? new ShowViewSoundTask(this, heart, anim, R.raw.petalvoice)
						: new ShowViewAnimationTask(this, heart, anim);
				animationHandler.postDelayed(show, i * 200L);
			}
			// Only birthday (case 6) posts an explicit close, at 5000 ms; case 4 posts no close in
			// this branch.
			if (caseNo == 6)
				animationHandler.postDelayed(new FinishActivityTask2(this), 5000);
			break;
		case 5: // 点赞: 两段心形
		case 12: // 送花
		case 13:
			// Five heart waves run at 0, 400, 800, 1200 and 1600 ms.
			animationHandler.post(new ShowHeartOneTask(this));
			animationHandler.postDelayed(new ShowHeartTwoSoundTaskA(this), 400);
			animationHandler.postDelayed(new ShowHeartTwoSoundTaskB(this), 800);
			animationHandler.postDelayed(new ShowHeartTwoSoundTaskC(this), 1200);
			animationHandler.postDelayed(new ShowHeartTwoSoundTaskD(this), 1600);
			break;
		case 7: // 扔大便
			// The flash image is added immediately and handed to the task that runs 300 ms later;
			// this branch posts no close.
			animationHandler.postDelayed(new ShowZhaAnimationTaskB(this, addImage(R.drawable.flash_16)), 300);
			break;
		case 8: // 节日快乐: 烟花
			// Four firework stages run 500 ms apart, from 0 to 1500 ms.
			animationHandler.post(new FireAnimationRunnableOne(this));
			animationHandler.postDelayed(new FireAnimationRunnableTwo(this), 500);
			animationHandler.postDelayed(new FireAnimationRunnableThree(this), 1000);
			animationHandler.postDelayed(new FireAnimationRunnableFour(this), 1500);
			break;
		case 9: // 你这个坏人
			animationHandler.postDelayed(new ShowZhaAnimationTask(this, addImage(R.drawable.flash_16)), 300);
			animationHandler.postDelayed(new FinishActivityTask3(this), 3000);
			break;
		case 10: // UFO 与下载的动画: 文件到了才播放
		case 19:
			// If the animation directory for viewId already exists, it is checked and played at
			// once. Otherwise a download is requested by broadcast, with the same id sent as both
			// "fileid" and "viewid".
			File dir = com.elvavan.cnmeach.common.util.animation.AnimationUtils.getPetAnimDir(viewId);
			if (dir.isDirectory()) {
				new AnimationLoadTask().execute(new String[] { viewId });
			} else {
				registerReceiver(viewIdReceiver, new IntentFilter(Events.NOTIFY_UI_DOWNLOAD_FINISH));
				Intent download = new Intent(Events.ACTION_DOWNLOAD_ATTACHMENT);
				download.putExtra("fileid", viewId);
				download.putExtra("viewid", viewId);
				sendBroadcast(download);
			}
			// The close is posted at 8000 ms on both paths, so a download that arrives late still
			// ends with the page closing.
			animationHandler.postDelayed(new FinishActivityTask(this), BANNER_DURATION * 2);
			break;
		case 31: // 金蛋; 没有蛋时是金蛋出现前的提示
			if (goldEgg == null) {
				showBanner();
				break;
			}
			// The result receiver is registered before the egg becomes tappable, so an answer is
			// not missed.
			registerReceiver(goldEggReceiver, new IntentFilter(NOTIFY_GOLDEGG_RESULT));
			eggView.setVisibility(View.VISIBLE);
			eggView.setOnClickListener(new EggHitClickListener(this));
			int[] frames = new int[] { R.drawable.flash_16 };
			animationHandler.post(new HeightAnimatorTaskOne(this, frames));
			// The same one-frame list is used for the height move and for the reset 600 ms later.
			animationHandler.postDelayed(new ResetHeightTaskOne(this, frames), 600);
			// Unless onDestroy removes it first, the timeout handler gets message 0 after 15000
			// ms.
			timeoutHandler.sendEmptyMessageDelayed(0, EGG_TIMEOUT);
			break;
		case 29: // 圣诞快乐, 新年快乐, 结拜完成: 压暗背景后出横幅
		case 30:
		case 14:
			animationHandler.post(new ShowDecorBackgroundRunnable(this));
			// Case 29 runs the nine task and cases 30 and 14 run the ten task, both 300 ms after
			// the darkened background.
			animationHandler.postDelayed(caseNo == 29 ? new ShowAnimationNineTask(this) : new ShowAnimationTenTask(this), 300);
			showBanner();
			break;
		case 34: // 孔明灯
			animationHandler.post(new InflateLeavesLayoutRunnable(this));
			showBanner();
			break;
		default: // 座驾进场, 名人、VIP 等进场横幅
			showBanner();
			// The pet animation loads only when "user_petid" is non-empty and not "0".
			if (!TextUtils.isEmpty(petInfo) && !"0".equals(petInfo))
				animationHandler.postDelayed(new LoadPetAnimationRunnable(this), 300);
			break;
		}
	}

	/** 进场横幅: 头像和文字滑入, 停留后关闭 */
	private void showBanner() {
		ImageView avatar = (ImageView) findViewById(R.id.animation_avatar);
		TextView text = (TextView) findViewById(R.id.animation_text);
		String nick = getIntent().getStringExtra("nick");
		// If "text" is empty the banner shows "nick", and if nick is also missing it shows an
		// empty string.
		text.setText(TextUtils.isEmpty(animationName) ? (nick == null ? "" : nick) : animationName);
		String avatarId = getIntent().getStringExtra("avatar");
		// With no "avatar" id the image keeps whatever the layout set.
		if (!TextUtils.isEmpty(avatarId))
			App.displayImage(App.getFullFileId(avatarId), avatar);
		animationHandler.post(new ShowLayoutTask(this));
		// The page closes 4000 ms after the banner is posted, unless something closed it earlier.
		animationHandler.postDelayed(new FinishActivityTask(this), BANNER_DURATION);
	}

	private ImageView addImage(int resId) {
		ImageView view = new ImageView(this);
		view.setImageResource(resId);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The left margin is random in [0, width − 60); on a 1080-pixel-wide screen that is 0 to
		// 1019. Math.max keeps the bound at 1 or more, because Random.nextInt rejects a bound of 0
		// or less.
		lp.leftMargin = random.nextInt(Math.max(1, getResources().getDisplayMetrics().widthPixels - 60));
		// Every added image starts at half the screen height.
		lp.topMargin = getAnimationHeight(false);
		animationContainer.addView(view, lp);
		return view;
	}

	private Animation riseAnimation() {
		AnimationSet set = new AnimationSet(true);
		// Sideways drift is −100 to 99 px. The vertical end is the negation of
		// getAnimationHeight(true), which equals plus half the screen height.
		set.addAnimation(new TranslateAnimation(0, random.nextInt(200) - 100, 0, -getAnimationHeight(true)));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		// Each animation lasts 1500 to 2499 ms, and the alpha fade runs over the same time because
		// the set shares its duration.
		set.setDuration(1500 + random.nextInt(1000));
		return set;
	}

	/** 心形第一段, 结束后只隐藏 */
	final void startHeartAnimation(int count, int resId) {
		for (int i = 0; i < count; i++) {
			ImageView heart = addImage(resId);
			Animation anim = riseAnimation();
			// The listener only hides the view when its animation ends; this wave never closes the
			// page.
			anim.setAnimationListener(new HideViewEndListener(this, heart));
			heart.startAnimation(anim);
		}
	}

	/** 心形后续各段, 数到 98 个结束时关闭 */
	final void continueHeartAnimation(int count, int resId) {
		for (int i = 0; i < count; i++) {
			ImageView heart = addImage(resId);
			Animation anim = riseAnimation();
			anim.setAnimationListener(new CountedHideFinishListener(this, heart));
			heart.startAnimation(anim);
		}
	}

	/** 烟花前两段, 结束后只隐藏 */
	final void startFireAnimation(int count, int resId) {
		for (int i = 0; i < count; i++) {
			ImageView fire = addImage(resId);
			Animation anim = riseAnimation();
			anim.setAnimationListener(new HideViewEndListenerC(this, fire));
			fire.startAnimation(anim);
		}
	}

	/** 烟花后几段, 数到 44 个结束时关闭 */
	final void playFireAnimation(int count, int resId) {
		for (int i = 0; i < count; i++) {
			ImageView fire = addImage(resId);
			Animation anim = riseAnimation();
			anim.setAnimationListener(new CountedHideFinishListener44(this, fire));
			fire.startAnimation(anim);
		}
	}

	/** 往动画层里加一个布局 */
	final void addAnimationLayout(int layoutId) {
		// Passing attachToRoot=true adds the inflated layout directly into animationContainer.
		getLayoutInflater().inflate(layoutId, animationContainer, true);
	}

	/** 屏幕高度的一半, 向上时为负 */
	final int getAnimationHeight(boolean goingUp) {
		// The value is integer half the height, e.g. 1920 gives 960; goingUp returns it negated.
		int height = getResources().getDisplayMetrics().heightPixels / 2;
		return goingUp ? -height : height;
	}

	/** 金蛋按帧换图, 同时移到给定高度 */
	final void animateHeight(int[] frames, int height, boolean goingUp) {
		// Frames are swapped 100 ms apart, so three frames change at 0, 100 and 200 ms.
		for (int i = 0; i < frames.length; i++)
			animationHandler.postDelayed(new FrameSetter(eggView, frames[i]), i * 100L);
		// The egg moves a quarter of height: up from 0 to height/4, or back from height/4 to 0.
		// For example, height −960 going up ends at −240.
		TranslateAnimation move = new TranslateAnimation(0, 0, goingUp ? 0 : height / 4, goingUp ? height / 4 : 0);
		// The duration matches the frame sequence, with a 100 ms minimum when there are no frames.
		// setFillAfter keeps the egg at its end position.
		move.setDuration(Math.max(1, frames.length) * 100L);
		move.setFillAfter(true);
		eggView.startAnimation(move);
	}

	/** 锤子落下后: 结果已到就摇蛋开蛋, 否则只显示裂纹 */
	final void onEggHit(ImageView egg, ImageView overlay) {
		overlay.setVisibility(View.VISIBLE);
		overlay.setImageResource(R.drawable.flash_16);
		// Until the server result has arrived, a hit shows only the crack overlay and starts no
		// shake.
		if (!eggReceived)
			return;
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shark_one);
		shake.setAnimationListener(shakeAnimationListener);
		egg.startAnimation(shake);
	}

	/** 蛋打开后按奖品种类显示结果 */
	final void showOpenedEgg() {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.hit_icon);
		hitIconView.setVisibility(View.VISIBLE);
		GoldEgg.EGGTYPE type = goldEgg.getType();
		// A null egg type maps to 0, which matches neither 3 nor 6, so it takes the default
		// listener.
		int caseNo = type == null ? 0 : EnumSwitchMaps.$SwitchMap$net$pojo$GoldEgg$EGGTYPE[type.ordinal()];
		if (caseNo == 3) {
			// The prize passed to the gift listener carries only a name, taken from getAni.
			Gifts prize = new Gifts();
			prize.setName(goldEgg.getAni());
			anim.setAnimationListener(new GiftEggAnimationEndListener(this, prize));
		} else if (caseNo == 6) {
			anim.setAnimationListener(new BadgeAnimationEndListener(this));
		} else {
			anim.setAnimationListener(new HitIconAnimationEndListener(this, eggOverlayView, eggOverlayView));
		}
		hitIconView.startAnimation(anim);
	}

	/** 在屏幕中间显示砸蛋结果, 点一下关闭 */
	final void showEggResult(CharSequence message) {
		resultText.setText(message);
		resultText.setVisibility(View.VISIBLE);
		resultText.setOnClickListener(new FinishOnClickListener(this));
		// The result closes on a tap of the text or after 4000 ms, whichever comes first.
		animationHandler.postDelayed(new FinishActivityTask(this), BANNER_DURATION);
	}

	/** 显示红包或抽奖得到的金币和银币 */
	final void showRewardResult(boolean show) {
		// With false the method does nothing, and in particular does not finish the page.
		if (!show)
			return;
		StringBuilder text = new StringBuilder();
		// For example, gold 50, silver 0 and desc "d" build the gold string, a space, a newline,
		// then "d".
		if (rewardGold > 0)
			text.append(getString(R.string.string_reward_gold, "" + rewardGold)).append(' ');
		if (rewardSilver > 0)
			text.append(getString(R.string.string_reward_yinbi, "" + rewardSilver));
		if (!TextUtils.isEmpty(rewardDesc))
			text.append('\n').append(rewardDesc);
		// When there is no gold, no silver and no description, the page closes at once instead of
		// showing an empty result.
		if (text.length() == 0) {
			// 什么也没抢到
			finish();
			return;
		}
		resultText.setText(text);
		resultText.setVisibility(View.VISIBLE);
		resultText.setOnClickListener(new FinishOnClickListener(this));
	}

	/** 把特效截图存到分享路径 */
	final void performAction() {
		// Nothing happens while a save is running or when there is no screenshot.
		if (!isSavingBitmap && shareBitmap != null) {
			isSavingBitmap = true;
			new SaveBitmapThread(this).start();
		}
	}

	/** 点文字: 关闭 */
	final void performTextAction() {
		finish();
	}

	/** 分享截图的保存路径 */
	final String getShareImagePath() {
		// The file name is fixed, so each save replaces the previous share image.
		return App.SHARE_IMAGE_SAVE_PATH + "share_magic.png";
	}

	/** 下载完成后在后台确认文件, 再按帧播放 */
	class AnimationLoadTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... ids) {
			// The directory is checked off the main thread; if it is false nothing plays and the
			// page closes by the already-posted finish task.
			return com.elvavan.cnmeach.common.util.animation.AnimationUtils.getPetAnimDir(ids[0]).isDirectory();
		}

		@Override
		protected void onPostExecute(Boolean ready) {
			// The isFinishing check keeps a late result from posting a frame animation to a page
			// that is closing.
			if (ready && !isFinishing())
				animationHandler.post(new LoadPetAnimationTask2(NewAnimationActivity.this));
		}
	}

	/** 换一帧图片 */
	static class FrameSetter implements Runnable {
		/**
		 * Holds the target view and the drawable that run() sets, so each delayed post swaps in
		 * exactly one frame.
		 */
		final ImageView view;
		final int resId;

		FrameSetter(ImageView view, int resId) {
			this.view = view;
			this.resId = resId;
		}

		public void run() {
			view.setImageResource(resId);
		}
	}
}
