/*
 * Wheel picker drawn by hand. Items come from an ItemProvider, and the current item sits in the
 * centre between two grey lines, with neighbours at fixed steps of twice the text size. Dragging
 * shifts a pixel offset; each time the offset passes half a step, the selection moves one item and
 * every change listener is notified. Release drops the offset to zero, so the wheel snaps to the
 * current item without animation.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.common.adapter.ItemProvider;
import com.elvavan.cnmeach.common.util.callback.WheelChangeCallback;

import java.util.ArrayList;

/**
 * 竖直滚轮: 一次显示 VISIBLE_ITEMS 项, 中间一项为选中项; 上下拖动, 松手后停在最近的一项.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private ItemProvider adapter;
    private int currentItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Every one-step change is reported to each listener in the order added; nothing removes
     * listeners.
     */
    private final ArrayList<WheelChangeCallback> changingListeners = new ArrayList<WheelChangeCallback>();
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    /** 字号, 单位 sp */
    public void setTextSize(int size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setAdapter(ItemProvider adapter) {
        this.adapter = adapter;
        // Keeps the old selection when it fits, else takes the last item: item 7 with a new 5-item
        // adapter becomes 4. An empty adapter leaves currentItem unchanged.
        setCurrentItem(Math.min(currentItem, Math.max(0, getItemsCount() - 1)));
        invalidate();
    }

    public ItemProvider getAdapter() {
        return adapter;
    }

    protected int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    protected String getItemText(int index) {
        return adapter == null ? null : adapter.getItem(index);
    }

    protected int getItemTextColor(int index, boolean selected) {
        // The centre row is black and the others grey; subclasses can override this to change
        // both.
        return selected ? Color.BLACK : Color.GRAY;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** 超出范围的下标被截到两端 */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // With no items nothing changes and no listener fires.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        // Any drag offset is cleared so the chosen item draws exactly centred.
        offset = 0;
        invalidate();
        if (old != index) {
            notifyChanged(old, index);
        }
    }

    public void addChangingListener(WheelChangeCallback listener) {
        changingListeners.add(listener);
    }

    protected void notifyChanged(int oldValue, int newValue) {
        for (WheelChangeCallback listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private float itemHeight() {
        // The row step is twice the text size: 20sp at scaled density 2 gives 40px text and 80px
        // rows.
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows, 400px in that example, unless the parent fixes the height.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // i runs from -3 to 3, one row beyond each visible edge, so rows sliding in during a drag
        // are already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            String text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
            if (text == null) {
                continue;
            }
            paint.setColor(getItemTextColor(index, i == 0));
            // Subtracting half of descent plus ascent puts the text's vertical middle on the row
            // centre rather than its baseline.
            float y = centerY + i * h + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, cx, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not consume touches, so they reach the parent.
        if (getItemsCount() == 0) {
            return false;
        }
        float h = itemHeight();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            // Stops a scrolling parent from intercepting the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            offset += event.getY() - lastY;
            lastY = event.getY();
            // 拖过一项时换选中项
            while (offset > h / 2 && currentItem > 0) {
                // With h at 80, dragging down 50px gives an offset of 50, which is over 40. The
                // selection moves up one item and the offset becomes -30, so the text keeps
                // following the finger. At the first or last item the loop stops and the offset
                // just grows.
                offset -= h;
                moveBy(-1);
            }
            while (offset < -h / 2 && currentItem < getItemsCount() - 1) {
                offset += h;
                moveBy(1);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // There is no fling: the result is whichever item was selected during the move.
            offset = 0;
            invalidate();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Unlike setCurrentItem, this neither clamps nor clears the offset; the drag loops check the
     * bounds first. A fast drag across three items fires three callbacks.
     */
    private void moveBy(int step) {
        int old = currentItem;
        currentItem += step;
        notifyChanged(old, currentItem);
    }
}
