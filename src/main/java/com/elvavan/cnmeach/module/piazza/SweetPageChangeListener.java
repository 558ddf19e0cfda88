/*
 * Keeps the hot-tweet pager's indicator dot and the displayed tweet in step with the selected
 * page. Both receive the same position.
 */
package com.elvavan.cnmeach.module.piazza;

import android.support.v4.view.ViewPager;

/**
 * 热门语音翻页：翻到哪一页就显示那一条，指示点跟着走。
 */
class SweetPageChangeListener implements ViewPager.OnPageChangeListener {
    final PlazaFragment fragment;

    SweetPageChangeListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dot is moved before showSweetAt, so the indicator is already updated while the tweet
        // is shown.
        fragment.pageIndicator.setActiveDot(position);
        fragment.showSweetAt(position);
    }
}
