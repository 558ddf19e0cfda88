// Stand-in for cretin WheelSurfView: callbacks around one spin of the wheel.
package com.cretin.www.wheelsruflibrary.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    void rotateEnd(int position, String des);

    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView goImg);
}
