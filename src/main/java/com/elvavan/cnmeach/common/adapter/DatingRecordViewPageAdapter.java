/*
 * ViewPager adapter over a list of prebuilt page views supplied by the caller. Each page object is
 * the View itself, so isViewFromObject compares by identity. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged recreates every page, which lets resetListView swap
 * in a whole new list.
 */
package com.elvavan.cnmeach.common.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class DatingRecordViewPageAdapter extends PagerAdapter {

    public List<View> mListViews;

    public DatingRecordViewPageAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged afterwards so
     * the pager rebuilds from the new list.
     */
    public void resetListView(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    public void destroyItem(View arg0, int arg1, Object arg2) {
        // The guard keeps a stale position from indexing past a list that shrank after
        // resetListView.
        if (getCount() > arg1) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mListViews != null ? mListViews.size() : 0;
    }

    /**
     * The same View instances are reused each time pages are rebuilt. Removing the view first
     * keeps addView from throwing while the view is still a child of this pager.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).removeView(mListViews.get(arg1));
        ((ViewPager) arg0).addView(mListViews.get(arg1));

        return mListViews.get(arg1);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
