/*
 * Builds its chat car animation lazily on the first setVisibility(VISIBLE), inflating the haoche
 * layout once. Every VISIBLE call starts the car's frame animation if setIsOnline(true) was called
 * beforehand, then posts a ChatLeftHaoCheStarter with the line image. Other visibility values only
 * reach the superclass.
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

public class ChatLeftHaoCheAnimView extends RelativeLayout{
    /**
     * Null until the first showing. Assigned after inflation, it marks the layout as already
     * added.
     */
    RelativeLayout contentLayout;
    private YoYo.AnimatorCallback animCallback;
    boolean online;
    
    public ChatLeftHaoCheAnimView(Context context) {
        super(context);

    }

    public ChatLeftHaoCheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftHaoCheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (visibility != VISIBLE) {
            return;
        }
        // Without this check, each showing would add another copy of the layout.
        if (contentLayout == null) {
            View view = View.inflate(getContext(), R.layout.anim_chat_left_haoche,null);
            this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        ImageView cheView = (ImageView)findViewById(R.id.iv_haoche);
        ImageView haoCheLineView = (ImageView)findViewById(R.id.iv_haoche_line);
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);

        // The cast needs the layout to give the car image an AnimationDrawable background. When
        // offline the animation stays unstarted, but the starter is still posted.
        if(online){
            AnimationDrawable drawable = (AnimationDrawable)cheView.getBackground();
            drawable.start();
        }
        post(new ChatLeftHaoCheStarter(this, haoCheLineView));
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
