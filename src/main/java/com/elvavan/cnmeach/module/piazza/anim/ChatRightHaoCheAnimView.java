/*
 * Builds its chat car animation lazily on the first setVisibility(VISIBLE), inflating the
 * right-side haoche layout once. With no online flag, every VISIBLE call starts the car's frame
 * animation and posts a ChatRightHaoCheStarter with the line image. Other visibilities only reach
 * the superclass.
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

public class ChatRightHaoCheAnimView extends RelativeLayout{
    /**
     * Null until the first showing. Assigned after inflation, it marks the layout as already
     * added.
     */
    RelativeLayout contentLayout;
    private YoYo.AnimatorCallback animCallback;

    public ChatRightHaoCheAnimView(Context context) {
        super(context);

    }

    public ChatRightHaoCheAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRightHaoCheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            return;
        }
        // Without this check, each showing would add another copy of the layout.
        if (contentLayout == null) {
            View view = View.inflate(getContext(), R.layout.anim_chat_right_haoche,null);
            this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        ImageView cheView = (ImageView)findViewById(R.id.iv_haoche);
        ImageView haoCheLineView = (ImageView)findViewById(R.id.iv_haoche_line);
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);

        // Relies on the layout giving the car image an AnimationDrawable background; it is
        // restarted on every VISIBLE call.
        AnimationDrawable drawable = (AnimationDrawable)cheView.getBackground();
        drawable.start();

        post(new ChatRightHaoCheStarter(this, haoCheLineView));
    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
