/*
 * Dot indicator for paged screens. It can follow a MyGiftScrollLayout through a page-change
 * listener, or be driven directly with a page index and a page count. It adds no state of its own
 * and only calls PageIndicator's count and active-dot setters.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分屏容器 MyGiftScrollLayout 下方的页码点, 随换屏更新.
 */
public class PageControlView extends PageIndicator {

    public PageControlView(Context context) {
        super(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageNum(int num) {
        setDotCount(num);
        setActiveDot(0);
    }

    /** 跟随 layout 的换屏 */
    public void bindScrollLayout(MyGiftScrollLayout layout) {
        // The layout keeps a single listener, so binding replaces any listener set on it before.
        layout.setOnPageChangeListener(new PageScrollListener(this, layout));
    }

    public void updateCurrentPage(int page) {
        setActiveDot(page);
    }

    /**
     * 表情页: curIndex 为该类表情里的第几页, perPage 为每页个数(只用于说明, 点数按页数),
     * pageCount 为该类的总页数. 点被清掉过或页数变了时重建.
     */
    public void updatePage(int curIndex, int perPage, int pageCount) {
        // Rebuilds when the count changes, and also when the children no longer match dotCount,
        // such as after removeAllViews. Otherwise only the highlight moves.
        if (getDotCount() != pageCount || getChildCount() != pageCount) {
            setDotCount(pageCount);
        }
        setActiveDot(curIndex);
    }
}
