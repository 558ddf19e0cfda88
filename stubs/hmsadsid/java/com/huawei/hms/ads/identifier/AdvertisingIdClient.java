// Stand-in for Huawei's ad id SDK: there is no HMS here, so there is no ad id info (null).
package com.huawei.hms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    /**
     * Always null here; the HMS SDK returns the device's ad id info.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }
}
