/*
 * Custom RelativeLayout that inflates the SUV layout into itself, starts the car's frame animation
 * and posts a SuvStarter for the entrance. setTweet then fills in avatars, a two-colour caption,
 * an optional pet picture and an optional number plate. onFinishInflate has to run before
 * setTweet, because every child field is looked up only there. setAnimCallback stores animCallback
 * for code in this package to use; nothing in this class calls it.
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

public class SUVAnimView extends RelativeLayout {
    private NetworkedCacheableImageView petImage;
    private NetworkedCacheableImageView myHead;
    private NetworkedCacheableImageView taHead;
    /**
     * Package-private, and made INVISIBLE at inflation so its space stays reserved in the layout.
     */
    View coolView;
    private TextView tipsText;
    private TextView carNumText;
    private BabushkaText nameText;

    YoYo.AnimatorCallback animCallback;


    public SUVAnimView(Context context) {
        super(context);
    }

    public SUVAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SUVAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses a two-person or solo layout by whether otherNick is empty; nicknames are drawn in
     * #fcff00 and the joining text in #ff9f00.
     */
    public void setTweet(Tweet tweet){
        if (!TextUtils.isEmpty(tweet.otherNick)){
            taHead.setVisibility(VISIBLE);
            // With a partner, myHead gets otherAvatar and taHead gets the tweet's own avatar.
            myHead.loadImage(App.getBareFileId(tweet.otherAvatar), false, true, 360.0F, "");
            taHead.loadImage(App.getBareFileId(tweet.getAvatar()), false, true, 360.0F, "");

            // isCopitop is compared with the literal "true", so it has to be non-null whenever
            // otherNick is set; any other value takes the shorter caption.
            if (tweet.isCopitop.equals("true")){
                nameText.spanBuilder().append(tweet.getNick(),"#fcff00")
                        .append("开着","#ff9f00")
                        .append(tweet.otherNick,"#fcff00")
                        .append("的车","#ff9f00").display();
            } else{
                nameText.spanBuilder().append(tweet.getNick(),"#fcff00")
                        .append("带着","#ff9f00")
                        .append(tweet.otherNick,"#fcff00").display();
            }
        }else{
            myHead.loadImage(App.getBareFileId(tweet.getAvatar()), false, true, 360.0F, "");
            taHead.setVisibility(INVISIBLE);
            nameText.spanBuilder().append(tweet.getNick(),"#fcff00")
                    .append("开着双人跑车进场","#ff9f00")
                    .display();
            // Only the solo branch sets tipsText; the two-person branches leave it as it was.
            tipsText.setText("副驾驶的位置还是空的");
        }
        // The pet picture needs both a pet id and a file id; its URL is getPicDownloadUrl(true)
        // with the bare file id appended.
        if (!TextUtils.isEmpty(tweet.getUser_petid()) && !TextUtils.isEmpty(tweet.getPet_fileid())){
            petImage.setVisibility(VISIBLE);
            String bareFileId = App.getBareFileId(tweet.getPet_fileid());
            App.displayImage(App.getPicDownloadUrl(true) + bareFileId, petImage,App.normalImageDisplayOptions);
        }
        if (!TextUtils.isEmpty(tweet.getCarnum()) && !TextUtils.isEmpty(tweet.getCarnum_type())){
            carNumText.setVisibility(VISIBLE);
            carNumText.setText(tweet.getCarnum());
            // Types "1" and "2" each pick their own plate background; any other non-empty type
            // keeps the layout's background.
            if (tweet.getCarnum_type().equals("1")) {
                carNumText.setBackgroundResource(R.drawable.cheku_chepai_lan_xiao);
            } else if(tweet.getCarnum_type().equals("2")){
                carNumText.setBackgroundResource(R.drawable.cheku_chepai_hei_xiao);
            }
        }
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with a null parent and then added filling this view, so findViewById below
        // searches the inflated tree.
        View view = View.inflate(getContext(), R.layout.suv, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View contentLayout = findViewById(R.id.content);
        ImageView carHeadImage = (ImageView) findViewById(R.id.che);
            myHead = (NetworkedCacheableImageView) findViewById(R.id.my_head);
            taHead = (NetworkedCacheableImageView) findViewById(R.id.ta_head);
            petImage = (NetworkedCacheableImageView) findViewById(R.id.iv_pet);
        ImageView loveImage = (ImageView) findViewById(R.id.love);
        ImageView love1Image = (ImageView) findViewById(R.id.love1);
        coolView = findViewById(R.id.ll_cool);
        nameText = (BabushkaText) findViewById(R.id.name);
        tipsText = (TextView) findViewById(R.id.tv_name_tips);
        carNumText = (TextView) findViewById(R.id.tv_car_num);


        coolView.setVisibility(INVISIBLE);

        ((AnimationDrawable)carHeadImage.getBackground()).start();

        // The car frame animation is started just above by casting its background to
        // AnimationDrawable; the entrance is posted to run after onFinishInflate returns, with
        // love1Image passed before loveImage.
        post(new SuvStarter(this,contentLayout,love1Image,loveImage));
    }

    public void setAnimCallback(YoYo.AnimatorCallback callback) {
        animCallback = callback;
    }

}
