/*
 * ViewPager adapter over a list of prebuilt page views, matching DatingRecordViewPageAdapter but
 * without resetListView. The list field is public and can be replaced directly before
 * notifyDataSetChanged. Pages are the views themselves, matched by identity, and POSITION_NONE
 * makes every change to the data set recreate all pages.
 */
package com.elvavan.cnmeach.common.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class RankAdapter extends PagerAdapter {

    public List<View> mListViews;

    public RankAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    public void destroyItem(View arg0, int arg1, Object arg2) {
        // The guard skips positions that no longer exist after the list has shrunk.
        if (getCount() > arg1) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));    //删除页卡
        }
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mListViews != null ? mListViews.size() : 0;//返回页卡的数量
    }

    /**
     * Views are reused across rebuilds, so removing before adding keeps addView from throwing
     * while the view is still a child of this pager.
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

}
