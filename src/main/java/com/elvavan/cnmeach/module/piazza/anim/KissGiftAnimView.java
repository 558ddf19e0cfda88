/*
 * Plays a kiss gift effect using eight image views, each with its own copy of a four-frame,
 * one-shot animation. onFinishInflate adds the layout, hides images 2 to 8, gives all eight a
 * fresh drawable from getAnimationDrawable, then shows and starts the first. It hands the first
 * image's drawable to TextDateUtils.hideViewAfterAnimation and schedules a series of starters at
 * fixed delays. Every starter receives this whole view rather than a single image, so the rest of
 * the sequence is driven from those starters.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

public class KissGiftAnimView extends RelativeLayout {
    ImageView kissImage1, kissImage2, kissImage3, kissImage4,kissImage5, kissImage6, kissImage7, kissImage8;
    /**
     * The prop id under which getAnimationDrawable loads each frame bitmap through TextDateUtils.
     */
    public static final String KISS_GIFT_PROPID = "56";

    TypegifView.AnimEndListener animEndCallback;
    private Context context;

    public KissGiftAnimView(Context context) {
        super(context);
        this.context=context;
    }

    public KissGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public KissGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    public void setAnimEndCallBack(TypegifView.AnimEndListener animEndListener) {
        this.animEndCallback = animEndListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = View.inflate(getContext(),
                R.layout.anim_kiss_gift, null);
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);

        kissImage1 = (ImageView) this.findViewById(R.id.iv_kiss_1);
        kissImage2 = (ImageView) this.findViewById(R.id.iv_kiss_2);
        kissImage3 = (ImageView) this.findViewById(R.id.iv_kiss_3);
        kissImage4 = (ImageView) this.findViewById(R.id.iv_kiss_4);
        kissImage5 = (ImageView) this.findViewById(R.id.iv_kiss_5);
        kissImage6 = (ImageView) this.findViewById(R.id.iv_kiss_6);
        kissImage7 = (ImageView) this.findViewById(R.id.iv_kiss_7);
        kissImage8 = (ImageView) this.findViewById(R.id.iv_kiss_8);

        // Images 2 to 8 stay hidden at this point while image 1 is shown and played straight away;
        // the later images are left to the starters posted below.
        kissImage2.setVisibility(INVISIBLE);
        kissImage3.setVisibility(INVISIBLE);
        kissImage4.setVisibility(INVISIBLE);
        kissImage5.setVisibility(INVISIBLE);
        kissImage6.setVisibility(INVISIBLE);
        kissImage7.setVisibility(INVISIBLE);
        kissImage8.setVisibility(INVISIBLE);

        // Each image needs its own instance because a Drawable reports redraws to a single
        // callback view and keeps one running state.
        kissImage1.setBackgroundDrawable(getAnimationDrawable());
        kissImage2.setBackgroundDrawable(getAnimationDrawable());
        kissImage3.setBackgroundDrawable(getAnimationDrawable());
        kissImage4.setBackgroundDrawable(getAnimationDrawable());
        kissImage5.setBackgroundDrawable(getAnimationDrawable());
        kissImage6.setBackgroundDrawable(getAnimationDrawable());
        kissImage7.setBackgroundDrawable(getAnimationDrawable());
        kissImage8.setBackgroundDrawable(getAnimationDrawable());

        kissImage1.setVisibility(VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) kissImage1
                .getBackground();
        anim.start();
        // Posted with no delay, so the scale starter runs on the next UI-thread message, before
        // any of the delayed starters below.
        post(new KissGiftScaleStarter(this));
        TextDateUtils.hideViewAfterAnimation(kissImage1, anim);
        // Times are measured from this call and are in milliseconds: flash 800, middle 1000, left
        // 1200, shake 1300, glow 1500, right 1800, pulse 2300 and heart 3800. Each runnable is
        // posted on the image beside it, and the last two both go on image 8.
        kissImage2.postDelayed(new KissGiftFlashStarter(this), 800);
        kissImage3.postDelayed(new KissGiftPulseStarter(this), 2300);
        kissImage4.postDelayed(new KissGiftShakeStarter(this), 1300);
        kissImage5.postDelayed(new KissGiftGlowStarter(this), 1500);
        kissImage6.postDelayed(new KissGiftLeftStarter(this), 1200);
        kissImage7.postDelayed(new KissGiftMiddleStarter(this), 1000);
        kissImage8.postDelayed(new KissGiftRightStarter(this), 1800);
        kissImage8.postDelayed(new KissGiftHeartStarter(this), 3800);

    }

    @NonNull
    private AnimationDrawable getAnimationDrawable() {
        // One-shot means the animation stops on its last frame instead of looping, so a full run
        // lasts 1000 + 3 × 300 = 1900 ms.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(true);
        animationDrawable.addFrame(TextDateUtils.loadBitmapDrawable(KISS_GIFT_PROPID, "liaotian_kiss_1.png"), 1000);
        animationDrawable.addFrame(TextDateUtils.loadBitmapDrawable(KISS_GIFT_PROPID, "liaotian_kiss_2.png"), 300);
        animationDrawable.addFrame(TextDateUtils.loadBitmapDrawable(KISS_GIFT_PROPID, "liaotian_kiss_3.png"), 300);
        animationDrawable.addFrame(TextDateUtils.loadBitmapDrawable(KISS_GIFT_PROPID, "liaotian_kiss_4.png"), 300);

        return animationDrawable;
    }

}
