/*
 * Collects the app's view animations as static helpers that share static state. The profile effect
 * adds a full-screen layer of falling dots and keeps it in animationView until stopAnimation
 * removes it. The ring-box sequence inflates an overlay into animationRootView, chains stages
 * through listeners and uiHandler runnables, and cleans up in onWeddingAnimationFinished. The
 * counters and ring-box flags are public statics that resetAnimationState zeroes. Deferred steps
 * go through the main-looper uiHandler, since all of this works on views.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.JoinWeddingInfo;
import net.dalrira.MarryInfo;
import net.dalrira.WeddingStatusInfo;

import java.util.ArrayList;
import java.util.Random;

/**
 * 应用里各处的动画: 个人主页的全屏特效, 发现页的图片飘动, 求婚戒指盒一组动画, 以及它们共用的计数和状态.
 */
public class AnimationUtils {

    /** 个人主页的全屏特效 */
    public enum AnimationType {
        /**
         * Each constant maps to a dot color in effectColor, and TYPE_NULL means no effect.
         * Declaration order matters because showAnimation picks a type by index.
         */
        TYPE_NULL, TYPE_SAKURA, TYPE_MAPLE, TYPE_SNOW, TYPE_ROSE, TYPE_FIREFLY, TYPE_BUBBLE, TYPE_PUGONGYING,
        TYPE_TIANSHI, TYPE_LANSEYAOJI, TYPE_FLASH, TYPE_BAT, TYPE_METEOR, TYPE_STAR, TYPE_BUTTERFLY
    }

    /** 主页特效同时飘落的个数 */
    private static final int EFFECT_COUNT = 12;
    /** 循环动画和计数动画的上限由各监听者判断, 这里是它们的计数 */
    public static int cycleCount;
    /**
     * Within this class these counters are only zeroed, in resetAnimationState; nothing here
     * increments them.
     */
    public static int counterAnimationCount;
    public static int finishedViewCount;

    /**
     * Ring-box flags, cleared with the counters by resetAnimationState at the start and end of
     * each ring-box sequence.
     */
    public static boolean ringBoxOpened;
    public static boolean yesOrNoAnimationStarted;

    /** 当前戒指盒动画的根布局, 当前全屏特效, 以及帧动画背景 */
    public static View animationRootView;
    /**
     * Holds the overlay that startAnimation(Activity, AnimationType) adds, so stopAnimation can
     * find and detach it; only one full-screen effect exists at a time.
     */
    public static View animationView;
    public static View animationBackgroundView;

    /**
     * Deferred steps here and in AnimationHelper post to this handler, so they run on the UI
     * thread whatever thread posts them.
     */
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, posted again each time finishAnimation runs.
     */
    public static final Runnable animationEndRunnable = new AnimationFinishRunnable();

    /**
     * Wedding info for the current ring-box sequence. handleJoinWedding stores it,
     * playYesOrNoAnimation hands it to the button listener, and onWeddingAnimationFinished clears
     * it.
     */
    private static JoinWeddingInfo joinWeddingInfo;
    /**
     * One shared source for the random positions, drift, durations and delays below.
     */
    private static final Random random = new Random();

    // ---------- 主页特效 ----------

    /** 在 activity 上盖一层, 按特效类型的颜色飘落一组图形 */
    public static void startAnimation(Activity activity, AnimationType type) {
        // The previous effect is always stopped first, so a call with TYPE_NULL or null just
        // clears the screen.
        stopAnimation();
        if (type == null || type == AnimationType.TYPE_NULL) {
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Dot size is 16 dp; at density 3.0 that is 48 px.
        int size = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < EFFECT_COUNT; i++) {
            ImageView piece = new ImageView(activity);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(effectColor(type));
            shape.setSize(size, size);
            piece.setImageDrawable(shape);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
            // The left offset falls in [0, width - size), and max with 1 keeps nextInt's bound
            // positive on very narrow screens. With width 1080 and size 48 the margin is 0..1031.
            lp.leftMargin = random.nextInt(Math.max(1, width - size));
            layer.addView(piece, lp);
            // Horizontal drift is random from -2*size to just under 2*size, -96..95 px for size
            // 48. Meanwhile the dot falls from one dot above its position to the screen height
            // below it.
            TranslateAnimation fall = new TranslateAnimation(0, random.nextInt(size * 4) - size * 2, -size, height);
            // Each dot gets its own 3-6 s fall and up to 2 s start delay, so the 12 dots are out
            // of step. INFINITE repeat keeps them falling until stopAnimation clears them.
            fall.setDuration(3000 + random.nextInt(3000));
            fall.setStartOffset(random.nextInt(2000));
            fall.setRepeatCount(Animation.INFINITE);
            fall.setInterpolator(new LinearInterpolator());
            piece.startAnimation(fall);
        }
        // addContentView lays the layer on top of the existing content without replacing it.
        activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Remembered so the next startAnimation or stopAnimation can remove it.
        animationView = layer;
    }

    /**
     * Several types share a color; types not listed, such as TYPE_SNOW or TYPE_TIANSHI, fall
     * through to white.
     */
    private static int effectColor(AnimationType type) {
        switch (type) {
        case TYPE_SAKURA:
        case TYPE_ROSE:
            return Color.rgb(255, 150, 180);
        case TYPE_MAPLE:
            return Color.rgb(230, 90, 30);
        case TYPE_FIREFLY:
        case TYPE_STAR:
        case TYPE_METEOR:
        case TYPE_FLASH:
            return Color.rgb(255, 235, 120);
        case TYPE_LANSEYAOJI:
        case TYPE_BUBBLE:
            return Color.rgb(120, 190, 255);
        case TYPE_BAT:
            return Color.rgb(60, 40, 70);
        case TYPE_BUTTERFLY:
            return Color.rgb(200, 120, 255);
        default:
            return Color.WHITE;
        }
    }

    /** 停掉并移除当前的全屏特效 */
    public static void stopAnimation() {
        if (animationView != null) {
            // Animations are cleared on the layer and on each child, since every dot runs its own
            // infinite animation.
            animationView.clearAnimation();
            if (animationView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) animationView;
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).clearAnimation();
                }
            }
            // Detaching needs a ViewGroup parent; otherwise the layer is only forgotten.
            if (animationView.getParent() instanceof ViewGroup) {
                ((ViewGroup) animationView.getParent()).removeView(animationView);
            }
            animationView = null;
        }
    }

    public static void stopPlayAnimation() {
        stopAnimation();
    }

    /**
     * Makes the view visible before starting so the animation can be seen; most play helpers below
     * go through this method.
     */
    public static void startAnimation(View view, Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    // ---------- 共用状态 ----------

    /** 计数和戒指盒状态归零 */
    public static void resetAnimationState() {
        cycleCount = 0;
        counterAnimationCount = 0;
        finishedViewCount = 0;
        ringBoxOpened = false;
        yesOrNoAnimationStarted = false;
    }

    /** 打开下一个界面之前: 停掉当前特效, 状态归零 */
    public static void prepareTransition() {
        // Stops the effect before the flags and counters restart, so the old layer is gone first.
        stopAnimation();
        resetAnimationState();
    }

    public static void prepareActivityAnimation() {
        prepareTransition();
    }

    /** 一组动画全部放完 */
    public static void finishAnimation() {
        // Posting defers the end handling to the main thread, after the work already queued there.
        uiHandler.post(animationEndRunnable);
    }

    // ---------- 发现页图片 ----------

    private static final String PIC_TAG = "AnimationUtils.pic";

    /** 在 container 上飘过下载好的图片; single 时只飘一张, up 为向上飘 */
    public static void startPicAnimation(Activity activity, ArrayList<Bitmap> bitmaps, ViewGroup container,
            boolean single, boolean up) {
        // Returns without doing anything if any of the three arguments is null.
        if (activity == null || container == null || bitmaps == null) {
            return;
        }
        // single with an empty list gives min(1, 0) = 0 images; otherwise every bitmap is used, so
        // 5 bitmaps make 5 images.
        int count = single ? Math.min(1, bitmaps.size()) : bitmaps.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            // A null bitmap is skipped but keeps its slot in the stagger, since the offset uses i.
            if (bitmap == null) {
                continue;
            }
            ImageView image = new ImageView(activity);
            // The tag marks images this method added, so stopPicAnimation removes only these.
            image.setTag(PIC_TAG);
            image.setImageBitmap(bitmap);
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Offsets are fractions of the parent size from the image's layout position. X moves
            // from one random value in 0..0.8 to another. Y moves from 1.0 to -0.2 when up, and
            // the reverse otherwise.
            TranslateAnimation move = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, random.nextFloat() * 0.8f,
                    Animation.RELATIVE_TO_PARENT, random.nextFloat() * 0.8f, Animation.RELATIVE_TO_PARENT, up ? 1f : -0.2f,
                    Animation.RELATIVE_TO_PARENT, up ? -0.2f : 1f);
            move.setDuration(4000);
            // Image i starts 300 ms after image i-1; with 4 images the last begins at 900 ms and
            // ends at 4900 ms.
            move.setStartOffset(i * 300L);
            // fillAfter holds each image at its end offset until stopPicAnimation removes it.
            move.setFillAfter(true);
            image.startAnimation(move);
        }
    }

    public static void stopPicAnimation(ViewGroup container) {
        if (container == null) {
            return;
        }
        // Walking backward keeps the remaining indexes valid while children are removed.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (PIC_TAG.equals(child.getTag())) {
                child.clearAnimation();
                container.removeViewAt(i);
            }
        }
    }

    // ---------- 座驾和头像 ----------

    public static Animation getSmallFlyAnimation() {
        // X moves from +1 to -1 parent width around the layout position: a straight 3 s pass
        // across the parent at constant speed.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(3000);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    public static Animation getBigFlyAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Grows from 30% to full size around its center while sliding from one parent width to the
        // right into place. fillAfter keeps the final state.
        set.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(2000);
        set.setFillAfter(true);
        return set;
    }

    public static Animation getHeadShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Fades in and grows from zero to full size around its center in 800 ms. There is no
        // fillAfter, so the view's normal state takes over when the animation ends.
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f));
        set.setDuration(800);
        return set;
    }

    // ---------- 求婚戒指盒 ----------

    /** 盖上戒指盒的一层, 稍后打开盒子 */
    public static void handleJoinWedding(BaseActivity activity, JoinWeddingInfo info) {
        // Counters and flags are reset before the overlay is added, so state from an earlier
        // sequence does not carry over.
        resetAnimationState();
        joinWeddingInfo = info;
        // Inflated without a parent, then added as a full-screen layer over the activity's
        // content.
        View root = LayoutInflater.from(activity).inflate(R.layout.wedding_ring_box, null);
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        animationRootView = root;
        // The next stage runs 800 ms later on the main handler.
        uiHandler.postDelayed(new RingBoxOpenRunnable(), 800);
    }

    public static Animation createBigRingAnimation() {
        // Grows from 20% to full size around the center over 1 s and stays there.
        ScaleAnimation anim = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        return anim;
    }

    public static Animation createStarAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(500);
        // Five repeats in REVERSE mode give six 500 ms passes alternating fade-in and fade-out, 3
        // s in all. Without fillAfter the star returns to full opacity afterwards.
        anim.setRepeatCount(5);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    public static AnimationSet createHandAnimationSet() {
        AnimationSet set = new AnimationSet(true);
        // Rises from half the parent's height below its position up to it. With the 1 s offset and
        // 1.2 s duration it ends at 2.2 s.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0f));
        set.setDuration(1200);
        set.setStartOffset(1000);
        return set;
    }

    /** all 为整只戒指(放大出现), 否则为缺一块的戒指(淡入) */
    public static AnimationSet createSmallRingAnimationSet(boolean all) {
        AnimationSet set = new AnimationSet(true);
        if (all) {
            set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f));
        }
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(800);
        set.setFillAfter(true);
        return set;
    }

    /** show 为按钮出现, 否则为按下后消失 */
    public static AnimationSet createButtonNextAnimationSet(boolean show) {
        AnimationSet set = new AnimationSet(true);
        // show fades in, otherwise out; fillAfter keeps a faded-out button invisible after the
        // animation.
        set.addAnimation(show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        set.setDuration(500);
        set.setFillAfter(true);
        return set;
    }

    public static AnimationSet createYesOrNoAnimationSet(boolean hide) {
        AnimationSet set = new AnimationSet(true);
        // hide fades out while still scaling from half to full size; without hide it fades in with
        // the same growth.
        set.addAnimation(hide ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(800);
        set.setFillAfter(true);
        return set;
    }

    public static void playRingBoxAnimation(View bigRing, Animation bigRingAnimation, View star1, View star2, View star3,
            View star4, View star5, Animation starAnimation, View layoutRingBig, View hand, AnimationSet handSet,
            View smallRingAll, AnimationSet smallRingAllSet, View smallRingNoAll, AnimationSet smallRingNoAllSet,
            final ImageButton buttonNext, AnimationSet buttonNextSet) {
        // The big ring and five stars start together, and the stars share one Animation instance.
        startAnimation(bigRing, bigRingAnimation);
        for (View star : new View[] { star1, star2, star3, star4, star5 }) {
            startAnimation(star, starAnimation);
        }
        // 手把戒指推过来之后: 大戒指那一层换成小戒指, 再出现"下一步"按钮
        handSet.setAnimationListener(new ButtonAnimationEndListener(smallRingAll, smallRingAllSet, layoutRingBig,
                smallRingNoAll, smallRingNoAllSet, buttonNext, buttonNextSet));
        // The listener is attached before the start, so the hand's end is not missed.
        startAnimation(hand, handSet);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press moves on to the yes-or-no stage by posting a YesOrNoAnimationRunnable to
                // the main handler.
                uiHandler.post(new YesOrNoAnimationRunnable());
            }
        });
    }

    /** 出现"我愿意", 按"下一步"结束 */
    public static void playYesOrNoAnimation(View layout, AnimationSet set, ImageButton buttonNext, AnimationSet buttonSet) {
        startAnimation(layout, set);
        startAnimation(buttonNext, buttonSet);
        // Replaces the earlier click listener, so the next press goes to
        // AnimationButtonClickListener with the stored joinWeddingInfo.
        buttonNext.setOnClickListener(new AnimationButtonClickListener(buttonNext, null, joinWeddingInfo));
    }

    /** 按下"下一步": 按钮淡出, 整层淡出后结束 */
    public static void playButtonNextAnimation(ImageButton button, AnimationSet set, int step, WeddingStatusInfo status,
            JoinWeddingInfo info) {
        // Clearing the listener first ignores further presses while the fade runs.
        button.setOnClickListener(null);
        button.startAnimation(set);
        // With no ring-box root present, only the button animates.
        if (animationRootView != null) {
            AnimationSet fade = new AnimationSet(true);
            fade.addAnimation(new AlphaAnimation(1f, 0f));
            // The fade lasts step × 100 ms, so step 8 gives 800 ms and step 0 ends it at once.
            fade.setDuration(step * 100L);
            fade.setFillAfter(true);
            // WeddingAnimationEndListener on the fade takes over once the root layer is
            // transparent.
            playWeddingAnimation(animationRootView, fade, info);
        }
    }

    public static void playWeddingAnimation(View view, AnimationSet set, JoinWeddingInfo info) {
        set.setAnimationListener(new WeddingAnimationEndListener(view, info));
        startAnimation(view, set);
    }

    /** 戒指盒一层放完: 移除并把状态归零 */
    public static void onWeddingAnimationFinished(JoinWeddingInfo info) {
        // Detaches the ring-box layer if it is still attached, then forgets it and the wedding
        // info so a new sequence starts clean.
        if (animationRootView != null && animationRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) animationRootView.getParent()).removeView(animationRootView);
        }
        animationRootView = null;
        joinWeddingInfo = null;
        resetAnimationState();
    }

    // ---------- 一组组串起来的动画 ----------

    public static void playSingleAnimation(View view, AnimationSet set) {
        // The listener is attached before the animation starts, so its end callback always fires
        // for this run.
        set.setAnimationListener(new SingleViewAnimationEndListener(view));
        startAnimation(view, set);
    }

    public static void playLayoutAnimation(View view, AnimationSet set) {
        startAnimation(view, set);
    }

    public static void playViewAnimation(View view, AnimationSet set, View hideView) {
        // INVISIBLE keeps hideView's space in the layout while the other view plays.
        hideView.setVisibility(View.INVISIBLE);
        startAnimation(view, set);
    }

    public static void playViewAndButtonAnimation(View view, AnimationSet set, ImageButton button, AnimationSet buttonSet) {
        startAnimation(view, set);
        startAnimation(button, buttonSet);
    }

    /** view 放一遍 set; 放完后按次数再来一遍, 或者转入后面的几段 */
    public static void playCycleAnimation(View view, AnimationSet set, View hideView, View layoutView,
            AnimationSet layoutSet, View viewB, AnimationSet setB, View viewC, AnimationSet setC, ImageButton button,
            AnimationSet buttonSet) {
        // All later stages are handed to the listener up front, because this call is the only
        // place they are passed in.
        set.setAnimationListener(new CycleAnimationEndListener(hideView, layoutView, layoutSet, viewB, setB, viewC, setC,
                button, buttonSet, view, set));
        startAnimation(view, set);
    }

    public static void playCounterAnimation(View view, AnimationSet set) {
        // The listener holds the same view and set it is attached to.
        set.setAnimationListener(new CounterAnimationListener(view, set));
        startAnimation(view, set);
    }

    public static void playLeftLayoutAnimation(View view, AnimationSet set, boolean show, boolean reset) {
        set.setAnimationListener(new LayoutAnimationEndListener(view, show, reset));
        startAnimation(view, set);
    }

    public static void playFadeInAnimation(View view, AnimationSet set, boolean show, boolean reset) {
        set.setAnimationListener(new LayoutFadeInEndListener(view, show, reset));
        startAnimation(view, set);
    }

    public static void playGroupAnimation(View view, AnimationSet set, boolean reverse, boolean keep, boolean show,
            ViewGroup container, ViewGroup parent) {
        set.setAnimationListener(new ConditionalHideAnimationListener(show, view, reverse, keep, container, parent));
        startAnimation(view, set);
    }

    /** show 时从透明到不透明, 否则反过来; reset 时从原位置开始 */
    public static AnimationSet createLayoutAnimationSet(boolean show, boolean reset) {
        // Without reset the layout also slides from 30% of its own width to the left into place.
        // With reset only the alpha changes. Either way it takes 1 s.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        if (!reset) {
            set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        }
        set.setDuration(1000);
        return set;
    }

    /** reverse 时逆时针旋转; keep 时停在结束的样子 */
    public static AnimationSet createGroupAnimationSet(boolean reverse, boolean keep) {
        AnimationSet set = new AnimationSet(true);
        // One full turn about the view's center in 1.5 s; keep maps to fillAfter.
        set.addAnimation(new RotateAnimation(0, reverse ? -360 : 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(1500);
        set.setFillAfter(keep);
        return set;
    }

    public static FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    public static FrameLayout.LayoutParams createLeftLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /** 计数动画每次换一个随机的横向位置 */
    public static FrameLayout.LayoutParams createCounterLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        // The left margin falls in [0, App.screen_width - 60); with width 720 that is 0..659, and
        // max with 1 guards screens 60 px wide or narrower.
        lp.leftMargin = random.nextInt(Math.max(1, App.screen_width - 60));
        return lp;
    }

    // ---------- 广场特效页 (NewAnimationActivity) 的几段 ----------

    /** 特效页里的第 index 种全屏飘落特效 */
    public static void showAnimation(Activity activity, ViewGroup container, Handler handler, String tag, int index) {
        AnimationType[] types = AnimationType.values();
        // The index wraps around the 15 constants. Index 16 gives 16 % 15 = 1, TYPE_SAKURA, while
        // index 15 gives TYPE_NULL and only clears the current effect.
        startAnimation(activity, types[index % types.length]);
    }

    public static void showPetAnimation(Activity activity, ViewGroup container, Handler handler, String tag,
            String petId, String petFileId) {
        // Each pet variant delegates to playPetFrames with petFileId.
        playPetFrames(activity, container, petFileId);
    }

    public static void showPetAnimation(Activity activity, ViewGroup container, String animationId, boolean loop,
            String tag, String animationData, String petId, String petFileId) {
        playPetFrames(activity, container, petFileId);
    }

    public static void playPetAnimation(Activity activity, String petInfo, String animationName, String tag,
            String petId, String petFileId) {
        // This variant takes no container and adds the frames to the activity's
        // android.R.id.content view.
        playPetFrames(activity, (ViewGroup) activity.findViewById(android.R.id.content), petFileId);
    }

    public static void loadPetAnimation(Activity activity, ViewGroup container, String viewId, String tag,
            String petId, String petFileId) {
        playPetFrames(activity, container, petFileId);
    }

    public static void loadAltPetAnimation(Activity activity, ViewGroup container, String viewId, String tag,
            String petId, String petFileId) {
        playPetFrames(activity, container, petFileId);
    }

    public static void loadPetAnimationWithFlags(Activity activity, ViewGroup container, String viewId, boolean loop,
            String tag, boolean keep, String petId, String petFileId) {
        playPetFrames(activity, container, petFileId);
    }

    /** 横幅从右边滑入 */
    public static void playLayoutAnimation(Activity activity, View view, String tag) {
        view.setVisibility(View.VISIBLE);
        // Slides from one parent width to the right into place over 800 ms.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(800);
        view.startAnimation(slide);
    }

    /** 盖在上面的一层渐显 */
    public static void playOverlayAnimation(Activity activity, View view, String tag) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(800);
        view.startAnimation(fade);
    }

    /** 下载解压后的动画目录: 文件 id 去掉 ".zip" 以后的部分 */
    public static java.io.File getPetAnimDir(String fileId) {
        // Everything from the first ".zip" on is dropped, so "cat.zip" and "cat.zip.v2" both map
        // to cat. A null id maps to the .pet_anim directory itself.
        String name = fileId == null ? "" : (fileId.indexOf(".zip") != -1 ? fileId.substring(0, fileId.indexOf(".zip")) : fileId);
        return new java.io.File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/.pet_anim/" + name);
    }

    /** 按文件名顺序一帧 200 ms 放一遍目录里的图片; 没有目录时什么也不放 */
    private static void playPetFrames(Activity activity, ViewGroup container, String fileId) {
        // listFiles returns null for a missing directory, which ends the call with nothing shown.
        java.io.File[] files = getPetAnimDir(fileId).listFiles();
        if (container == null || files == null || files.length == 0) {
            return;
        }
        // Files sort by path, so 01, 02, 03 play in order, but unpadded names put 10 before 2.
        java.util.Arrays.sort(files);
        android.graphics.drawable.AnimationDrawable frames = new android.graphics.drawable.AnimationDrawable();
        // One-shot, so the last frame stays shown after a single pass.
        frames.setOneShot(true);
        for (java.io.File file : files) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
            // Files that do not decode as images are skipped; all frames are decoded up front
            // before playback starts.
            if (bitmap != null) {
                frames.addFrame(new android.graphics.drawable.BitmapDrawable(activity.getResources(), bitmap), 200);
            }
        }
        ImageView view = new ImageView(activity);
        view.setImageDrawable(frames);
        container.addView(view, createLayoutParams());
        // Started only after the view is attached to the container.
        frames.start();
    }

    // ---------- 婚礼礼物 ----------

    /** 在婚礼的动画层上飘过一组某颜色的图形, 放完一次后移除; up 为向上飘 */
    private static void playWeddingPieces(final ViewGroup layout, int color, boolean up) {
        if (layout == null) {
            return;
        }
        // Pieces are 20 dp, so density 2.0 gives 40 px.
        int size = (int) (20 * layout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < EFFECT_COUNT; i++) {
            final ImageView piece = new ImageView(layout.getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(color);
            shape.setSize(size, size);
            piece.setImageDrawable(shape);
            layout.addView(piece, new ViewGroup.LayoutParams(size, size));
            // X moves between two random fractions 0..0.9 of the parent width. When up, Y moves
            // from the bottom edge to 0.1 above its position, and the reverse otherwise.
            TranslateAnimation move = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, random.nextFloat() * 0.9f,
                    Animation.RELATIVE_TO_PARENT, random.nextFloat() * 0.9f, Animation.RELATIVE_TO_PARENT, up ? 1f : -0.1f,
                    Animation.RELATIVE_TO_PARENT, up ? -0.1f : 1f);
            move.setDuration(2500);
            // Piece i starts 100 ms after the previous one, so the last of 12 starts at 1100 ms.
            move.setStartOffset(i * 100L);
            piece.startAnimation(move);
            // Removal is scheduled for each piece's own end, 2500 + i*100 ms, matching its offset
            // plus duration, so each piece is detached right after it finishes.
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    piece.clearAnimation();
                    layout.removeView(piece);
                }
            }, 2500 + i * 100L);
        }
    }

    public static void playRedPacketAnimation(ViewGroup layout, Activity activity, MarryInfo info, String extra) {
        // The wedding gift variants differ only in color and direction: red falling here, balloons
        // and bouquets rising.
        playWeddingPieces(layout, Color.rgb(230, 30, 40), false);
    }

    public static void playSugarAnimation(ViewGroup layout, Activity activity, MarryInfo info, String extra) {
        playWeddingPieces(layout, Color.rgb(255, 150, 200), false);
    }

    public static void playBalloonAnimation(ViewGroup layout, Activity activity) {
        playWeddingPieces(layout, Color.rgb(120, 190, 255), true);
    }

    public static void playFlowerAnimation(ViewGroup layout, Activity activity) {
        playWeddingPieces(layout, Color.rgb(255, 90, 140), false);
    }

    public static void playBouquetAnimation(ViewGroup layout, Activity activity) {
        playWeddingPieces(layout, Color.rgb(255, 200, 220), true);
    }

    public static void playGoldAnimation(ViewGroup layout, MarryInfo info) {
        playWeddingPieces(layout, Color.rgb(255, 200, 40), false);
    }

    /** 蝴蝶特效: play 为 false 时停掉 */
    public static void playButterflyAnimation(Activity activity, boolean play) {
        // true replaces any current full-screen effect with butterflies; false removes whatever
        // effect is showing, butterfly or not.
        if (play) {
            startAnimation(activity, AnimationType.TYPE_BUTTERFLY);
        } else {
            stopAnimation();
        }
    }

    public static void playFlightAnimation(Activity activity) {
        final ImageView plane = new ImageView(activity);
        plane.setImageResource(R.drawable.ic_launcher);
        activity.addContentView(plane, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 3 s fly-across and the removal delay have the same length, so the plane is removed
        // as it leaves the screen.
        plane.startAnimation(getSmallFlyAnimation());
        uiHandler.postDelayed(new Runnable() {
            public void run() {
                ((ViewGroup) plane.getParent()).removeView(plane);
            }
        }, 3000);
    }
}
