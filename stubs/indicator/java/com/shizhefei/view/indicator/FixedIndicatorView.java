// Stand-in for shizhefei ViewPagerIndicator: a row of tabs built from an IndicatorAdapter, with a scroll bar under the selected tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int selectedItem = -1;
    private int scrollPosition;
    private float scrollOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unRegistDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registDataSetObserver(observer);
        rebuild();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    private void rebuild() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getView(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(tab, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(count);
        }
        // the selection is kept: a listener that refreshes the adapter on selection must not loop
        int select = selectedItem < 0 || selectedItem >= count ? 0 : selectedItem;
        if (count > 0) {
            setCurrentItem(select, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        int pre = selectedItem;
        selectedItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == item);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == item ? 1 : 0);
            }
        }
        invalidate();
        if (pre != item && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getChildAt(item), item, pre);
        }
    }

    @Override
    public int getCurrentItem() {
        return selectedItem;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        if (selectedItem >= 0) {
            setCurrentItem(selectedItem, false);
        }
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null && position < getChildCount()) {
            onTransitionListener.onTransition(getChildAt(position), position, 1 - positionOffset);
            if (position + 1 < getChildCount()) {
                onTransitionListener.onTransition(getChildAt(position + 1), position + 1, positionOffset);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float width = tab.getWidth();
        if (scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - tab.getLeft()) * scrollOffset;
            width += (next.getWidth() - tab.getWidth()) * scrollOffset;
        }
        int height = scrollBar.getHeight(getHeight());
        int top = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - height;
        canvas.save();
        canvas.translate(left, top);
        scrollBar.draw(canvas, (int) width, height);
        canvas.restore();
    }
}
