/*
 * Serves a fixed list of ready-made page views to a ViewPager. Each page object is the view
 * itself, and a page is attached when shown and detached when dropped. The list is held by
 * reference rather than copied, so the page count always follows the caller's list.
 */
package com.elvavan.cnmeach.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告轮播的页面适配器: 每页一个事先做好的 View.
 */
class ImagePagerAdapter extends PagerAdapter {

    private final List<View> pages;

    ImagePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing only detaches the view, so the same page can be added back when the pager
        // returns to it.
        container.removeView((View) object);
    }
}
