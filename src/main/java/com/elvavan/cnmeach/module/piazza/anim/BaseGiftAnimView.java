/*
 * Plays a one-shot gift-box frame animation as soon as the view is inflated from XML, then reveals
 * a gift image and an end image. onFinishInflate adds the child layout, finds the three images and
 * builds and starts the box animation. It then posts a BaseGiftAnimStarter at once and a
 * BaseGiftStarter after the animation's duration plus 300 ms. setGiftUrl and setAnimEndCallBack
 * only store values for later use: showGift reads the stored URL, and the package-private fields
 * are left for other classes in this package.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

public class BaseGiftAnimView extends RelativeLayout{
    /**
     * Passed as the first argument of every frame load below, together with that frame's file
     * name.
     */
    public static final String BASE_GIFT_PROPID="-1";
    /**
     * Stored through setAnimEndCallBack; nothing in this class invokes it.
     */
    TypegifView.AnimEndListener animEndCallBack;
    ImageView baseGiftView;
    private String giftUrl;
    private NetworkedCacheableImageView giftView;
    ImageView giftEndView;
    private Context context;

    public BaseGiftAnimView(Context context) {
        super(context);
        this.context = context;

    }

    public BaseGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    public void setAnimEndCallBack(TypegifView.AnimEndListener callBack){
        this.animEndCallBack = callBack;
    }

    /**
     * Only stored here. Set it before showGift runs, because an empty or null value hides the gift
     * image.
     */
    public void setGiftUrl(String giftUrl){
        this.giftUrl = giftUrl;
    }


    /**
     * Depends on giftView and giftEndView found in onFinishInflate; before inflation they are
     * still null.
     */
    final void showGift(){
        if(TextUtils.isEmpty(giftUrl)){
            giftView.setVisibility(GONE);
        }else{

            // The field is replaced by the full download URL: the prefix plus the bare id from
            // App.getBareFileId.
            giftUrl = NetworkedCacheableImageView.getDownloadUrlPrefix(true) + App.getBareFileId(giftUrl);
            giftView.setUseNormalUrl(true);
            giftView.loadImage(giftUrl, App.normalImageDisplayOptions);
            giftView.setVisibility(VISIBLE);

        }
        // The end image is shown whether or not a gift URL was set.
        giftEndView.setVisibility(VISIBLE);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent and then added with MATCH_PARENT params, so the child layout
        // fills this view.
        View view = View.inflate(getContext(), R.layout.anim_base_gift,null);
        this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        baseGiftView = (ImageView)findViewById(R.id.iv_base_gift);
        giftView = (NetworkedCacheableImageView)findViewById(R.id.iv_gift);
        giftEndView = (ImageView)findViewById(R.id.iv_gift_end);

        // Start state: only the box is visible. The gift and end images appear later through
        // showGift.
        giftView.setVisibility(GONE);
        giftEndView.setVisibility(GONE);
        baseGiftView.setVisibility(VISIBLE);

        AnimationDrawable drawable = new AnimationDrawable();
        // One-shot makes the frames play once and stop on the last frame instead of looping.
        drawable.setOneShot(true);
        // The first frame is held for 300 ms and the seventeen after it for 100 ms each, so the
        // frames total 300 + 17 × 100 = 2000 ms.
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_1.png"), 300);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_2.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_3.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_4.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_5.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_6.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_7.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_8.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_9.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_10.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_11.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_12.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_13.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_14.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_15.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_16.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_17.png"), 100);
        drawable.addFrame(TextDateUtils.loadBitmapDrawable(BASE_GIFT_PROPID,"liaotian_liwu_donghua_lihe_18.png"), 100);
        baseGiftView.setBackgroundDrawable(drawable);

        // The drawable is read back from the background set just above, so that call must come
        // first.
        AnimationDrawable a_read = (AnimationDrawable)baseGiftView.getBackground();
        a_read.start();


        // Posted rather than run inline, so the starter runs from the view's message queue after
        // onFinishInflate returns.
        post(new BaseGiftAnimStarter(this));
        // show the gift once the box animation has finished
        int read_duration = TextDateUtils.getAnimationDuration(a_read);
        // The delay is the measured box duration plus 300 ms. For example, a 2000 ms duration
        // gives a 2300 ms delay.
        giftView.postDelayed(new BaseGiftStarter(this), read_duration + 300);


    }
}
