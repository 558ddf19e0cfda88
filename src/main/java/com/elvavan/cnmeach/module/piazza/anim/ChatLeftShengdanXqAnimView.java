/*
 * Shows the ShengdanXq chat animation. The layout is inflated on the first setVisibility(VISIBLE),
 * and the animation is refreshed on every later VISIBLE call. inflateAnimation gives the
 * iv_shangdan_xq image its animated background and starts it when online, or clears it when
 * offline, then posts a ChatLeftShengdanXqStarter with that image. setIsOnline must be called
 * before showing.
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

public class ChatLeftShengdanXqAnimView extends RelativeLayout{
    private YoYo.AnimatorCallback animCallback;
    private boolean online;



    public ChatLeftShengdanXqAnimView(Context context) {
        super(context);

    }

    public ChatLeftShengdanXqAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftShengdanXqAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setIsOnline(boolean isOnline){
        online = isOnline;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE triggers work; other values just reach the superclass.
        if(visibility == View.VISIBLE){
            inflateAnimation();

        }
    }

    /**
     * Public, so it can also be called directly; each call restarts the animation and posts
     * another starter.
     */
    public void inflateAnimation(){
        ImageView toushiView = (ImageView)findViewById(R.id.iv_shangdan_xq);
        // The image lookup doubles as the inflated check, so the layout is added only once.
        if (toushiView == null) {
            View view = View.inflate(getContext(), R.layout.anim_chat_left_shengdan_xq,null);
            this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            toushiView = (ImageView)findViewById(R.id.iv_shangdan_xq);
        }

        if(online){
            toushiView.setBackgroundResource(R.drawable.anim_chat_left_list_shengdan_xq);
            AnimationDrawable drawable = (AnimationDrawable)toushiView.getBackground();
            drawable.start();
        }else{
            // A resource id of zero removes the background, so no frames show in the offline
            // state.
            toushiView.setBackgroundResource(0);
        }



        ChatLeftShengdanXqStarter down = new ChatLeftShengdanXqStarter(this, toushiView);

        // Posted in both states, online and offline.
        post(down);
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
