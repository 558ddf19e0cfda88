/*
 * Builds the plane gift animation from image files located through ChatGiftAnimManager for
 * PLANE_PROPID. It has a looping plane, a one-shot love drawable handed to PlaneStartRunnable, a
 * background sized from the screen height, and two clouds that slide in and out without end. Each
 * cloud loop alternates a listener in this class with a restart listener in the package, and only
 * the listener legs check detached. A listener that finds the view detached marks its cloud
 * stopped, and onAttachedToWindow restarts any stopped cloud with the same first slide initViews
 * used.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ChatGiftAnimManager;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;
import com.daimajia.androidanimations.library.YoYo;

public class PlaneAnimView extends RelativeLayout {
	public static final String PLANE_PROPID = "85";
	TypegifView.AnimEndListener animEndCallback;
	ImageView leftCloud;
	ImageView rightCloud;
	ImageView loveImage;
	private Context context;
	/**
	 * Set on detach and cleared on attach; the cloud listeners read it before each of their legs.
	 */
	private boolean detached;
	/**
	 * True when the left cloud loop ended while detached, so the next attach must restart it.
	 */
	private boolean leftCloudStopped;
	private boolean rightCloudStopped;

	public void setAnimEndCallBack(TypegifView.AnimEndListener animEndCallback) {
		this.animEndCallback = animEndCallback;
	}

	public PlaneAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context, attrs);
	}

	public PlaneAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context, attrs);
	}

	public PlaneAnimView(Context context) {
		super(context);
		initContext(context, null);
	}

	private void initContext(Context context, AttributeSet attrs) {
		this.context = context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		// Restarts mirror initViews: the left cloud begins with a slide-in and the right with a
		// slide-out, each paired with the listener that follows that leg.
		if (leftCloudStopped) {
			leftCloudStopped = false;
			YoYo.with(new SlideInAnimator())
					.duration(1500L).onEnd(new LeftCloudListener())
					.playOn(leftCloud);
		}
		if (rightCloudStopped) {
			rightCloudStopped = false;
			YoYo.with(new SlideOutAnimator()).duration(1500L)
					.onEnd(new RightCloudListener())
					.playOn(rightCloud);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the flag changes here; a running cloud slide still finishes, and the loop stops at
		// the next LeftCloudListener or RightCloudListener call.
		detached = true;
		super.onDetachedFromWindow();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.plane_anim_layout, this);
		ImageView planeImage = (ImageView) findViewById(R.id.iv_plane);
		ImageView backgroundImage = (ImageView) findViewById(R.id.imageView);
		ViewGroup.LayoutParams params = backgroundImage
				.getLayoutParams();
		// The int cast truncates; for example, a 1920 px screen gives 1536 px.
		params.height = (int) (App.screen_height * 0.8);
		backgroundImage.setLayoutParams(params);

		loveImage = (ImageView) findViewById(R.id.iv_love);
		ImageView bigLoveImage = (ImageView) findViewById(R.id.iv_love_big);
		leftCloud = (ImageView) findViewById(R.id.left_cloud);
		rightCloud = (ImageView) findViewById(R.id.right_cloud);
		leftCloud.setImageBitmap(loadBitmap("liaotian_aircraft_cloud2.png"));
		backgroundImage
				.setImageBitmap(loadBitmap("liaotian_aircraft_cloud1.png"));
		rightCloud.setImageBitmap(loadBitmap("liaotian_aircraft_cloud3.png"));
		bigLoveImage
				.setImageBitmap(loadBitmap("liaotian_aircraft_love1.png"));
		// startLoveAnimation must run before the cast below, which expects loveImage's background
		// to be an AnimationDrawable.
		startFlightAnimation(planeImage);
		startLoveAnimation(loveImage);
		AnimationDrawable loveAnimation = (AnimationDrawable) loveImage
				.getBackground();
		YoYo.with(new SlideInAnimator())
				.duration(1500L).onEnd(new LeftCloudListener())
				.playOn(leftCloud);
		YoYo.with(new SlideOutAnimator()).duration(1500L)
				.onEnd(new RightCloudListener())
				.playOn(rightCloud);
		// Queued on the main thread, so the runnable receives the plane, the big love image and
		// the unstarted love drawable after onFinishInflate returns.
		this.post(new PlaneStartRunnable(this, bigLoveImage, loveAnimation,
				planeImage));
	}

	/**
	 * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so a
	 * missing asset leaves that image blank instead of throwing.
	 */
	private Bitmap loadBitmap(String name) {
		Bitmap bitmap = BitmapFactory.decodeFile(ChatGiftAnimManager
				.getInstance().getAnimPath(PLANE_PROPID, name));
		return bitmap;
	}

	private BitmapDrawable loadDrawable(String name) {
		Bitmap bitmap = loadBitmap(name);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		return drawable;
	}

	private void startFlightAnimation(ImageView planeImage) {
		AnimationDrawable flightAnimation = new AnimationDrawable();
		// Looping three frames of 50 ms each, a 150 ms cycle, started at once.
		flightAnimation.setOneShot(false);
		flightAnimation.addFrame(loadDrawable("liaotian_aircraft_flight1.png"),
				50);
		flightAnimation.addFrame(loadDrawable("liaotian_aircraft_flight2.png"),
				50);
		flightAnimation.addFrame(loadDrawable("liaotian_aircraft_flight3.png"),
				50);
		planeImage.setBackgroundDrawable(flightAnimation);
		((AnimationDrawable) planeImage.getBackground()).start();
	}

	/**
	 * Four one-shot frames of 280 ms, 1120 ms in all; the drawable is set on the loveImage field
	 * but not started here.
	 */
	private void startLoveAnimation(ImageView loveImage2) {
		AnimationDrawable loveAnimation = new AnimationDrawable();
		loveAnimation.setOneShot(true);
		loveAnimation.addFrame(loadDrawable("liaotian_aircraft_love2.png"), 280);
		loveAnimation.addFrame(loadDrawable("liaotian_aircraft_love3.png"), 280);
		loveAnimation.addFrame(loadDrawable("liaotian_aircraft_love4.png"), 280);
		loveAnimation.addFrame(loadDrawable("liaotian_aircraft_love5.png"), 280);
		loveImage.setBackgroundDrawable(loveAnimation);
	}

	/**
	 * After the right cloud slides out, slide it back in; the restart listener then slides it out
	 * again, so the pair loops while the view is attached.
	 */
	public class RightCloudListener implements YoYo.AnimatorCallback {
		// Outer view, read by RightCloudRestartListener
		final PlaneAnimView planeAnimView = PlaneAnimView.this;

		@Override
		public void call(com.nineoldandroids.animation.Animator animation) {
			if (detached) {
				rightCloudStopped = true;
				return;
			}
			YoYo.with(new SlideInAnimator())
					.duration(1500L)
					.onEnd(new RightCloudRestartListener(this))
					.playOn(rightCloud);
		}
	}

	/**
	 * Left cloud counterpart of RightCloudListener with the order flipped: the loop starts with a
	 * slide-in, this listener slides the cloud out, and LeftCloudRestartListener slides it back in
	 * and reattaches this listener.
	 */
	public class LeftCloudListener implements YoYo.AnimatorCallback {
		// Outer view, read by LeftCloudRestartListener
		final PlaneAnimView planeAnimView = PlaneAnimView.this;

		@Override
		public void call(com.nineoldandroids.animation.Animator animation) {
			// A detached view ends the loop here and leaves leftCloudStopped set for
			// onAttachedToWindow to act on.
			if (detached) {
				leftCloudStopped = true;
				return;
			}
			YoYo.with(new SlideOutAnimator())
					.duration(1500L)
					.onEnd(new LeftCloudRestartListener(this))
					.playOn(leftCloud);
		}
	}
}
