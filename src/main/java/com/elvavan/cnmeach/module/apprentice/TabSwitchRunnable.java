/*
 * Switches the activity to a tab as a posted task: it closes the options menu, clicks the matching
 * tab header, then selects the page with the same index.
 */
package com.elvavan.cnmeach.module.apprentice;

class TabSwitchRunnable implements Runnable {
    final MyApprenticesTabListener listener;
    final int index;

    TabSwitchRunnable(MyApprenticesTabListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void run() {
        this.listener.activity.closeOptionsMenu();
        // An index other than 0 or 1 clicks no header but still reaches selectPage.
        if (this.index == 0) {
            this.listener.activity.ungraduateTab.performClick();
        } else if (this.index == 1) {
            this.listener.activity.graduateTab.performClick();
        }
        this.listener.activity.selectPage(this.index);
    }
}
