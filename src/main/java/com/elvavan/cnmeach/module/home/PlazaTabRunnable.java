/*
 * Uses the same selection loop as PlazaDialogRunnable. Afterwards it recounts unread messages
 * through refreshRedDot instead of reloading the friends list.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Runs after the switch to tab 2 for the message-list task: marks that tab and its red dot.
 */
class PlazaTabRunnable implements Runnable {
    final MainActivity activity;

    PlazaTabRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            activity.bottomItems.get(i).setItemSelected(i == MainActivity.TAB_MESSAGE, i);
        }
        activity.refreshRedDot();
    }
}
