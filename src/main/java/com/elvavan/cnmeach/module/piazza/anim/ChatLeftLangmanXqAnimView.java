/*
 * Shows the LangmanXq chat animation. The layout is inflated on the first setVisibility(VISIBLE),
 * and the animation is refreshed on every later VISIBLE call. inflateAnimation gives the image its
 * animated background and starts it when online, or clears it when offline, then posts a
 * ChatLeftLangmanXqStarter with the image. setIsOnline must be called before the view is made
 * visible.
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

public class ChatLeftLangmanXqAnimView extends RelativeLayout{
    private YoYo.AnimatorCallback animCallback;
    private boolean online;


    public ChatLeftLangmanXqAnimView(Context context) {
        super(context);

    }

    public ChatLeftLangmanXqAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftLangmanXqAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if(visibility==View.VISIBLE){
            inflateAnimation();
        }
    }

    /**
     * Public, so it can also be called directly; each call restarts the animation and posts
     * another starter.
     */
    public void inflateAnimation(){
        ImageView langmanXqView = (ImageView)findViewById(R.id.iv_langman_xq);
        // The image lookup doubles as the inflated check, so the layout is added only once.
        if (langmanXqView == null) {
            View view = View.inflate(getContext(), R.layout.anim_chat_left_langman_xq,null);
            this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            langmanXqView = (ImageView)findViewById(R.id.iv_langman_xq);
        }

        if(online){
            langmanXqView.setBackgroundResource(R.drawable.anim_chat_left_list_langman_xq);
            AnimationDrawable drawable = (AnimationDrawable)langmanXqView.getBackground();
            drawable.start();

        }else{
            // A resource id of zero removes the background, so no frames show in the offline
            // state.
            langmanXqView.setBackgroundResource(0);
        }

        ChatLeftLangmanXqStarter down = new ChatLeftLangmanXqStarter(this, langmanXqView);
        // Posted in both states, online and offline.
        post(down);
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
