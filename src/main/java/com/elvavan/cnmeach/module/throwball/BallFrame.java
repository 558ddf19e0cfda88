/*
 * Draws a camera-style viewfinder: a lens icon scaled into a centred square whose side is 60% of
 * the view width, with a translucent dark mask over everything outside it. onSizeChanged computes
 * that square, so onDraw and getCenterRect depend on a size pass having happened first; before
 * one, getCenterRect returns null.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.Mylog2;

public class BallFrame extends View {

    /**
     * This is the fraction of the view width used for the square's side; it also sets the side
     * margins, each (1 - scale) / 2 of the width.
     */
    private final float scale = 0.6f;

    private int width;
    private int height;
    private int centerSize;
    private Paint paint;
    private Bitmap lensIcon;
    private Rect iconRect;
    private Rect centerRect;

    public BallFrame(Context context) {
        super(context);
        init();
    }

    public BallFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BallFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BallFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        lensIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xiuqiu_jingtou_icon);
        paint = new Paint();
        paint.setColor(Color.parseColor("#66000000"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerSize = (int) (width * scale);
        iconRect = new Rect();
        iconRect.set(0, 0, lensIcon.getWidth(), lensIcon.getHeight());
        centerRect = new Rect();
        // Centres the square both ways. For a 1000 by 1600 view the side is about 600 pixels,
        // spanning x from about 200 to 800 and y from about 500 to 1100. A view shorter than 0.6
        // of its width gets a negative top.
        centerRect.set((int) (width * ((1 - scale) / 2)), (int) ((height - width * scale) / 2),
                (int) (width * ((1 - scale) / 2) + width * scale), (int) ((height - width * scale) / 2 + width * scale));

        Mylog2.logError("test 目标" + centerRect.top + "," + centerRect.bottom + "," + centerRect.left + "," + centerRect.right);
    }

    public Rect getCenterRect() {
        return centerRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint's alpha also applies to drawBitmap, so the paint is made opaque for the icon
        // and switched back to the translucent colour for the mask.
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawBitmap(lensIcon, iconRect, centerRect, paint);
        paint.setColor(Color.parseColor("#66000000"));
        // Four non-overlapping bands cover the areas above, below, left and right of the square,
        // so the mask has an even darkness.
        canvas.drawRect(0, 0, width, centerRect.top, paint);
        canvas.drawRect(0, centerRect.bottom, width, height, paint);
        canvas.drawRect(0, centerRect.top, centerRect.left, centerRect.bottom, paint);
        canvas.drawRect(centerRect.right, centerRect.top, width, centerRect.bottom, paint);
        super.onDraw(canvas);
    }
}
