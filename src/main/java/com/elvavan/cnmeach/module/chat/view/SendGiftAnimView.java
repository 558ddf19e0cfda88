/*
 * Shows a gift being sent. A one-shot frame animation of box images loaded for sendGiftId plays,
 * and once its duration passes, AnimEndRunnable calls animEndCallback.onGifEvent. Meanwhile the
 * gift's own image is loaded into giftImage, and GiftSlideRunnable slides it up to the screen
 * centre. Everything starts from onFinishInflate, and the end callback must be set before the
 * delay runs out because AnimEndRunnable calls it without a null check.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

import net.dalrira.Gifts;

public class SendGiftAnimView extends RelativeLayout {
	/**
	 * Passed to TextDateUtils.loadBitmapDrawable with each frame name; because it is static, one
	 * value serves every instance.
	 */
	public static String sendGiftId = "-2";
	NetworkedCacheableImageView giftImage;
	TypegifView.AnimEndListener animEndCallback;
	private Gifts gift;
	private RelativeLayout giftContainer;

	public void setAnimEndCallBack(TypegifView.AnimEndListener animEndCallback) {
		this.animEndCallback = animEndCallback;
	}

	/**
	 * Only this constructor sets gift, which showGift reads.
	 */
	public SendGiftAnimView(Context context, Gifts gift) {
		super(context);
		this.gift = gift;
	}

	public SendGiftAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SendGiftAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		View.inflate(getContext(), R.layout.send_gift_anim_view, this);
		View iv_gift = findViewById(R.id.iv_gift);
		AnimationDrawable giftAnimation = new AnimationDrawable();
		// One-shot, so the box stops on its last frame; 15 frames at 150 ms add up to 2250 ms.
		giftAnimation.setOneShot(true);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_1.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_2.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_3.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_4.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_5.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_6.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_7.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_8.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_9.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_10.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_11.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_12.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_13.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_14.png"), 150);
		giftAnimation.addFrame(TextDateUtils.loadBitmapDrawable(sendGiftId,
				"liaotian_liwu_donghua_lihe2_15.png"), 150);
		iv_gift.setBackgroundDrawable(giftAnimation);
		((AnimationDrawable) iv_gift.getBackground()).start();
		// The end delay is computed from the built drawable, so the callback timing follows the
		// frame list.
		int duration = TextDateUtils.getAnimationDuration(giftAnimation);
		iv_gift.postDelayed(new AnimEndRunnable(this), duration);
		// giftImage must be found before showGift, which loads into it and posts the slide that
		// reads its size.
		giftContainer = (RelativeLayout) findViewById(R.id.rl_gift_container);
		giftImage = (NetworkedCacheableImageView) findViewById(R.id.iv_send_gift);
		showGift();
	}

	private void showGift() {
		giftImage.loadImage(gift.getFileId(), false, 0.0f, "", false, true);
		// Posted, so the slide starts on the main thread after onFinishInflate returns.
		this.post(new GiftSlideRunnable(this));
	}
}
