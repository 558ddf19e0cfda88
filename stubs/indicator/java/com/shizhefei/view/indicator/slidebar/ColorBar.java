// Stand-in for shizhefei ViewPagerIndicator: a plain colour bar of a given height under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        paint.setColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    /**
     * Paints straight onto the canvas here; the library's ColorBar instead gives the indicator a
     * coloured view.
     */
    @Override
    public void draw(Canvas canvas, int width, int height) {
        canvas.drawRect(0, 0, width, height, paint);
    }
}
