/*
 * Custom RelativeLayout for the single-rider sleigh entrance: onFinishInflate inflates car_sleigh,
 * starts the sleigh's frame animation and posts a SleighCarStarter with the chaopao image.
 * setTweet then fills in one avatar, a caption and an optional pet. Its child views are
 * package-private fields set only in onFinishInflate, so setTweet has to come after inflation.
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
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;

public class SleighCarAnimView extends RelativeLayout {
    RelativeLayout contentLayout;
    NetworkedCacheableImageView headImage;
    NetworkedCacheableImageView petImage;
    View coolView;
    YoYo.AnimatorCallback animCallback;
    BabushkaText nameText;

    public SleighCarAnimView(Context context) {
        super(context);
    }

    public SleighCarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleighCarAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = View.inflate(getContext(), R.layout.car_sleigh, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView cheImage = (ImageView) findViewById(R.id.che);
        ImageView chaoImage = (ImageView) findViewById(R.id.chaopao_shan_sel);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        headImage = (NetworkedCacheableImageView) findViewById(R.id.nci_head);
        petImage = (NetworkedCacheableImageView) findViewById(R.id.iv_pet);
        coolView =  findViewById(R.id.ll_cool);
        nameText = (BabushkaText) findViewById(R.id.name);
        // INVISIBLE rather than GONE keeps the badge's space in the layout while it is hidden.
        coolView.setVisibility(INVISIBLE);

        ((AnimationDrawable)cheImage.getBackground()).start();

        // Run later through post instead of inside onFinishInflate; the starter is given only this
        // view and chaoImage.
        post(new SleighCarStarter(this,chaoImage));
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
        this.animCallback = animCallback;
    }

    public void setTweet(Tweet tweet){
        headImage.loadImage(App.getBareFileId(tweet.getAvatar()), false, true, 360.0F, "");
        // A fixed lead-in and trailing phrase in #ff9f00 surround the nickname in #fcff00.
        nameText.spanBuilder().append("呦呵呵，","#ff9f00")
                .append(tweet.getNick(), "#fcff00")
                .append("滑着雪橇出来了","#ff9f00")
                .display();

        // The pet is shown only if both the pet id and the pet file id are non-empty; the URL is
        // the download base plus the bare file id.
        if (!TextUtils.isEmpty(tweet.getUser_petid()) && !TextUtils.isEmpty(tweet.getPet_fileid())){
            petImage.setVisibility(VISIBLE);
            String bareFileId = App.getBareFileId(tweet.getPet_fileid());
            App.displayImage(App.getPicDownloadUrl(true) + bareFileId, petImage,App.normalImageDisplayOptions);
        }
    }

}
