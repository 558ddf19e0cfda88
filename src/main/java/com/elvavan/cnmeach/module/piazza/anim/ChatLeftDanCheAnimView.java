/*
 * Shows the DanChe chat animation. The layout is inflated on the first setVisibility(VISIBLE), and
 * the animation is refreshed on every later VISIBLE call. inflateAnimation sets or clears the
 * image's animated background according to the online flag, then posts a ChatLeftDanCheStarter
 * with that image. setIsOnline must be called before the view is made visible.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.daimajia.androidanimations.library.YoYo;

public class ChatLeftDanCheAnimView extends RelativeLayout{
    private YoYo.AnimatorCallback animCallback;
    private boolean online;



    public ChatLeftDanCheAnimView(Context context) {
        super(context);

    }

    public ChatLeftDanCheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftDanCheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE triggers work; GONE and INVISIBLE just pass through to the superclass.
        if(visibility == View.VISIBLE){
            inflateAnimation();

        }
    }

    public void setIsOnline(boolean isOnline){
        online = isOnline;
    }

    /**
     * Public, so it can also be called directly; each call restarts the animation and posts
     * another starter.
     */
    public void inflateAnimation(){
        ImageView danCheView = (ImageView)findViewById(R.id.iv_danche);
        // Looking up the image doubles as the inflated check, so the layout is added only once.
        if (danCheView == null) {
            View view = View.inflate(getContext(), R.layout.anim_chat_left_danche,null);
            this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            danCheView = (ImageView)findViewById(R.id.iv_danche);
        }

        if(online){
            danCheView.setBackgroundResource(R.drawable.anim_chat_left_list_danche);
            AnimationDrawable drawable = (AnimationDrawable)danCheView.getBackground();
            drawable.start();
        }else{
            // A resource id of zero removes the background, so no frames show in the offline
            // state.
            danCheView.setBackgroundResource(0);
        }



        ChatLeftDanCheStarter down = new ChatLeftDanCheStarter(this, danCheView);

        // Posted in both states, online and offline.
        post(down);
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
