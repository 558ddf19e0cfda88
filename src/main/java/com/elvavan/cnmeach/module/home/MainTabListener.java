/*
 * Takes the index of a bottom item. The activity's before and after hooks wrap the whole switch,
 * so the before hook still sees the old tab and the after hook sees the new one.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Switches to the tab whose bottom item was chosen and marks that item alone.
 */
class MainTabListener implements MainActivity.IndexCallback {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int itemIndex) {
        activity.onBeforeTabSwitch();
        activity.switchTab(itemIndex, false);
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            // Every item is visited, so the earlier selection is cleared as well; each item also
            // gets its own index.
            activity.bottomItems.get(i).setItemSelected(i == itemIndex, i);
        }
        activity.onAfterTabSwitch();
    }
}
