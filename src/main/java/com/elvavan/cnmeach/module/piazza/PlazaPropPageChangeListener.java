/*
 * Keeps the send-prop dialog's two tab labels in step with its ViewPager. The selected page's
 * label gets the left_menu_tv_on colour and the other label gets item_left_text_bg. Only page
 * selection is handled; the scroll callbacks do nothing.
 */
package com.elvavan.cnmeach.module.piazza;

import android.support.v4.view.ViewPager;

import com.elvavan.cnmeach.R;

class PlazaPropPageChangeListener implements ViewPager.OnPageChangeListener {
    private final PlazaSendPropDialog dialog;

    PlazaPropPageChangeListener(PlazaSendPropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights tabButton1, and any other position highlights tabButton2, so a third
        // page would still light the second tab.
        if (position == 0) {
            dialog.tabButton1.setTextColor(dialog.context.getResources().getColor(
                    R.color.left_menu_tv_on));
            dialog.tabButton2.setTextColor(dialog.context.getResources().getColor(
                    R.color.item_left_text_bg));
        } else {
            dialog.tabButton1.setTextColor(dialog.context.getResources().getColor(
                    R.color.item_left_text_bg));
            dialog.tabButton2.setTextColor(dialog.context.getResources().getColor(
                    R.color.left_menu_tv_on));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
