/*
 * Shows a car animation carrying a Tweet's avatar, nickname, an optional pet image and an optional
 * plate number. onFinishInflate adds the chaopao layout, finds the child views, starts the car's
 * frame animation and posts a ChaoPaoStarter with the line image. setTweet fills the child views,
 * so it only works after inflation. The package-private fields let other classes in this package
 * reach the views and the callback.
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
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;

public class ChaoPaoAnimView extends RelativeLayout{
    RelativeLayout contentLayout;
    NetworkedCacheableImageView headView;
    NetworkedCacheableImageView petView;
    TextView nameView;
    View coolLayout;
    TextView carNumView;
    YoYo.AnimatorCallback animCallback;

    public ChaoPaoAnimView(Context context) {
        super(context);

    }

    public ChaoPaoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChaoPaoAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTweet(Tweet tweet){
        // The avatar id goes through App.getBareFileId before loading. The remaining loadImage
        // arguments are fixed values.
        headView.loadImage(App.getBareFileId(tweet.getAvatar()),false,true, 360.0f, "");
        nameView.setText(tweet.getNick());

        // The pet image is shown only when both the pet id and the pet file id are non-empty.
        // Otherwise its visibility stays as the layout set it.
        if(!TextUtils.isEmpty(tweet.getUser_petid()) && !TextUtils.isEmpty(tweet.getPet_fileid())){

            petView.setVisibility(View.VISIBLE);

            String bare_file_id = App.getBareFileId(tweet.getPet_fileid());

            App.displayImage(App.getPicDownloadUrl(true) + bare_file_id,
                    petView, App.normalImageDisplayOptions);

        }
        // The plate follows the same rule: both number and type must be non-empty. A type of "1"
        // or "2" picks one of two small plate backgrounds; any other type shows the text on the
        // unchanged background.
        if(!TextUtils.isEmpty(tweet.getCarnum()) && !TextUtils.isEmpty(tweet.getCarnum_type())){
            carNumView.setVisibility(VISIBLE);
            carNumView.setText(tweet.getCarnum());
            if(tweet.getCarnum_type().equals("1")){
                //蓝色
                carNumView.setBackgroundResource(R.drawable.cheku_chepai_lan_xiao);
            }else if(tweet.getCarnum_type().equals("2")){
                //黑色
                carNumView.setBackgroundResource(R.drawable.cheku_chepai_hei_xiao);
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = View.inflate(getContext(), R.layout.chaopao,null);
        this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView cheView = (ImageView)findViewById(R.id.che);
        ImageView chaoPaoLineView = (ImageView)findViewById(R.id.chaopao_shan_sel);
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
        headView = (NetworkedCacheableImageView)findViewById(R.id.nci_head);
        petView = (NetworkedCacheableImageView)findViewById(R.id.iv_pet);
        coolLayout = findViewById(R.id.ll_cool);
        nameView = (TextView)findViewById(R.id.name);
        carNumView = (TextView)findViewById(R.id.tv_car_num);

        // INVISIBLE rather than GONE keeps this block's space in the layout while it is hidden.
        coolLayout.setVisibility(INVISIBLE);

        // The che image's layout background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable)cheView.getBackground();
        drawable.start();

        // Posted, so the starter runs from the message queue after inflation finishes.
        post(new ChaoPaoStarter(this,chaoPaoLineView));
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
