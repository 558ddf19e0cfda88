/*
 * Custom RelativeLayout for a two-seat sleigh entrance: onFinishInflate inflates sleigh_view,
 * starts the sleigh frame animation and posts a SleighCarsStarter with the content layout.
 * setTweet picks one of three captions from whether there is a partner and from isCopitop. Child
 * fields are set only in onFinishInflate, so setTweet has to follow inflation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;

public class SleighCars extends RelativeLayout {
    private NetworkedCacheableImageView petImage;
    private NetworkedCacheableImageView myHead;
    private NetworkedCacheableImageView taHead;
    View coolView;
    private TextView tipsText;
    private BabushkaText nameText;

    YoYo.AnimatorCallback animCallback;


    public SleighCars(Context context) {
        super(context);
    }

    public SleighCars(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleighCars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTweet(Tweet tweet){
        // A non-empty otherNick selects the two-rider layout; myHead then shows otherAvatar and
        // taHead the tweet's own avatar.
        if (!TextUtils.isEmpty(tweet.otherNick)){
            taHead.setVisibility(VISIBLE);
            myHead.loadImage(App.getBareFileId(tweet.otherAvatar), false, true, 360.0F, "");
            taHead.loadImage(App.getBareFileId(tweet.getAvatar()), false, true, 360.0F, "");

            // The literal comparison with "true" needs isCopitop non-null here; any other value
            // falls to the caption that opens with a fixed prefix.
            if (tweet.isCopitop.equals("true")){
                nameText.spanBuilder().append(tweet.getNick(),"#fcff00")
                        .append("坐着","#ff9f00")
                        .append(tweet.otherNick,"#fcff00")
                        .display();
                // Each of the three branches writes tipsText, unlike SUVAnimView where only the
                // solo branch does.
                tipsText.setText("的雪橇出来啦");
            } else{
                nameText.spanBuilder().append("叮叮当,","#ff9f00")
                        .append(tweet.getNick(),"#fcff00")
                        .append("带着","#ff9f00")
                        .append(tweet.otherNick, "#fcff00")
                        .display();
                tipsText.setText("浪漫登场啦");
            }
        }else{
            myHead.loadImage(App.getBareFileId(tweet.getAvatar()), false, true, 360.0F, "");
            // INVISIBLE hides the second head but keeps its space in the layout.
            taHead.setVisibility(INVISIBLE);
            nameText.spanBuilder().append(tweet.getNick(),"#fcff00")
                    .append("坐着雪橇出来了","#ff9f00")
                    .display();
            tipsText.setText("副座还没人呢");
        }
        // The pet picture needs both a pet id and a file id; its URL is getPicDownloadUrl(true)
        // plus the bare file id.
        if (!TextUtils.isEmpty(tweet.getUser_petid()) && !TextUtils.isEmpty(tweet.getPet_fileid())){
            petImage.setVisibility(VISIBLE);
            String bareFileId = App.getBareFileId(tweet.getPet_fileid());
            App.displayImage(App.getPicDownloadUrl(true) + bareFileId, petImage,App.normalImageDisplayOptions);
        }
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = View.inflate(getContext(), R.layout.sleigh_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View contentLayout = findViewById(R.id.content);
        ImageView carHeadImage = (ImageView) findViewById(R.id.che);
        myHead = (NetworkedCacheableImageView) findViewById(R.id.my_head);
        taHead = (NetworkedCacheableImageView) findViewById(R.id.ta_head);
        petImage = (NetworkedCacheableImageView) findViewById(R.id.iv_pet);
        coolView = findViewById(R.id.ll_cool);
        nameText = (BabushkaText) findViewById(R.id.name);
        tipsText = (TextView) findViewById(R.id.tv_name_tips);


        // Hidden at inflation with INVISIBLE, so its space stays reserved.
        coolView.setVisibility(INVISIBLE);

        ((AnimationDrawable)carHeadImage.getBackground()).start();

        // Deferred through post; SleighCarsStarter receives this view and the content layout.
        post(new SleighCarsStarter(this,contentLayout));
    }

    public void setAnimCallback(YoYo.AnimatorCallback callback) {
        animCallback = callback;
    }

}
