/*
 * Circular progress view that draws a full light-grey ring, then an arc over it whose sweep in
 * degrees is the stored progress. The arc starts at twelve o'clock and runs clockwise. setProgress
 * clamps the value and redraws; both paints share one stroke width.
 */
package com.elvavan.cnmeach.common.view.ProgressWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度: 灰色底环上按进度(0-360)画一段弧.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels; at density 2 the stroke is 6px.
        float width = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.rgb(255, 102, 0));
    }

    /** 0-360 */
    public void setProgress(int progress) {
        // Clamped to 0-360 degrees: 450 draws a full ring, -10 draws none and 180 fills the right
        // half.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void resetCount() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the centred stroke inside the view, so the ring
        // is not clipped at the edges.
        float inset = rimPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 is the top, and the sweep equals progress, so 90 fills the quarter from the top
        // round to three o'clock.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
