/*
 * Keeps the face panel's page dots and category highlight in step with the pager. On each selected
 * page it redraws the dots from that page's Page tag, then finds the category that page belongs to
 * from ChatMain.pageIndexMap. The scroll callbacks are left empty.
 */
package com.elvavan.cnmeach.module.chat;

import android.support.v4.view.ViewPager;
import android.view.View;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatInputClickListener parent;

    FacePageChangeListener(ChatInputClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        View selectView = parent.chatMain.faceAdapter.views.get(position);
        Object tag = selectView.getTag();
        // A page without a Page tag gets no dots at all.
        if (null != tag) {
            Page page = (Page) tag;
            parent.chatMain.pageControl.updatePage(page.curIndex, page.num,
                    page.maxNum);
        } else {
            parent.chatMain.pageControl.removeAllViews();
        }

        // last category whose first page is at or before the selected page
        int curIndex = 0;
        for (Integer intIndex : parent.chatMain.pageIndexMap.keySet()) {
            if (parent.chatMain.pageIndexMap.get(intIndex) <= position)
                curIndex = intIndex;
        }

        parent.chatMain.setIndicatorItem(curIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
