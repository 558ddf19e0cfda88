/*
 * A follow-up to a tab switch: it marks TAB_MESSAGE as the selected bottom item, then asks
 * chatFriendFragment, when it exists, to reload.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Runs after the switch to tab 2 for the friends-list task: marks that tab and reloads its list.
 */
class PlazaDialogRunnable implements Runnable {
    final MainActivity activity;

    PlazaDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            // Each item is told whether it is the message tab, so any earlier selection is
            // cleared.
            activity.bottomItems.get(i).setItemSelected(i == MainActivity.TAB_MESSAGE, i);
        }
        if (activity.chatFriendFragment != null) {
            activity.chatFriendFragment.onUpdateRequest();
        }
    }
}
