/*
 * Shows prebuilt page views, held in views, in a ViewPager, adding and removing them as the pager
 * asks.
 */
package com.elvavan.cnmeach.module.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over the face pages of every category; the pages are added to views in category order.
 */
class FaceAdapter extends PagerAdapter {
    final ArrayList<View> views = new ArrayList<View>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A View can have only one parent, so it is detached from any earlier container first;
        // adding it again would throw IllegalStateException.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so changes to views show
        // up.
        return POSITION_NONE;
    }
}
