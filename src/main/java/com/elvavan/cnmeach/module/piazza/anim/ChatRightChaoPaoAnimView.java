/*
 * Builds its chat car animation lazily on the first setVisibility(VISIBLE), inflating the
 * right-side chaopao layout once. Unlike the left-side view, it has no online flag: every VISIBLE
 * call starts the car's frame animation and posts a ChatRightChaoPaoStarter with the line image.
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

public class ChatRightChaoPaoAnimView extends RelativeLayout{
    /**
     * Null until the first showing. Assigned after inflation, it marks the layout as already
     * added.
     */
    RelativeLayout contentLayout;
    private YoYo.AnimatorCallback animCallback;

    public ChatRightChaoPaoAnimView(Context context) {
        super(context);

    }

    public ChatRightChaoPaoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRightChaoPaoAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            View view = View.inflate(getContext(), R.layout.anim_chat_right_chaopao,null);
            this.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        ImageView chaopaoView = (ImageView)findViewById(R.id.iv_chaopao);
        ImageView chaoPaoLineView = (ImageView)findViewById(R.id.iv_chaopao_line);
        contentLayout = (RelativeLayout)findViewById(R.id.rl_content);

        // The cast needs the layout to give the car image an AnimationDrawable background. It is
        // restarted on every VISIBLE call.
        AnimationDrawable drawable = (AnimationDrawable)chaopaoView.getBackground();
        drawable.start();

        post(new ChatRightChaoPaoStarter(this,chaoPaoLineView));

    }

    public void setAnimCallback(YoYo.AnimatorCallback animCallback){
        this.animCallback = animCallback;
    }
}
