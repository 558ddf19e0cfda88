/*
 * Renders one plaza broadcast (a Tweet) as a list row. The constructors inflate plaza_tweet_item
 * and cache its child views, showSweet binds a tweet to them, and retsetView restores defaults
 * before an item is reused. Body text arrives as HTML whose colour attributes are pulled out by
 * string search and applied to the whole TextView, because setHtmlBody rebuilds the spans and
 * keeps only links and images. Audio rows follow static state in PlazaFragment (curTweet,
 * curTweetItem and its playing, downloading and paused flags) through doStartPlay, doDownload,
 * doPause and doStop. Popups, tweet selections and play requests go to the owner through mHandler,
 * which must be set with setHandler before any of these fire.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.PlazaSendFlowerAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BrandIconUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.SexIconUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.skill.SkillBow;
import com.elvavan.cnmeach.common.view.skill.SkillGun;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.dalrira.TweetGame;
import net.dalrira.TweetTruewords;
import net.calnovan.TalreraService;

/**
 * Implements ImageWorkerCallback so image-loading results come back through iwCallback, which
 * hands them to the UI thread.
 */
public class PlazaSweetListItem extends LinearLayout implements
		ImageWorkerManager.ImageWorkerCallback {

	/**
	 * Day-mode fallback body colour. BASE_COLOR is the same value without the '#' and is used to
	 * recognise bare hex values taken from the HTML, so the prefix can be added.
	 */
	public static final String COLOR = "#303030";
	/**
	 * Night-mode counterparts of COLOR and BASE_COLOR, used the same way when nightMode is set.
	 */
	public static final String NIGHT_COLOR = "#b6b5b5";
	public static final String BASE_COLOR = "303030";
	public static final String NIGHT_BASE_COLOR = "b6b5b5";

	/**
	 * Tweet bound by the latest showSweet call; the audio state methods and click listeners read
	 * it, and hashCode derives from its id.
	 */
	public Tweet mTweet;

	public Tweet mFlowerTweet;

	public LayoutInflater layoutinflater;

	/**
	 * Row index, recorded only when showSweet is called with allowScroll false; otherwise it keeps
	 * its previous value.
	 */
	public int position;

	/**
	 * Chooses which colour attribute of the body HTML is read and which fallback palette
	 * getColorResource uses; set through setNight before showSweet.
	 */
	private boolean nightMode;

	/**
	 * These defaults are replaced in each constructor and in retsetView by pixel sizes read from
	 * dimension resources.
	 */
	int titleAddWidth = 70;
	int honorAddWidth = 20;
	int topOrMagicAddWidth = 40;

	private final String tag = "PlazaSweetListItem";
	/**
	 * Supplies drawables for img tags when setHtmlBody parses body HTML.
	 */
	private Html.ImageGetter imageGetter = new SmileImageGetter(this);

	/**
	 * Inflation path used when the row is declared in XML. It gets the inflater from the context,
	 * inflates plaza_tweet_item into this layout and looks up every child view once, so showSweet
	 * can rebind without further lookups.
	 */
	public PlazaSweetListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		layoutinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this as parent, so the layout's views become children of this row and the
		// findViewById calls below can reach them.
		layoutinflater.inflate(R.layout.plaza_tweet_item, this);
		urlSpan = new MyURLSpan("");

		titleAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_title_add_width);
		honorAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_honor_add_width);
		topOrMagicAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_top_or_magic_add_width);

		saddle = (NetworkedCacheableImageView) this.findViewById(R.id.saddle);
		ava_ll = (RelativeLayout) this.findViewById(R.id.ava_ll);
		tweet_ll = (LinearLayout) this.findViewById(R.id.tweet_ll);
		tweet_avater = (NetworkedCacheableImageView) this
				.findViewById(R.id.tweet_avater);
		tweet_right_avater = (NetworkedCacheableImageView) this
				.findViewById(R.id.tweet_right_avater);
		animOgle = (AnimOgle) this.findViewById(R.id.anim_ogle);
		animOgleStart = (AnimOgleStart) this.findViewById(R.id.anim_ogle_start);
		animOgleWave = (AnimOgleWave) this.findViewById(R.id.anim_ogle_wave);
		animOgleFlower = (AnimOgleFlower) this
				.findViewById(R.id.anim_ogle_flower);
		tweet_name = (TextView) this.findViewById(R.id.tweet_name);
		tweet_vauthed = (ImageView) this.findViewById(R.id.tweet_vauthed);
		tweet_vip = (ImageView) this.findViewById(R.id.tweet_vip);
		tweet_top = (TextView) this.findViewById(R.id.tweet_top);
		tweet_time = (TextView) this.findViewById(R.id.tweet_time);
		tweet_body = (TextView) this.findViewById(R.id.tweet_body);
		tweet_title = (TextView) this.findViewById(R.id.tweet_title);
		tweet_magic = (TextView) this.findViewById(R.id.tweet_magic);
		click_ll = (LinearLayout) this.findViewById(R.id.click_ll);
		tweet_halloffame = (NetworkedCacheableImageView) this
				.findViewById(R.id.tweet_halloffame);
		play_back_layout = (LinearLayout) this
				.findViewById(R.id.play_back_layout);
		tweet_body_game = (ImageView) this.findViewById(R.id.tweet_body_game);
		audio_layout = (LinearLayout) this.findViewById(R.id.audio_layout);
		audio_len = (TextView) this.findViewById(R.id.audio_len);
		voice_intro_buttom = (ImageButton) this
				.findViewById(R.id.voice_intro_buttom);
		loading = (ImageView) this.findViewById(R.id.loading);
		// The loading view's background must be an AnimationDrawable or this cast fails; doStop
		// and the audio branch of showSweet re-read this reference after resetting the background.
		loadingAnimation = (AnimationDrawable) loading.getBackground();
		vistor = (TextView) this.findViewById(R.id.vistor);
		tweetTopNew = (ImageView) this.findViewById(R.id.tweet_top_new);
		sender_flower_layout = (RelativeLayout) this
				.findViewById(R.id.sender_flower_layout);
		flowerCount = (TextView) this.findViewById(R.id.flower_count);
		hotIcon = (ImageView) this.findViewById(R.id.hot_icon);

		sender_heart_layout = (RelativeLayout) this
				.findViewById(R.id.sender_heart_layout);
		heartCount = (TextView) this.findViewById(R.id.heart_count);
		audioPlayCount = (TextView) this.findViewById(R.id.audio_play_count);
		heartIcon = (ImageView) this.findViewById(R.id.heart);

		addAnimation = (TextView) this.findViewById(R.id.add_animation);
		audioGuide = (TextView) this.findViewById(R.id.audio_guide);
		avatarBg = (ImageView) this.findViewById(R.id.tweet_avater_bg);
		maoxianText = (TextView) this.findViewById(R.id.maoxian_txt);

		sexIcon = (ImageView) this.findViewById(R.id.iv_sex);
		godHeartIcon = (ImageView) this.findViewById(R.id.iv_god_heart);
		godText = (TextView) this.findViewById(R.id.tv_god);
		carLogo = (ImageView) this.findViewById(R.id.iv_car_logo);
		skill_bow = (SkillBow) this.findViewById(R.id.skill_bow);
		skill_gun = (SkillGun) this.findViewById(R.id.skill_gun);
	}

	/**
	 * Same lookups as the XML constructor, but with an inflater supplied by the caller, for rows
	 * created in code.
	 */
	public PlazaSweetListItem(Context context, LayoutInflater alayoutinflater) {
		super(context);
		this.context = context;
		layoutinflater = alayoutinflater;

		layoutinflater.inflate(R.layout.plaza_tweet_item, this);

		titleAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_title_add_width);
		honorAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_honor_add_width);
		topOrMagicAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_top_or_magic_add_width);
		ava_ll = (RelativeLayout) this.findViewById(R.id.ava_ll);
		tweet_ll = (LinearLayout) this.findViewById(R.id.tweet_ll);
		tweet_avater = (NetworkedCacheableImageView) this
				.findViewById(R.id.tweet_avater);
		tweet_right_avater = (NetworkedCacheableImageView) this
				.findViewById(R.id.tweet_right_avater);
		animOgle = (AnimOgle) this.findViewById(R.id.anim_ogle);
		animOgleStart = (AnimOgleStart) this.findViewById(R.id.anim_ogle_start);
		animOgleWave = (AnimOgleWave) this.findViewById(R.id.anim_ogle_wave);
		animOgleFlower = (AnimOgleFlower) this
				.findViewById(R.id.anim_ogle_flower);
		tweet_name = (TextView) this.findViewById(R.id.tweet_name);
		tweet_vauthed = (ImageView) this.findViewById(R.id.tweet_vauthed);
		tweet_vip = (ImageView) this.findViewById(R.id.tweet_vip);
		tweet_top = (TextView) this.findViewById(R.id.tweet_top);
		tweet_time = (TextView) this.findViewById(R.id.tweet_time);
		tweet_body = (TextView) this.findViewById(R.id.tweet_body);
		tweet_title = (TextView) this.findViewById(R.id.tweet_title);
		tweet_magic = (TextView) this.findViewById(R.id.tweet_magic);
		click_ll = (LinearLayout) this.findViewById(R.id.click_ll);
		tweet_halloffame = (NetworkedCacheableImageView) this
				.findViewById(R.id.tweet_halloffame);
		play_back_layout = (LinearLayout) this
				.findViewById(R.id.play_back_layout);
		tweet_body_game = (ImageView) this.findViewById(R.id.tweet_body_game);

		saddle = (NetworkedCacheableImageView) this.findViewById(R.id.saddle);
		tweetTopNew = (ImageView) this.findViewById(R.id.tweet_top_new);

		audio_layout = (LinearLayout) this.findViewById(R.id.audio_layout);
		audio_len = (TextView) this.findViewById(R.id.audio_len);
		voice_intro_buttom = (ImageButton) this
				.findViewById(R.id.voice_intro_buttom);
		loading = (ImageView) this.findViewById(R.id.loading);
		vistor = (TextView) this.findViewById(R.id.vistor);
		loadingAnimation = (AnimationDrawable) loading.getBackground();
		sender_flower_layout = (RelativeLayout) this
				.findViewById(R.id.sender_flower_layout);
		flowerCount = (TextView) this.findViewById(R.id.flower_count);
		hotIcon = (ImageView) this.findViewById(R.id.hot_icon);

		sender_heart_layout = (RelativeLayout) this
				.findViewById(R.id.sender_heart_layout);
		heartCount = (TextView) this.findViewById(R.id.heart_count);
		audioPlayCount = (TextView) this.findViewById(R.id.audio_play_count);
		heartIcon = (ImageView) this.findViewById(R.id.heart);

		addAnimation = (TextView) this.findViewById(R.id.add_animation);
		audioGuide = (TextView) this.findViewById(R.id.audio_guide);
		avatarBg = (ImageView) this.findViewById(R.id.tweet_avater_bg);
		maoxianText = (TextView) this.findViewById(R.id.maoxian_txt);

		sexIcon = (ImageView) this.findViewById(R.id.iv_sex);
		godHeartIcon = (ImageView) this.findViewById(R.id.iv_god_heart);
		godText = (TextView) this.findViewById(R.id.tv_god);
		carLogo = (ImageView) this.findViewById(R.id.iv_car_logo);

		urlSpan = new MyURLSpan("");
		skill_bow = (SkillBow) this.findViewById(R.id.skill_bow);
		skill_gun = (SkillGun) this.findViewById(R.id.skill_gun);

	}

	private MyURLSpan urlSpan;

	/**
	 * Receives messages dispatched by this row: what 22 with a popup window, 23 with an Intent
	 * naming a tweet, and msgPlayChanged with this item. Handler.dispatchMessage runs the handler
	 * on the calling thread rather than queueing the message.
	 */
	public Handler mHandler;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Takes effect only on the next showSweet call; colours that are already bound are not
	 * recomputed.
	 */
	public void setNight(boolean isNight) {
		this.nightMode = isNight;
	}

	/**
	 * Returns a recycled row to its default look: most overlays and badges hidden, main avatar and
	 * name shown but empty, skill animations stopped, and the magic label restored to its playback
	 * text. Each view is null-checked because clear() may have released it. The dimension widths
	 * and the placeholder link span are rebuilt as in the constructors.
	 */
	public void retsetView() {
		// 再度初始化文本的点击事件
		urlSpan = new MyURLSpan("");
		// 再度重置标题宽度
		titleAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_title_add_width);
		honorAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_honor_add_width);
		topOrMagicAddWidth = context.getResources().getDimensionPixelSize(
				R.dimen.plaza_item_top_or_magic_add_width);
		if (ava_ll != null) {
			ava_ll.setVisibility(View.VISIBLE);
		}
		if (tweet_ll != null) {
			tweet_ll.setVisibility(View.VISIBLE);
		}
		if (tweet_avater != null) {
			tweet_avater.setVisibility(View.VISIBLE);
			// Resource id 0 clears the image, so a recycled row does not show the previous avatar
			// while the next one loads.
			tweet_avater.setImageResource(0);
		}
		if (tweet_right_avater != null) {
			tweet_right_avater.setVisibility(View.GONE);
		}
		if (animOgle != null) {
			animOgle.setVisibility(View.GONE);
			animOgle.clearAnimation();
		}
		if (animOgleStart != null) {
			animOgleStart.setVisibility(View.GONE);
			animOgleStart.clearAnimation();
		}
		if (animOgleWave != null) {
			animOgleWave.setVisibility(View.GONE);
			animOgleWave.clearAnimation();
		}
		if (animOgleFlower != null) {
			animOgleFlower.setVisibility(View.GONE);
			animOgleFlower.clearAnimation();
		}
		if (skill_bow != null) {
			skill_bow.setVisibility(View.GONE);
			skill_bow.stopAnim();
		}
		if (skill_gun != null) {
			skill_gun.setVisibility(View.GONE);
			skill_gun.stopAnim();
		}
		if (tweet_name != null) {
			tweet_name.setVisibility(View.VISIBLE);
			tweet_name.setText("");
		}
		if (tweet_vauthed != null) {
			tweet_vauthed.setVisibility(View.GONE);
		}
		if (tweet_vip != null) {
			tweet_vip.setVisibility(View.GONE);
		}
		if (tweet_top != null) {
			tweet_top.setVisibility(View.GONE);
		}
		if (tweet_time != null) {
			tweet_time.setVisibility(View.VISIBLE);
		}
		if (tweet_body != null) {
			tweet_body.setVisibility(View.GONE);
		}

		if (saddle != null) {
			saddle.setVisibility(View.GONE);
		}
		if (tweetTopNew != null) {
			tweetTopNew.setVisibility(View.VISIBLE);
		}
		if (audio_layout != null) {
			audio_layout.setVisibility(View.VISIBLE);
		}
		if (audio_len != null) {
			audio_len.setVisibility(View.VISIBLE);
		}
		if (voice_intro_buttom != null) {
			voice_intro_buttom.setVisibility(View.VISIBLE);
		}
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
		if (vistor != null) {
			vistor.setVisibility(View.GONE);
		}
		if (sender_flower_layout != null) {
			sender_flower_layout.setVisibility(View.VISIBLE);
		}
		if (hotIcon != null) {
			hotIcon.setVisibility(View.GONE);
		}
		if (sender_heart_layout != null) {
			sender_heart_layout.setVisibility(View.VISIBLE);
		}

		if (audioPlayCount != null) {
			audioPlayCount.setVisibility(View.VISIBLE);
			audioPlayCount.setText("");
		}
		if (addAnimation != null) {
			addAnimation.setVisibility(View.GONE);
		}
		if (audioGuide != null) {
			audioGuide.setVisibility(View.GONE);
		}
		if (avatarBg != null) {
			avatarBg.setVisibility(View.INVISIBLE);
		}
		if (maoxianText != null) {
			maoxianText.setVisibility(View.GONE);
		}

		if (sexIcon != null) {
			sexIcon.setVisibility(View.VISIBLE);
			sexIcon.setImageResource(0);
		}
		if (godHeartIcon != null) {
			godHeartIcon.setVisibility(View.VISIBLE);
			godHeartIcon.setImageResource(0);
		}
		if (godText != null) {
			godText.setVisibility(View.VISIBLE);
			godText.setText("");
		}
		if (carLogo != null) {
			carLogo.setVisibility(View.VISIBLE);
			carLogo.setImageResource(0);
		}
		if (play_back_layout != null) {
			play_back_layout.setVisibility(View.GONE);
		}
		if (tweet_magic != null) {
			tweet_magic.setVisibility(View.VISIBLE);
			tweet_magic.setText("回放");
		}
	}

	/**
	 * Drops references to many child views, the inflater and the context. After this, showSweet
	 * and the audio methods must not be called, because they use these fields without null checks;
	 * retsetView checks each one.
	 */
	public void clear() {
		animOgle = null;
		animOgleStart = null;
		animOgleWave = null;
		animOgleFlower = null;
		tweet_avater = null;
		tweet_right_avater = null;
		tweet_name = null;
		tweet_vauthed = null;
		tweet_vip = null;
		tweet_top = null;
		tweet_time = null;
		tweet_body = null;
		tweet_ll = null;
		tweet_halloffame = null;
		layoutinflater = null;
		context = null;
		sexIcon = null;
	}

	public LinearLayout tweet_ll;
	public LinearLayout play_back_layout;
	public LinearLayout click_ll;
	NetworkedCacheableImageView saddle;
	public RelativeLayout ava_ll;
	public NetworkedCacheableImageView tweet_avater;
	public NetworkedCacheableImageView tweet_right_avater;

	public AnimOgle animOgle;

	public AnimOgleStart animOgleStart;

	public AnimOgleWave animOgleWave;

	public AnimOgleFlower animOgleFlower;

	public ImageView tweet_vauthed;
	public ImageView tweet_vip;
	public TextView tweet_name;
	public TextView tweet_top;
	public TextView tweet_magic;
	public TextView tweet_time;
	public TextView tweet_body;
	public TextView tweet_title;
	public NetworkedCacheableImageView tweet_halloffame;
	public TextView vistor;
	public ImageView loading;
	public LinearLayout audio_layout;
	public TextView audio_len;
	public ImageButton voice_intro_buttom;
	public ImageView tweet_body_game;
	private TextView flowerCount;
	private TextView audioPlayCount;
	private TextView heartCount;
	private TextView addAnimation;
	private TextView audioGuide;
	public RelativeLayout sender_flower_layout;
	public RelativeLayout sender_heart_layout;
	/**
	 * Animation behind the download spinner. Each setBackgroundResource on loading creates a new
	 * drawable, so this reference is re-read every time the background is reset.
	 */
	AnimationDrawable loadingAnimation;
	private ImageView tweetTopNew;
	private ImageView hotIcon;
	private ImageView heartIcon;
	private ImageView avatarBg;
	private TextView maoxianText;

	private ImageView sexIcon;

	private ImageView godHeartIcon;

	private TextView godText;

	/** 战车 */
	private ImageView carLogo;

	public SkillBow skill_bow;
	public SkillGun skill_gun;

	Context context;

	/**
	 * Message codes for mHandler; of these, notifyPlayState sends msgPlayChanged (304).
	 */
	private final int msgStartPlay = 300;
	private final int msgDownload = 301;
	private final int msgPause = 302;
	private final int msgStop = 303; // stop
	private final int msgPlayChanged = 304;

	/**
	 * Latest send-flower popup, kept here after it is handed to mHandler.
	 */
	private PopupWindow popupWindow;

	public boolean isUploadEvaluate;

	/**
	 * Loads a network image by its bare file id with the same fixed arguments the avatar loads
	 * use; a blank id leaves the view unchanged.
	 */
	private void loadImage(NetworkedCacheableImageView img, String fileid) {
		if (!TextDateUtils.isBlank(fileid)) {
			img.loadImage(App.getBareFileId(fileid), false, 100, "PlazaFragment");
		}
	}

	/**
	 * Convenience binding: a null tweet is ignored, and position -1 with allowScroll true leaves
	 * the stored position untouched.
	 */
	public void showSweet(Context context, Tweet tweet) {
		if (tweet != null) {
			showSweet(context, tweet, -1, true);
		}
	}

	/**
	 * Shared listener instances. showSweet picks one per view based on the viewer's organisation
	 * role, after first setting the listeners to null so a recycled row does not keep an old
	 * choice.
	 */
	private OnLongClickListener longClickListener = new PlazaSweetCopyLongClickListener(
			this);

	private OnLongClickListener copyLongClickListener = new PlazaSweetShareLongClickListener(
			this);
	private AlertDialog dialog = null;

	/**
	 * Wraps the tweet id (as a string) and the plaza organisation id in an Intent and hands it to
	 * mHandler as what 23; mHandler must be non-null.
	 */
	final void dispatchTweetMessage(Tweet tweet) {
		String orgId = PlazaFragment.allOrgId;
		Message message = new Message();
		message.what = 23;
		Intent intent = new Intent();
		intent.putExtra("msgId", "" + tweet.getId());
		intent.putExtra("orgId", orgId);
		message.obj = intent;
		mHandler.dispatchMessage(message);
	}

	/**
	 * Another user's flower button: opens the send-flower popup for the tweet in the view's tag.
	 */
	final void onItemClick(View view) {
		showSendFlowerPopup(view);
	}

	/**
	 * Opens the gift popup for the tweet stored in the clicked view's tag, which showSweet sets on
	 * sender_flower_layout. If there is no tweet tag or the flower list is empty, nothing is
	 * shown. Otherwise the popup is built over TalreraService's flower list and passed to mHandler
	 * as what 22.
	 */
	private void showSendFlowerPopup(View view) {
		Tweet tweet = (Tweet) view.getTag();
		if (tweet != null) {
			ArrayList<FlowerInfo> flowersInfo = TalreraService.instance.flowersInfo;
			PlazaSendFlowerAdapter plazaSendFlowerAdapter = new PlazaSendFlowerAdapter(
					context, flowersInfo, tweet, mHandler);
			if (flowersInfo.size() == 0)
				return;
			// The code treats the first entry as the free flower, so the order of the list
			// matters.
			FlowerInfo flowerInfo = flowersInfo.get(0);// 免费赠送对象必须是第一个对象
			String free = context
					.getString(R.string.string_plaza_send_flower_free_prompt);
			String.format(free, flowerInfo.getFreeCount());
			popupWindow = GiftPopupManager.getInstance().showPlazaFlowerPopup(
					context, view, context
							.getString(R.string.string_plaza_send_flower),
					plazaSendFlowerAdapter, "");
			Message msg = new Message();
			msg.what = 22;
			msg.obj = popupWindow;
			mHandler.dispatchMessage(msg);
		}
	}

	/**
	 * Link span that replaces each URLSpan produced by Html.fromHtml. Links are drawn in a fixed
	 * blue and are opened through InnerGotoManager rather than by URLSpan's default view intent.
	 */
	private class MyURLSpan extends ClickableSpan {

		public String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(Color.parseColor("#009fe8"));
		}

		@Override
		public void onClick(View widget) {
			// A blank URL, as in the placeholder span built in the constructors, makes the click
			// do nothing. The activity passed on comes from ActivityManager, not from the widget's
			// context.
			if (!TextDateUtils.isBlank(mUrl)) {
				BaseActivity instance = ActivityManager.getActivityManager()
						.getCurrentActivity();
				InnerGotoManager.getInstance().gotoInner(instance, mHandler,
						mUrl, "app", false);
			}
		}
	}

	/**
	 * When this is true and the bound tweet is the one playing, showSweet also shows the loading
	 * spinner.
	 */
	boolean isPlayingItem = false;

	/**
	 * Binds every part of the row to the tweet, resetting each view first because rows are
	 * recycled. The sections run in a fixed order, and later ones override earlier ones: identity
	 * badges, avatars and skill effects, name and title, name colour, playback and wedding links,
	 * time, the HTML body and its colour, game images, then either audio controls or long-click
	 * actions, and finally the car logo. The tweet must be non-null; the two-argument overload
	 * filters out null.
	 */
	public void showSweet(Context context, Tweet tweet, int position,
			boolean allowScroll) {

		this.mTweet = tweet;
		// vistor holds both the identity text and the role badges below, so its text, background
		// and visibility are cleared before either is applied.
		vistor.setVisibility(View.GONE);
		vistor.setBackgroundResource(0);

		// 重置神装饰
		godText.setText("");
		godHeartIcon.setBackgroundResource(0);
		godText.setBackgroundResource(0);

		tweet_ll.setOnLongClickListener(null);
		tweet_body.setOnLongClickListener(null);

		vistor.setText("");
		vistor.setBackgroundResource(0);
		// The identity colour is a bare hex value with '#' prepended, so "ff8800" becomes
		// "#ff8800". A malformed value throws inside the try, which leaves the text set but skips
		// making the label visible.
		if (!TextUtils.isEmpty(mTweet.getIdentify())) {
			try {
				vistor.setText(mTweet.getIdentify());
				if (!TextUtils.isEmpty(mTweet.getIdentifyColor())) {
					vistor.setTextColor(Color.parseColor("#"
							+ mTweet.getIdentifyColor()));
				} else {
					vistor.setTextColor(Color.parseColor("#6cd3d9"));
				}
				vistor.setVisibility(View.VISIBLE);
				vistor.setPadding(0, 15, 0, 0);
			} catch (Exception e) {// 颜色格式不对时只打印错误
				e.printStackTrace();
			}

			// The admin long-click is attached only when the viewer belongs to the organisation
			// whose plaza is shown and has a myorg role of 1 or 2.
			if (App.myVcard.getOrganization() != null
					&& App.myVcard.getOrganization().getId()
							.equals(PlazaFragment.allOrgId)
					&& TalreraService.instance.myOrganization != null) {
				if (TalreraService.instance.myOrganization.getMyorg() == 1
						|| TalreraService.instance.myOrganization.getMyorg() == 2) {
					setOnLongClickListener(tweet_ll);
					setOnLongClickListener(tweet_body);
				}
			}
		}

		// The avatar background is hidden first and shown again only by whichever badge branch
		// below matches.
		avatarBg.setVisibility(View.GONE);
		saddle.setVisibility(View.GONE);
		// saddle is hidden first, then App.showCarIcon works from the car mini file id.
		App.showCarIcon(mTweet.getCar_minifileid(), saddle);

		// Badge priority: the wedding marker wins, then the idCard 1, 2 and 4 badges; other idCard
		// values add no badge. The actor string must be present whenever marryId is set, because
		// equals is called on it.
		if (!TextUtils.isEmpty(mTweet.getMarryId())) {
			if (mTweet.getActor().equals("wife")) {
				vistor.setBackgroundResource(R.drawable.jiehun_xinniang_biaoqian);
			} else {
				vistor.setBackgroundResource(R.drawable.jiehun_xinlang_biaoqian);
			}
			vistor.setVisibility(View.VISIBLE);
			avatarBg.setVisibility(View.VISIBLE);
		} else if (mTweet.getIdCard() == 1) {
			vistor.setBackgroundResource(R.drawable.society_plaza_icon_bangzhu);
			vistor.setVisibility(View.VISIBLE);
			avatarBg.setVisibility(View.VISIBLE);
		} else if (mTweet.getIdCard() == 2) {
			vistor.setBackgroundResource(R.drawable.society_plaza_icon_fubangzhu);
			vistor.setVisibility(View.VISIBLE);
			avatarBg.setVisibility(View.VISIBLE);
		} else if (mTweet.getIdCard() == 4) {
			vistor.setBackgroundResource(R.drawable.society_plaza_icon_guest);
			vistor.setText("");
			vistor.setVisibility(View.VISIBLE);
			if (App.myVcard.getOrganization() != null
					&& App.myVcard.getOrganization().getId()
							.equals(PlazaFragment.allOrgId)
					&& TalreraService.instance.myOrganization != null) {
				if (TalreraService.instance.myOrganization.getMyorg() == 1
						|| TalreraService.instance.myOrganization.getMyorg() == 2) {
					setOnLongClickListener(tweet_ll);
					setOnLongClickListener(tweet_body);
				}
			}
		}

		// All skill overlays are stopped and hidden before the one for this tweet's skill is
		// started, so a recycled row never shows two effects.
		tweet_right_avater.setVisibility(View.GONE);
		if (animOgle != null) {
			animOgle.setVisibility(View.GONE);
			animOgle.clearAnimation();
		}
		if (animOgleStart != null) {
			animOgleStart.setVisibility(View.GONE);
			animOgleStart.clearAnimation();
		}
		if (animOgleWave != null) {
			animOgleWave.setVisibility(View.GONE);
			animOgleWave.clearAnimation();
		}
		if (animOgleFlower != null) {
			animOgleFlower.setVisibility(View.GONE);
			animOgleFlower.clearAnimation();
		}
		if (skill_bow != null) {
			skill_bow.setVisibility(GONE);
			skill_bow.stopAnim();
		}
		if (skill_gun != null) {
			skill_gun.setVisibility(GONE);
			skill_gun.stopAnim();
		}

		// type为0时是用户发的广播,否则按系统消息显示
		if (mTweet.getType().equals("0")) {
			// User broadcast branch (type "0"); every other type is drawn as a system message
			// further down. getType must be non-null.
			String avatarFileId = mTweet.getAvatar();
			tweet_avater.setImageResource(0);

			// 技能为2时不加载本人头像
			if (mTweet.getSkill() == null
					|| !"2".equals(mTweet.getSkill().getSkid())) {
				// Skill id "2" skips loading the poster's avatar because the skill branch below
				// puts a fixed skill image there instead.
				if (!TextUtils.isEmpty(avatarFileId)) {
					tweet_avater.loadImage(App.getBareFileId(avatarFileId), false,
							100, "PlazaFragment");
				} else {
					tweet_avater.setImageResource(R.drawable.yuanliangwo);
				}
			}

			// Skill ids "1", "8", "9", "10", "100" and "101" each show the second avatar, loaded
			// from the skill's fromavatar, plus one animation overlay; any other id adds nothing.
			// The bow and gun overlays start only if they are not already animating, so rebinding
			// does not restart them.
			if (mTweet.getSkill() != null) {
				if ("1".equals(mTweet.getSkill().getSkid())) {
					tweet_right_avater.setVisibility(View.VISIBLE);
					animOgle.setVisibility(View.VISIBLE);
					animOgle.startAnim();
					tweet_right_avater.loadImage(
							App.getBareFileId(mTweet.getSkill().getFromavatar()),
							false, 100, "PlazaFragment");
				} else if ("2".equals(mTweet.getSkill().getSkid())) {
					tweet_avater.setImageResource(R.drawable.skill_favicon_01);
				} else if ("8".equals(mTweet.getSkill().getSkid())) {
					tweet_right_avater.setVisibility(View.VISIBLE);
					animOgleStart.setVisibility(View.VISIBLE);
					animOgleStart.startAnim();
					tweet_right_avater.loadImage(
							App.getBareFileId(mTweet.getSkill().getFromavatar()),
							false, 100, "PlazaFragment");
				} else if ("9".equals(mTweet.getSkill().getSkid())) {
					tweet_right_avater.setVisibility(View.VISIBLE);
					animOgleWave.setVisibility(View.VISIBLE);
					animOgleWave.startAnim();
					tweet_right_avater.loadImage(
							App.getBareFileId(mTweet.getSkill().getFromavatar()),
							false, 100, "PlazaFragment");
				} else if ("10".equals(mTweet.getSkill().getSkid())) {
					tweet_right_avater.setVisibility(View.VISIBLE);
					animOgleFlower.setVisibility(View.VISIBLE);
					animOgleFlower.startAnim();
					tweet_right_avater.loadImage(
							App.getBareFileId(mTweet.getSkill().getFromavatar()),
							false, 100, "PlazaFragment");
				} else if ("100".equals(mTweet.getSkill().getSkid())) {
					tweet_right_avater.setVisibility(View.VISIBLE);
					if (skill_bow != null) {
						skill_bow.setVisibility(VISIBLE);
						if (!skill_bow.isAnimating()) {
							skill_bow.startAnim();
						}
					}
					tweet_right_avater.loadImage(
							App.getBareFileId(mTweet.getSkill().getFromavatar()),
							false, 100, "PlazaFragment");
				} else if ("101".equals(mTweet.getSkill().getSkid())) {
					tweet_right_avater.setVisibility(View.VISIBLE);
					if (skill_gun != null) {
						skill_gun.setVisibility(VISIBLE);
						if (!skill_gun.isAnimating()) {
							skill_gun.startAnim();
						}
					}
					tweet_right_avater.loadImage(
							App.getBareFileId(mTweet.getSkill().getFromavatar()),
							false, 100, "PlazaFragment");
				}
			}
			// 设置用户头像点击事件
			tweet_avater.setOnClickListener(new PlazaAvatarClickListener(this,
					mTweet, context));

			DataUtils.setNickMaxWidth(tweet_name, 0);

			tweet_name.setText(mTweet.getNick());
			if (TextDateUtils.isNullOrBlankString(mTweet.getSex())) {
				sexIcon.setVisibility(GONE);
			} else {
				sexIcon.setVisibility(VISIBLE);
				sexIcon.setBackgroundResource(0);
				sexIcon.setBackgroundResource(SexIconUtils.getSexIconRes(mTweet
						.getSex()));
			}

			// 重置神装饰
			godText.setText("");
			godHeartIcon.setBackgroundResource(0);
			godText.setBackgroundResource(0);

			// 设置昵称点击事件
			tweet_name.setOnClickListener(new PlazaSweetTweetClickListener(this,
					mTweet));

			// The line under the name shows the personal title if there is one. Otherwise it shows
			// the organisation name, but only when group is blank; in every other case it is
			// hidden. Any non-blank titlecolor selects the fixed light colour, not the value
			// given.
			if (!TextDateUtils.isBlank(mTweet.getTitle())) {// 如果名字下面是个人头衔
				tweet_title.setText(mTweet.getTitle().trim());
				if (!TextDateUtils.isBlank(mTweet.getTitlecolor())) {
					tweet_title.setTextColor(Color.parseColor("#ffe2bf"));
				}
				tweet_title
						.setBackgroundResource(R.drawable.plaza_square_honourbg);
				tweet_title.setVisibility(View.VISIBLE);
			} else if (TextDateUtils.isBlank(mTweet.getGroup())) {// 如果名字下面是所属群组
				if (TextDateUtils.isBlank(mTweet.getOrgname())) {
					tweet_title.setVisibility(View.GONE);
				} else {
					tweet_title.setVisibility(View.VISIBLE);
					tweet_title.setText(mTweet.getOrgname().trim());
					tweet_title
							.setBackgroundResource(R.drawable.plaza_personal_icon_group_bg);
					tweet_title.setTextColor(Color.WHITE);
					// setOrgRankBadge may then replace the group background with a rank badge for
					// ranks "1" to "3".
					setOrgRankBadge(tweet_title, mTweet);
				}
			} else {
				tweet_title.setVisibility(View.GONE);
			}

			// 头像区域点击事件
			ava_ll.setOnClickListener(new PlazaSweetTweetClickListenerB(this,
					mTweet));

			// A VIP value of "0" or blank hides the badge. "1" to "3" select their own badges, and
			// any other number falls back to the level-1 badge. A non-numeric value other than "0"
			// makes parseInt throw.
			if (!TextDateUtils.isBlank(mTweet.getVip())) {
				if (mTweet.getVip().equals("0")) {
					tweet_vip.setVisibility(View.GONE);
				} else {
					tweet_vip.setVisibility(View.VISIBLE);

					int vipImageNormal = Integer.parseInt(mTweet.getVip());

					if (vipImageNormal == 1) {
						tweet_vip
								.setBackgroundResource(R.drawable.honor_vip1_a);
					} else if (vipImageNormal == 2) {
						tweet_vip
								.setBackgroundResource(R.drawable.honor_vip2_a);
					} else if (vipImageNormal == 3) {
						tweet_vip
								.setBackgroundResource(R.drawable.honor_vip3_a);
					} else {
						tweet_vip
								.setBackgroundResource(R.drawable.honor_vip1_a);
					}
				}
			} else {
				tweet_vip.setVisibility(View.GONE);
			}

			// 头像认证标记
			if (!TextDateUtils.isBlank(mTweet.getVauthed())) {
				// An unparseable vauthed value becomes 0 before DataUtils decides how to show the
				// mark.
				DataUtils.setHeadVerification(
						SafeParser.parseIntOrDefault(mTweet.getVauthed(), 0),
						tweet_vauthed);
			} else {
				tweet_vauthed.setVisibility(View.GONE);
			}

			// Cleared first so the previous tweet's frame does not linger while the new border is
			// applied.
			tweet_halloffame.setImageResource(0);

			DataUtils.setZhaoziImg(tweet_halloffame, mTweet.getBorder());

			if (TextDateUtils.isNullOrBlankString(mTweet.getSex())) {
				sexIcon.setVisibility(GONE);
			} else {
				sexIcon.setVisibility(VISIBLE);
				sexIcon.setBackgroundResource(0);
				sexIcon.setBackgroundResource(SexIconUtils.getSexIconRes(mTweet
						.getSex()));
			}

		} else {
			// System message branch: the fixed system avatar unless an avatar id is supplied, no
			// badges, and all avatar and name click listeners removed so the row does not act as a
			// user row.
			tweet_right_avater.setVisibility(View.GONE);
			tweet_halloffame.setImageResource(0);
			tweet_halloffame.setVisibility(View.INVISIBLE);
			tweet_avater.setImageResource(R.drawable.plaza_system_img);
			String icon = mTweet.getAvatar();
			if (!TextUtils.isEmpty(icon)) {
				loadImage(this.tweet_avater, mTweet.getAvatar());
			} else {
				tweet_avater.setImageResource(R.drawable.plaza_system_img);
			}
			// 重置神装饰
			godText.setText("");
			godHeartIcon.setBackgroundResource(0);
			godText.setBackgroundResource(0);
			tweet_name.setText(mTweet.getNick());
			sexIcon.setVisibility(View.GONE);

			tweet_vauthed.setVisibility(View.GONE);
			tweet_vip.setVisibility(View.GONE);

			tweet_title.setText("");
			tweet_title.setVisibility(View.GONE);

			ava_ll.setOnClickListener(null);
			tweet_avater.setOnClickListener(null);
			tweet_name.setOnClickListener(null);
		}

		// Night mode uses color and accepts it with or without a leading '#', so "ffffff" and
		// "#ffffff" both parse. Day mode uses color2 with '#' prepended and falls back to
		// tweet_default if it does not parse.
		if (nightMode) {

			if (!TextDateUtils.isBlank(mTweet.getColor())) {
				if (mTweet.getColor().substring(0, 1).equals("#")) {
					tweet_name.setTextColor(Color.parseColor(mTweet.getColor()));
				} else {
					tweet_name.setTextColor(Color.parseColor("#"
							+ mTweet.getColor()));
				}
			} else {
				tweet_name.setTextColor(context.getResources().getColor(
						R.color.plaza_nick_night_color));
			}

		} else {
			if (!TextDateUtils.isBlank(mTweet.getColor2())) {
				try {
					tweet_name.setTextColor(Color.parseColor("#"
							+ mTweet.getColor2()));
				} catch (Exception e) {
					e.printStackTrace();
					tweet_name.setTextColor(context.getResources().getColor(
							R.color.tweet_default));
				}
			} else {
				tweet_name.setTextColor(context.getResources().getColor(
						R.color.tweet_default));
			}
		}

		// Top badges, the playback link and the audio controls are hidden and their click
		// listeners cleared before the subtype, animation and wedding rules below decide what to
		// show.
		tweet_top.setVisibility(View.GONE);
		tweetTopNew.setVisibility(View.GONE);
		tweet_magic.setVisibility(View.GONE);
		play_back_layout.setVisibility(View.GONE);
		click_ll.setOnClickListener(null);

		audio_layout.setVisibility(View.GONE);
		audio_layout.setOnClickListener(null);

		// Subtype "2" shows the playback link, handled by PlazaSweetTweetClickListenerC. Subtype
		// "1" shows the super badge icon, which an audio tweet later replaces with the microphone
		// icon.
		if (!TextDateUtils.isBlank(mTweet.getSubtype())) {
			if (mTweet.getSubtype().equals("2")) {
				play_back_layout.setVisibility(View.VISIBLE);
				tweet_magic.setVisibility(View.VISIBLE);
				click_ll.setOnClickListener(new PlazaSweetTweetClickListenerC(
						this, mTweet));
			} else if (mTweet.getSubtype().equals("1")) {
				tweetTopNew.setVisibility(View.VISIBLE);
				tweetTopNew.setBackgroundResource(R.drawable.plaza_icon_super);
			}
		}

		// 有动画且没有魔法道具时显示回放
		if (mTweet.getAnimate() != 0 && mTweet.getMagicItem() == null) {
			// This runs after the subtype check, so an animated tweet without a magic item
			// replaces the subtype-2 click handler with the magic playback one.
			play_back_layout.setVisibility(View.VISIBLE);
			tweet_magic.setVisibility(View.VISIBLE);
			click_ll.setOnClickListener(new PlazaSweetMagicClickListener(this,
					mTweet));
		}

		// 婚礼入口
		if (!TextUtils.isEmpty(mTweet.getMarryId())) {
			// This runs last of the three, so a wedding tweet's label and click handlers win over
			// both playback cases. The label text stays until retsetView restores it.
			play_back_layout.setVisibility(View.VISIBLE);
			tweet_magic.setVisibility(View.VISIBLE);
			tweet_magic.setText("进入婚礼");

			tweet_magic.setOnClickListener(new PlazaSweetMarryMagicClickListener(
					this, context));

			click_ll.setOnClickListener(new PlazaSweetMarryClickListener(this,
					context));
		}

		// time holds whole seconds as a numeric string; "1500000000" becomes 1500000000000 ms
		// before formatting. A non-numeric value makes parseLong throw.
		if (!TextDateUtils.isBlank(mTweet.getTime())) {
			tweet_time.setVisibility(View.VISIBLE);

			long marketTime = Long.parseLong(mTweet.getTime()) * 1000;
			tweet_time.setText(DateUtils.getPlazaShowtime(marketTime));
		} else {
			tweet_time.setVisibility(View.GONE);
		}

		// Builds the final HTML body, picks its colour and renders it; the game and audio sections
		// below may hide the body again.
		if (!TextDateUtils.isBlank(mTweet.getBody())) {
			tweet_body.setVisibility(View.VISIBLE);
			String body = mTweet.getBody();
			TweetTruewords tweetTruewords = mTweet.getTweetTruewords();
			StringBuilder sb = null;
			if (tweetTruewords != null
					&& !TextDateUtils.isBlank(tweetTruewords.getDefenser())) {
				if (tweetTruewords.getDefenser().equals(App.myVcard.getJid())
						|| tweetTruewords.getDefenser().equals(
								App.myVcard.getIdFromJid())) {
					sb = new StringBuilder();
					sb.append("<a href=");
					sb.append("'");
					sb.append("app://");
					sb.append("truewords");
					sb.append("\u3041");
					sb.append(tweetTruewords.getLongParam());
					sb.append("\u3041");
					sb.append(tweet.getId());
					sb.append("'");
					sb.append(">");
					sb.append(context
							.getString(R.string.string_plaza_item_add_to_answer_q));
					sb.append("</a>");
				}
			}

			if (sb != null) {
				body += sb.toString();
			}

			// Colours inside the HTML are lost when setHtmlBody rebuilds the spans, so one colour
			// is read from the markup and applied to the whole view. Night mode reads color: for
			// "<font color='red' color2='303030'>", the text between "color='" and "' color2='" is
			// "red". If that pattern is absent, it tries color=" up to the first "> instead. If
			// neither matches, NIGHT_BASE_COLOR stays.
			if (nightMode) {
				String body_color2 = NIGHT_BASE_COLOR;
				int startIndex = body.indexOf("color='");
				int endIndex = body.indexOf("' color2='");
				// indexOf returns -1 for a missing marker, so a missing end marker fails this
				// test: -1 + 7 = 6 is not below -1.
				if (startIndex + "color='".length() < endIndex) {
					body_color2 = body.substring(startIndex
							+ "color='".length(), endIndex);
				} else {
					startIndex = body.indexOf("color=\"");
					endIndex = body.indexOf("\">");
					if (startIndex + "color=\"".length() < endIndex) {
						body_color2 = body.substring(startIndex
								+ "color=\"".length(), endIndex);
					}
				}
				// A bare value containing the base hex gets a '#', so "b6b5b5" becomes "#b6b5b5",
				// and "white" is mapped to NIGHT_COLOR. Names that parseColor rejects, such as
				// "orange", fall back to getColorResource.
				if (!TextDateUtils.isBlank(body_color2)) {
					if (body_color2.contains(NIGHT_BASE_COLOR)
							&& !body_color2.startsWith("#")) {
						body_color2 = "#" + body_color2;
					}
					if (body_color2.equals("white")) {
						body_color2 = NIGHT_COLOR;
					}
					try {
						tweet_body
								.setTextColor(Color.parseColor(body_color2));
					} catch (Exception e) {
						tweet_body
								.setTextColor(context
										.getResources()
										.getColor(
												getColorResource(body_color2)));
					}
				} else {
					tweet_body.setTextColor(Color.parseColor(NIGHT_COLOR));
				}
			} else {
				// with color
				String body_color = BASE_COLOR;

				// Day mode prefers color2: for "<font color='red' color2='303030'>", the text
				// between "color2='" and "'>" is "303030", which gains a '#' below. Without color2
				// it reads color up to "'>", so "<font color='orange'>" yields "orange". If
				// nothing matches, BASE_COLOR stays and becomes "#303030".
				if (body.contains("color2='") || body.contains("color2=\"")) {
					int startIndex = body.indexOf("color2='");
					int endIndex = body.indexOf("'>");
					if (startIndex + "color2='".length() < endIndex) {
						body_color = body.substring(
								startIndex + "color2='".length(), endIndex);
					} else {
						startIndex = body.indexOf("color2=\"");
						endIndex = body.indexOf("\">");
						if (startIndex + "color2=\"".length() < endIndex) {
							body_color = body.substring(
									startIndex + "color2=\"".length(), endIndex);
						}
					}
				} else {
					int startIndex = body.indexOf("color='");
					int endIndex = body.indexOf("'>");
					if (startIndex + "color='".length() < endIndex) {
						body_color = body.substring(startIndex
								+ "color='".length(), endIndex);
					} else {
						startIndex = body.indexOf("color=\"");
						endIndex = body.indexOf("\">");
						if (startIndex + "color=\"".length() < endIndex) {
							body_color = body.substring(startIndex
									+ "color=\"".length(), endIndex);
						}
					}
				}
				// Here "white" maps to COLOR. A value that parseColor accepts, such as "red" or
				// "#303030", is used directly. Anything else, such as "orange", goes through
				// getColorResource and resolves to tweet_orange.
				if (!TextDateUtils.isBlank(body_color)) {
					if (body_color.contains(BASE_COLOR)
							&& !body_color.startsWith("#")) {
						body_color = "#" + body_color;
					}
					if (body_color.equals("white")) {
						body_color = COLOR;
					}
					try {
						tweet_body
								.setTextColor(Color.parseColor(body_color));
					} catch (Exception e) {
						tweet_body
								.setTextColor(context
										.getResources()
										.getColor(
												getColorResource(body_color)));
					}
				} else {
					tweet_body.setTextColor(Color.parseColor(COLOR));
				}
			}
			tweet_body.setText("");
			setHtmlBody(tweet_body, body);
		} else {
			tweet_body.setVisibility(View.GONE);
		}

		// 处理游戏互动的信息
		TweetGame tweetGame = mTweet.getTweetGame();
		// maoxianText is hidden by default and shown again only by the type-4 adventure branch
		// below.
		maoxianText.setVisibility(View.GONE);
		// A game interaction replaces the body with a prop image looked up from the game's type
		// and first argument. If the lookup returns -1, the previous image stays.
		if (tweetGame != null) {
			tweet_body.setVisibility(View.GONE);
			tweet_body_game.setVisibility(View.VISIBLE);
			int rId = ChatMsgUtil.getGamePropRidByIdAndVal(""
					+ (tweetGame.getType()), "" + tweetGame.getArg1());
			if (rId != -1) {
				tweet_body_game.setImageResource(rId);
			}
		} else {
			tweet_body_game.setVisibility(View.GONE);
		}

		// 处理冒险岛的信息
		if (mTweet.maoXianGame != null && mTweet.maoXianGame.getType() == 4) {
			// 冒险岛的图
			tweet_body.setVisibility(View.GONE);
			// Adventure type 4 shows a fixed turntable image and moves the body text into
			// maoxianText, coloured by the same night/day extraction used for tweet_body above.
			tweet_body_game.setVisibility(View.VISIBLE);
			tweet_body_game.setImageResource(R.drawable.chat_game_turntable);

			if (!TextDateUtils.isBlank(mTweet.getBody())) {
				maoxianText.setVisibility(View.VISIBLE);
				String body = mTweet.getBody();
				if (nightMode) {
					String body_color2 = NIGHT_BASE_COLOR;
					int startIndex = body.indexOf("color='");
					int endIndex = body.indexOf("' color2='");
					if (startIndex + "color='".length() < endIndex) {
						body_color2 = body.substring(startIndex
								+ "color='".length(), endIndex);
					} else {
						startIndex = body.indexOf("color=\"");
						endIndex = body.indexOf("\">");
						if (startIndex + "color=\"".length() < endIndex) {
							body_color2 = body.substring(startIndex
									+ "color=\"".length(), endIndex);
						}
					}
					if (!TextDateUtils.isBlank(body_color2)) {
						if (body_color2.contains(NIGHT_BASE_COLOR)
								&& !body_color2.startsWith("#")) {
							body_color2 = "#" + body_color2;
						}
						if (body_color2.equals("white")) {
							body_color2 = NIGHT_COLOR;
						}
						try {
							maoxianText.setTextColor(Color
									.parseColor(body_color2));
						} catch (Exception e) {
							maoxianText.setTextColor(context.getResources()
									.getColor(getColorResource(body_color2)));
						}
					} else {
						maoxianText.setTextColor(Color.parseColor(NIGHT_COLOR));
					}
				} else {
					// with color
					String body_color = BASE_COLOR;

					if (body.contains("color2='") || body.contains("color2=\"")) {
						int startIndex = body.indexOf("color2='");
						int endIndex = body.indexOf("'>");
						if (startIndex + "color2='".length() < endIndex) {
							body_color = body.substring(startIndex
									+ "color2='".length(), endIndex);
						} else {
							startIndex = body.indexOf("color2=\"");
							endIndex = body.indexOf("\">");
							if (startIndex + "color2=\"".length() < endIndex) {
								body_color = body.substring(startIndex
										+ "color2=\"".length(), endIndex);
							}
						}
					} else {
						int startIndex = body.indexOf("color='");
						int endIndex = body.indexOf("'>");
						if (startIndex + "color='".length() < endIndex) {
							body_color = body.substring(startIndex
									+ "color='".length(), endIndex);
						} else {
							startIndex = body.indexOf("color=\"");
							endIndex = body.indexOf("\">");
							if (startIndex + "color=\"".length() < endIndex) {
								body_color = body.substring(startIndex
										+ "color=\"".length(), endIndex);
							}
						}
					}
					if (!TextDateUtils.isBlank(body_color)) {
						if (body_color.contains(BASE_COLOR)
								&& !body_color.startsWith("#")) {
							body_color = "#" + body_color;
						}
						if (body_color.equals("white")) {
							body_color = COLOR;
						}
						try {
							maoxianText
									.setTextColor(Color.parseColor(body_color));
						} catch (Exception e) {
							maoxianText.setTextColor(context.getResources()
									.getColor(getColorResource(body_color)));
						}
					} else {
						maoxianText.setTextColor(Color.parseColor(COLOR));
					}
				}
				maoxianText.setText("");
				setHtmlBody(maoxianText, body);

			} else {
				maoxianText.setVisibility(View.GONE);
			}
		}
		// The flower count is shown only for audio tweets below; the hot icon is shown only when
		// hot equals 1.
		flowerCount.setVisibility(View.GONE);
		hotIcon.setVisibility(View.GONE);
		if (mTweet.getHot() == 1) {
			hotIcon.setVisibility(View.VISIBLE);
		}

		// Audio tweets need both a URL and a length. They swap the body for the voice bubble, show
		// the flower, heart and play counts, and restore any live playback indicator. Other tweets
		// get long-click actions on the body instead.
		if (!TextUtils.isEmpty(mTweet.getAudioUrl())
				&& !TextUtils.isEmpty(mTweet.getAudioLen())) {

			tweetTopNew.setBackgroundResource(R.drawable.plaza_icon_mic);
			tweetTopNew.setVisibility(View.VISIBLE);
			tweet_body.setVisibility(View.GONE);
			// An unparseable length becomes 0 before it is formatted.
			audio_len.setText(DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(
					mTweet.getAudioLen(), 0)));
			audio_layout.setVisibility(View.VISIBLE);

			App.setAudioBubble(audio_layout, mTweet.bubble);

			audio_layout.setTag(mTweet);

			// position is updated only when scrolling is not allowed; the two-argument showSweet
			// never changes it.
			if (!allowScroll)
				PlazaSweetListItem.this.position = position;
			// The spinner animation is stopped and rebuilt from a fresh background, so an
			// animation left running by the previous tweet does not carry over.
			loadingAnimation.stop();
			voice_intro_buttom.setVisibility(View.VISIBLE);
			loading.setBackgroundResource(R.anim.audio_load_animotion);
			loading.setVisibility(View.GONE);
			loadingAnimation = (AnimationDrawable) loading.getBackground();

			sender_flower_layout.setTag(mTweet);

			sender_flower_layout.setVisibility(View.VISIBLE);
			flowerCount.setVisibility(View.VISIBLE);
			flowerCount.setText("");

			// A missing flower count is shown as "0".
			if (mTweet.getFlowers() == null) {
				flowerCount.setText("0");
			} else {
				flowerCount.setText(mTweet.getFlowers());
			}

			// 这里不设置动画,只设置图片
			setVoiceButtonBackground(R.drawable.kge_yuyin_3);

			// check if we need to refresh item
			if (PlazaFragment.curTweetItem != null
					&& PlazaFragment.curTweet != null) {
				// Rows are recycled, so if this row now shows the tweet PlazaFragment is playing,
				// it becomes curTweetItem and its controls are set from the fragment's state:
				// playing, downloading, paused or stopped. Tweets are matched by audio URL, so
				// curTweet's URL must be non-null.
				if (PlazaFragment.curTweet.getAudioUrl().equals(
						this.mTweet.getAudioUrl())) {
					PlazaFragment.curTweetItem = this;
					if (PlazaFragment.isPlaying()) {
						if (isPlayingItem)
							loading.setVisibility(View.VISIBLE);
						audio_len.setText(PlazaFragment.audioTime);
						doStartPlay();
					} else if (PlazaFragment.isDownloading()) {
						doDownload();
					} else if (PlazaFragment.isPause()) {
						audio_len.setText(PlazaFragment.audioTime);
						doPause();
					} else {
						doStop();
					}
				}
			}

			audio_layout
					.setOnClickListener(new PlazaSweetAudioClickListener(this,
							mTweet));

			// The poster's own flower button gets PlazaSweetOwnFlowerClickListener and anyone
			// else's gets PlazaSweetItemClickListener. getUsername must be non-null.
			if (mTweet.getUsername().equals(App.myVcard.getJid())) {
				sender_flower_layout
						.setOnClickListener(new PlazaSweetOwnFlowerClickListener(
								this));
			} else {
				sender_flower_layout
						.setOnClickListener(new PlazaSweetItemClickListener(
								this));
			}
			sender_heart_layout
					.setOnClickListener(new PlazaSweetActionClickListener(this));

			sender_heart_layout.setVisibility(View.VISIBLE);
			heartIcon.setVisibility(View.VISIBLE);
			audioPlayCount.setVisibility(View.VISIBLE);
			heartCount.setText(mTweet.getHeartCount());

			String add = App.ctx
					.getString(R.string.string_plaza_audio_play_count);
			// The play-count string resource is a format string with one argument, filled from the
			// tweet's play count.
			add = String.format(add, mTweet.getPlayCount());
			audioPlayCount.setText(add);

		} else {
			audio_layout.setVisibility(View.GONE);
			sender_flower_layout.setVisibility(View.GONE);
			audioPlayCount.setVisibility(View.GONE);
			sender_heart_layout.setVisibility(View.GONE);

			// For idCard 4 or 5, a viewer with organisation role 1 or 2 in the shown plaza gets
			// longClickListener on the body; every other case gets copyLongClickListener.
			if (mTweet.getIdCard() == 4 || mTweet.getIdCard() == 5) {
				if (App.myVcard.getOrganization() != null
						&& App.myVcard.getOrganization().getId()
								.equals(PlazaFragment.allOrgId)
						&& TalreraService.instance.myOrganization != null) {
					if (TalreraService.instance.myOrganization.getMyorg() == 1
							|| TalreraService.instance.myOrganization.getMyorg() == 2) {
						setOnLongClickListener(tweet_body);
					} else {
						setCopyLongClickListener(tweet_body);
					}
				} else {
					setCopyLongClickListener(tweet_body);
				}
			} else {
				setCopyLongClickListener(tweet_body);
			}
		}

		// The car logo is shown only when the tweet has a saddle id; BrandIconUtil picks the icon.
		if (mTweet != null && !TextUtils.isEmpty(mTweet.getSaddle())) {
			carLogo.setVisibility(View.VISIBLE);
			BrandIconUtil.setBrandIcon(carLogo, mTweet.getSaddle());
		} else {
			carLogo.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the label background with a rank badge for orgrank "1", "2" or "3"; other values
	 * keep the group background set by the caller.
	 */
	private void setOrgRankBadge(TextView lblname, Tweet tweet) {
		if (tweet != null && tweet.getOrgrank() != null) {
			if (tweet.getOrgrank().equals("1")) {
				lblname.setBackgroundResource(R.drawable.icon_diyibang);
				lblname.setTextColor(Color.WHITE);
			} else if (tweet.getOrgrank().equals("2")) {
				lblname.setBackgroundResource(R.drawable.icon_dierbang);
				lblname.setTextColor(Color.WHITE);
			} else if (tweet.getOrgrank().equals("3")) {
				lblname.setBackgroundResource(R.drawable.icon_disanbang);
				lblname.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Renders HTML into the label and rebuilds its spans. The text is copied and all spans are
	 * cleared. Then each URLSpan is replaced by a MyURLSpan over the same range, and each
	 * ImageSpan is attached again. Other styling spans from the HTML, such as colour, are dropped,
	 * which is why showSweet sets a single colour for the whole view.
	 */
	private void setHtmlBody(TextView lblBody, String s) {

		lblBody.setText(Html.fromHtml(s, imageGetter, null));
		// LinkMovementMethod is needed for the clickable spans to receive taps.
		lblBody.setMovementMethod(LinkMovementMethod.getInstance());

		CharSequence text = lblBody.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) lblBody.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			ImageSpan[] imgs = sp.getSpans(0, end, ImageSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Image spans use EXCLUSIVE_INCLUSIVE, so text inserted at their end would join the
			// span; the link spans do not extend this way.
			for (ImageSpan img : imgs) {
				style.setSpan(img, sp.getSpanStart(img), sp.getSpanEnd(img),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			lblBody.setText(style);
		}
	}

	/**
	 * Maps a colour name that Color.parseColor rejected to a colour resource, ignoring case. Both
	 * modes map red, orange, green, blue and violte/purple the same way. gray maps to the night
	 * nick colour or to tweet_default. White, blank and unknown names map to white at night and to
	 * user_center_nick_color by day. For example, "Orange" gives tweet_orange in either mode, and
	 * "ff0000" gives user_center_nick_color by day.
	 */
	private int getColorResource(String color_transfer) {
		int bodyColor = R.color.tweet_red;

		if (nightMode) {
			if (!TextDateUtils.isBlank(color_transfer)) {
				if (color_transfer.equalsIgnoreCase("red")) {
					bodyColor = R.color.tweet_red;
				} else if (color_transfer.equalsIgnoreCase("orange")) {
					bodyColor = R.color.tweet_orange;
				} else if (color_transfer.equalsIgnoreCase("green")) {
					bodyColor = R.color.tweet_green;
				} else if (color_transfer.equalsIgnoreCase("blue")) {
					bodyColor = R.color.tweet_blue;
				} else if (color_transfer.equalsIgnoreCase("violte")
						|| color_transfer.equalsIgnoreCase("purple")) {
					bodyColor = R.color.tweet_violte;
				} else if (color_transfer.equalsIgnoreCase("gray")) {
					bodyColor = R.color.plaza_nick_night_color;
				} else if (color_transfer.equalsIgnoreCase("white")) {
					bodyColor = android.R.color.white;
				} else {
					bodyColor = android.R.color.white;
				}
			} else {
				bodyColor = android.R.color.white;
			}
		} else {
			if (!TextDateUtils.isBlank(color_transfer)) {
				if (color_transfer.equalsIgnoreCase("red")) {
					bodyColor = R.color.tweet_red;
				} else if (color_transfer.equalsIgnoreCase("orange")) {
					bodyColor = R.color.tweet_orange;
				} else if (color_transfer.equalsIgnoreCase("green")) {
					bodyColor = R.color.tweet_green;
				} else if (color_transfer.equalsIgnoreCase("blue")) {
					bodyColor = R.color.tweet_blue;
				} else if (color_transfer.equalsIgnoreCase("violte")
						|| color_transfer.equalsIgnoreCase("purple")) {
					bodyColor = R.color.tweet_violte;
				} else if (color_transfer.equalsIgnoreCase("gray")) {
					bodyColor = R.color.tweet_default;
				} else if (color_transfer.equalsIgnoreCase("white")) {
					bodyColor = R.color.user_center_nick_color;
				} else {
					bodyColor = R.color.user_center_nick_color;
				}
			} else {
				bodyColor = R.color.user_center_nick_color;
			}
		}
		return bodyColor;
	}

	/**
	 * Posts the result to the activity's UI thread through ShowSweetImageTask; context must be an
	 * Activity or the cast fails.
	 */
	@Override
	public void iwCallback(ImageWorkerParams imageWorkerParams) {
		((Activity) context).runOnUiThread(new ShowSweetImageTask(this,
				imageWorkerParams));
	}

	/**
	 * Reports a play request to mHandler as msgPlayChanged, with arg1 1 and this item as obj; the
	 * actual playback is left to the handler's owner.
	 */
	final synchronized void playTweetAudio(String audioUrl) {
		notifyPlayState(true);
	}

	/**
	 * Does nothing when no tweet is bound.
	 */
	public void doPlay() {
		if (mTweet != null) {
			playTweetAudio(mTweet.getAudioUrl());
		}
	}

	final void setButtonAppMusicIcon(int resID) {
		setVoiceButtonBackground(resID);
	}

	private void setVoiceButtonBackground(int resID) {
		voice_intro_buttom.setBackgroundResource(resID);
	}

	/**
	 * Runs PlayAudioAnimationTask on the activity's UI thread, so callers on other threads can use
	 * it; context must be an Activity.
	 */
	public void doStartPlay() {
		((Activity) context).runOnUiThread(new PlayAudioAnimationTask(this));
	}

	/**
	 * Ignored unless this row is bound to PlazaFragment.curTweet (compared by id), because a
	 * recycled row may now show a different tweet; curTweet must be non-null.
	 */
	public void updateTimeDuration(String newDurationStr) {
		if (mTweet.getId() == PlazaFragment.curTweet.getId())
			((Activity) context).runOnUiThread(new SetAudioLengthTask(this,
					newDurationStr));

	}

	/**
	 * Uses the same current-tweet guard, then shows and starts the loading spinner in place of the
	 * voice button.
	 */
	public void doDownload() {
		if (mTweet.getId() == PlazaFragment.curTweet.getId()) {
			loading.setVisibility(View.VISIBLE);
			loadingAnimation.start();
			voice_intro_buttom.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the row to its idle look: the spinner is stopped and hidden, its background is reset
	 * so the next download starts a fresh AnimationDrawable, the length text goes back to the
	 * tweet's full duration, and the voice icon is static.
	 */
	public void doStop() {
		if (mTweet.getId() == PlazaFragment.curTweet.getId()) {
			loadingAnimation.stop();
			voice_intro_buttom.setVisibility(View.VISIBLE);
			loading.setBackgroundResource(R.anim.audio_load_animotion);
			loading.setVisibility(View.GONE);
			loadingAnimation = (AnimationDrawable) loading.getBackground();
			audio_len.setText(DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(
					mTweet.getAudioLen(), 0)));
			setVoiceButtonBackground(R.drawable.kge_yuyin_3);
		}
	}

	/**
	 * Like doStop, but the voice button gets play_music_anim, which must be an animation-list
	 * drawable for the cast, and starts that animation.
	 */
	public void doMusicPlay() {
		if (mTweet.getId() == PlazaFragment.curTweet.getId()) {
			loadingAnimation.stop();
			voice_intro_buttom.setVisibility(View.VISIBLE);
			loading.setBackgroundResource(R.anim.audio_load_animotion);
			loading.setVisibility(View.GONE);
			loadingAnimation = (AnimationDrawable) loading.getBackground();
			setVoiceButtonBackground(R.drawable.play_music_anim);
			AnimationDrawable mAnim = (AnimationDrawable) voice_intro_buttom
					.getBackground();
			mAnim.start();
		}
	}

	/**
	 * A paused row shows the static voice icon; the length text keeps whatever time the caller
	 * set.
	 */
	public void doPause() {
		if (mTweet.getId() == PlazaFragment.curTweet.getId()) {
			setVoiceButtonBackground(R.drawable.kge_yuyin_3);
		}
	}

	/**
	 * Only a true state produces a message (arg1 1); a false call sends nothing. The message is
	 * delivered synchronously through dispatchMessage, so the handler runs on the calling thread.
	 */
	private synchronized void notifyPlayState(boolean playState) {
		if (playState) {
			Message msg = new Message();
			msg.what = msgPlayChanged;
			msg.obj = PlazaSweetListItem.this;
			if (playState)
				msg.arg1 = 1;
			else
				msg.arg1 = 0;
			mHandler.dispatchMessage(msg);
		}
	}

	/**
	 * Rows bound to tweets with the same id have the same hash; the long id is narrowed to int. An
	 * unbound row uses the identity hash.
	 */
	@Override
	public int hashCode() {
		if (mTweet != null) {
			return (int) mTweet.getId();
		} else {
			return super.hashCode();
		}
	}

	/**
	 * Returns true only when o is this same instance.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o && o != null && getClass() == o.getClass()) {
			return hashCode() == o.hashCode();
		}
		return false;
	}

	/**
	 * Helpers that attach the shared listeners, so repeated binding creates no new listener
	 * objects.
	 */
	private void setOnLongClickListener(View view) {
		view.setOnLongClickListener(longClickListener);
	}

	private void setCopyLongClickListener(View view) {
		view.setOnLongClickListener(copyLongClickListener);
	}

	/**
	 * 点赞啦
	 */
	final void praiseVoice() {
		// Broadcasts a praise request for this tweet's voice, naming the message id, the plaza
		// organisation id and the poster as receiver.
		Intent intent = new Intent(Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE);
		intent.putExtra("msgid", "" + mTweet.getId());
		intent.putExtra("orgid", PlazaFragment.allOrgId);
		intent.putExtra("receiver", mTweet.getUsername());
		App.ctx.sendBroadcast(intent);
	}

	/**
	 * Increments the play count locally and refreshes the label: "7" becomes "8", and a missing or
	 * unparseable count is treated as 0, so it becomes "1".
	 */
	public void showPlayCount() {
		String add = App.ctx
				.getString(R.string.string_plaza_audio_play_count);
		int count = SafeParser.parseIntOrDefault(mTweet.getPlayCount(), 0);
		count = count + 1;
		mTweet.setPlayCount(count + "");
		add = String.format(add, mTweet.getPlayCount());
		audioPlayCount.setText(add);
	}
}
