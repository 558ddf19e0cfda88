// Stand-in for JVerification (JiGuang one-tap sign-in): the gif shown behind the auth page (shown as a still image).
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView2 extends ImageView {

    public GifImageView2(Context context) {
        super(context);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
    }
}
