/*
 * Each run spawns a new AlarmCheckThread, moving the alarm check off whatever thread invoked this
 * runnable.
 */
package com.elvavan.cnmeach.common.base;

class AlarmCheckRunnable implements Runnable {
    final AlarmManager alarmManager;

    AlarmCheckRunnable(AlarmManager manager) {
        alarmManager = manager;
    }

    @Override
    public void run() {
        new AlarmCheckThread(this).start();
    }
}
