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
        layout.setOnPageChangeListener(new PageScrollListener(this, layout));
    }

    public void updateCurrentPage(int page) {
        setActiveDot(page);
    }
}
