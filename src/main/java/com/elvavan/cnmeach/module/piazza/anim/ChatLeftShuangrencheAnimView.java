/*
 * Shows the Shuangrenche chat animation. The layout is inflated on the first
 * setVisibility(VISIBLE). Every VISIBLE call starts the image's frame animation if
 * setIsOnline(true) came first, then posts a ChatLeftShuangrencheStarter with that same image.
 * Other visibilities only reach the superclass.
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

public class ChatLeftShuangrencheAnimView extends RelativeLayout{
    private YoYo.AnimatorCallback animCallback;
    private boolean online;


    public ChatLeftShuangrencheAnimView(Context context) {
        super(context);

    }

    public ChatLeftShuangrencheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLeftShuangrencheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        ImageView shuangrencheView = (ImageView)findViewById(R.id.iv_shuangrenche);
        // The image lookup doubles as the inflated check, so the layout is added only once.
        if (shuangrencheView == null) {
            View view = View.inflate(getContext(), R.layout.anim_chat_left_shuangrenche,null);
            this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            shuangrencheView = (ImageView)findViewById(R.id.iv_shuangrenche);
        }
        // Uses the background the layout gives the image, which must be an AnimationDrawable. When
        // offline the animation stays unstarted, but the starter is still posted.
        if(online){
            AnimationDrawable drawable = (AnimationDrawable)shuangrencheView.getBackground();
            drawable.start();
        }
        post(new ChatLeftShuangrencheStarter(this, shuangrencheView));
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
