/*
 * Animated hotel scene view. It inflates a layout with a background image, a countdown image,
 * eight star images, a butterfly and a pair of shoes. On startAnimation the stars fade in and out
 * forever, while the butterfly plays its frames and flies off and the shoes spin and drift once.
 * Scene music goes through one lazily created ALAudioPlayTask, which the music controls, clear and
 * setVisibility all share. The countdown runs CountDownTask once a second on a new scheduler.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HotelScene extends BaseSceneView implements ALAudioPlayTask.AudioPlayListener {

	public static final int ID = 4;

	/**
	 * Created on the first playSceneMusic call and reused afterwards. clear() stops it and sets it
	 * back to null, so the next call builds a new one, and every music method checks it for null
	 * first.
	 */
	private ALAudioPlayTask audioTask;
	
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView star4;
	private ImageView star5;
	private ImageView star6;
	private ImageView star7;
	private ImageView star8;
	private ImageView butterfly;
	private ImageView shoes;
	
	Handler handler = new HotelSceneHandler(this);
	
	/**
	 * Simply constructor to use when creating a view from code.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can
	 *            access the current theme, resources, etc.
	 */
	public HotelScene(Context context) {
		super(context);

		// context has to be set before initViews, which inflates the layout with it.
		this.context = context;

		initViews();
	}

	/**
	 * Constructor that is called when inflating a view from XML.
	 * 
	 * @param context
	 * @param attrs
	 */
	public HotelScene(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Perform inflation from XML and apply a class-specific base style. This
	 * constructor of View allows subclasses to use their own base style when
	 * they are inflating. For example, a Button class's constructor would call
	 * this version of the super class constructor and supply
	 * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
	 * theme's button style to modify all of the base view attributes (in
	 * particular its background) as well as the Button class's attributes.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public HotelScene(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	@Override
	protected void initViews() {
		// Inflating into this view lets the lookups below find the children of this scene's
		// layout; the start1 to start8 ids feed star1 to star8.
		inflate(context, R.layout.hotel_anim_layout, this);
		backgroundView = ((NetworkedCacheableImageView) findViewById(R.id.bg_icon));
		countDownView = ((ImageView) findViewById(R.id.iv_countdown));
		
		star1 = (ImageView)findViewById(R.id.start1);
		star2 = (ImageView)findViewById(R.id.start2);
		star3 = (ImageView)findViewById(R.id.start3);
		star4 = (ImageView)findViewById(R.id.start4);
		star5 = (ImageView)findViewById(R.id.start5);
		star6 = (ImageView)findViewById(R.id.start6);
		star7 = (ImageView)findViewById(R.id.start7);
		star8 = (ImageView)findViewById(R.id.start8);
		
		butterfly = (ImageView)findViewById(R.id.butterfly);
		shoes = (ImageView)findViewById(R.id.shoes);
	}
	
	@Override
	public void startAnimation() {
		// Each star gets its own set from getStarAnimSet, so each has its own random duration and
		// the stars blink out of step rather than to one rhythm.
		startStarAnimation(star1,getStarAnimSet());
		startStarAnimation(star2,getStarAnimSet());
		startStarAnimation(star3,getStarAnimSet());
		startStarAnimation(star4,getStarAnimSet());
		startStarAnimation(star5,getStarAnimSet());
		startStarAnimation(star6,getStarAnimSet());
		startStarAnimation(star7,getStarAnimSet());
		startStarAnimation(star8,getStarAnimSet());
		
		startButterflyFrames();
		runAnimation(butterfly, getButterflyAnimSet());
		runAnimation(shoes, getShoesAnimSet());
	}
	
	private void startButterflyFrames() {
		// Starts the frame animation held as the butterfly's background; the null check skips this
		// when no background is set.
		AnimationDrawable anim = (AnimationDrawable)butterfly.getBackground();
		if(anim != null){
			anim.start();
		}
	}

	private AnimationSet getStarAnimSet() {
		Random r = new Random();
		// nextInt(500) gives 0 to 499, so each fade lasts 500 to 999 ms. With REVERSE and INFINITE
		// the alpha climbs from 0 to 1 and falls back without end, e.g. a 700 ms star takes 1.4 s
		// per blink.
		int duration = r.nextInt(500) + 500;
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation anim = new AlphaAnimation(0.0f,1.0f);
		anim.setDuration(duration);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		set.addAnimation(anim);
		// The set was built with its share flag true, so this linear interpolator applies to the
		// child animations.
		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	private AnimationSet getButterflyAnimSet() {
		AnimationSet set = new AnimationSet(true);
		// These values are parent-relative: over 1.5 s the butterfly moves left by one full parent
		// width and up by a tenth of the parent height, e.g. 720 px left and 128 px up in a
		// 720x1280 parent.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_PARENT,0.0f, 
						Animation.RELATIVE_TO_PARENT, -0.1f);
		anim.setDuration(1500);
		set.addAnimation(anim);
		set.setInterpolator(new LinearInterpolator());
		return set;
	}

	private AnimationSet getShoesAnimSet(){
		AnimationSet set = new AnimationSet(true);
		// Turns from 720 to 0 degrees, two full turns, around the shoes' own center. At the same
		// time the translate below shifts them from a tenth to a fifth of the parent width left
		// and down by 0.3 of the parent height; both last 1.5 s, so they end together.
		RotateAnimation rotateAnim = new RotateAnimation(720f, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(1500);
		set.addAnimation(rotateAnim);
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.1f,
				Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT,0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.3f);
		anim.setDuration(1500);
		set.addAnimation(anim);
		set.setInterpolator(new LinearInterpolator());
		return set;
	}
	
	private void startStarAnimation(final View view,AnimationSet set){
		// The view is made visible first so the animation can be seen.
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new StarAnimationListener(this));
		view.startAnimation(set);
	}
	
	final void runAnimation(final View view,AnimationSet set){
		view.setVisibility(View.VISIBLE);
		set.setAnimationListener(new SceneAnimationListener(this, view, set));
		view.startAnimation(set);
	}
	
	@Override
	public void playSceneMusic(String file_id) {
		
		// A later call reuses the existing task and ignores the new file_id until clear() sets the
		// task to null.
		if (audioTask == null)
			audioTask = new ALAudioPlayTask(context, file_id, App.AUDIO_PATH,
					HotelScene.this);
		
		audioTask.Play();
	}

	/**
	 * Download callbacks are accepted and ignored.
	 */
	@Override
	public void onUpdateProcess(int process) {
	}

	@Override
	public void onDownloadFinish(String savePath) {
	}

	@Override
	public void onPreDownload() {
	}

	@Override
	public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
	}

	@Override
	public void startCountDown() {
		countDownView.setVisibility(View.VISIBLE);
		// Each call creates a fresh single-thread executor that runs CountDownTask at once and
		// then every second; the inherited scheduler field holds the latest one.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new CountDownTask(this), 0, 1, TimeUnit.SECONDS);
	}

	@Override
	public void goneCount() {
		countDownView.setVisibility(View.GONE);
	}

	@Override
	public void clear() {

		// Drops the background bitmap, then stops and releases the audio task, so the next
		// playSceneMusic starts a new task.
		backgroundView.setImageBitmap(null);
		if (audioTask != null) {
			audioTask.stop();
			audioTask = null;
		}

	}

	@Override
	public boolean isPlay() {
		if (audioTask != null)
			return audioTask.isPlaying();

		return false;
	}

	@Override
	public boolean isPause() {
		if (audioTask != null)
			return audioTask.isPause();

		return false;
	}

	@Override
	public void stopMusic() {
		// Each control acts only in its matching state: stop and pause only while playing, play
		// only while not playing, resume only while paused.
		if (audioTask != null && audioTask.isPlaying())
			audioTask.stop();
	}

	@Override
	public void playMusic() {
		if (audioTask != null && !audioTask.isPlaying())
			audioTask.Play();
	}

	@Override
	public void resumeMusic() {
		if (audioTask != null && audioTask.isPause())
			audioTask.resume();
	}

	@Override
	public void pauseMusic() {
		if (audioTask != null && audioTask.isPlaying())
			audioTask.pause();

	}

	@Override
	public void setVisibility(int visibility) {

		super.setVisibility(visibility);

		// Hiding with GONE stops the music but keeps the task, so playMusic can start it again;
		// INVISIBLE leaves playback running.
		if (visibility == View.GONE && audioTask != null) {
			audioTask.stop();
		}
	}

	@Override
	public ImageView getBackgroundView() {
		return backgroundView;
	}

	@Override
	public void loadImage(String imageUrl) {
		// The URL is reduced to its bare file id by App.getBareFileId before loading with the
		// shared display options.
		backgroundView.loadImage(App.getBareFileId(imageUrl), 0f, false,
				App.commonImageDisplayOpt);
	}

	/**
	 * Playback events are ignored.
	 */
	@Override
	public void onMusicPlay() {
	}

	@Override
	public void onMusicPause() {
	}

	@Override
	public void onMusicStop() {
	}

	@Override
	public void onMusicProgressChanged(int val) {
	}

	@Override
	public void onMusicError() {
	}
}
