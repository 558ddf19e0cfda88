/*
 * Walks the AlarmManager's registered listeners while holding the manager's monitor, so other code
 * synchronized on the same manager waits until the loop ends. For each listener whose interval has
 * elapsed, and which is either open to all users or the user is new, it posts a freshly created
 * instance of the listener's event class to the default EventBus. The isCompile flag marks a
 * listener as fired, so later checks skip it and each listener posts at most once.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

class AlarmCheckThread extends Thread {
    final AlarmCheckRunnable checkRunnable;

    AlarmCheckThread(AlarmCheckRunnable runnable) {
        checkRunnable = runnable;
    }

    @Override
    public void run() {
        super.run();

        synchronized (checkRunnable.alarmManager) {
            for (Listen listen : checkRunnable.alarmManager.listenRegistry.listeners) {
                long currentTime;
                // Listeners flagged this way measure against wall-clock time plus the stored
                // OnlineTotalTime preference, which defaults to 0 when absent.
                if (listen.isUseOnlineTotalTime) {
                    currentTime = System.currentTimeMillis()
                            + PreferenceUtils.getLongVal("OnlineTotalTime", 0L);
                } else {
                    currentTime = System.currentTimeMillis();
                }

                // The comparison is strict: with startTime 1000 and time 500, a currentTime of
                // 1500 does not fire, while 1501 does.
                if (currentTime - listen.startTime > listen.time) {
                    if (!listen.isOnlyNewUserReceive || checkRunnable.alarmManager.isNewUser()) {
                        try {
                            if (!listen.isCompile) {
                                // The flag is set before posting, so a newInstance failure still
                                // leaves the listener marked and it is not retried on the next
                                // check.
                                listen.isCompile = true;
                                Logger.w("通知：" + listen.check);
                                // newInstance needs an accessible no-argument constructor; any
                                // failure is caught and printed, and the loop moves on to the next
                                // listener.
                                EventBus.getDefault().post(listen.check.newInstance());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
