/*
 * Looks up the HMS advertising-ID info with the application context. It then hands the result,
 * which may be null, to AdIdDialogTask on the main thread executor, where any dialog is shown.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ExecutorHolder;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

class AdIdFetchTask implements Runnable {
    final WelcomeActivity activity;

    AdIdFetchTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.ctx);
        ExecutorHolder.getMainThreadExecutor().execute(new AdIdDialogTask(this, adIdInfo));
    }
}
