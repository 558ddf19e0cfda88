// Stand-in for JVerification (JiGuang one-tap sign-in): the SDK config of an app key (carrier app ids and what the key may use).
package cn.jiguang.verifysdk.core;

import java.util.HashSet;
import java.util.Set;

public class SdkConfig {

    /** The app ids and secrets that each carrier gave this app. */
    public static class CarrierConfig {
        public String cmAppId = "";
        public String cmAppSecret = "";
        public String cuAppId = "";
        public String cuAppSecret = "";
        public String ctAppId = "";
        public String ctAppSecret = "";
    }

    public String appKey;
    public long expiryMillis = 600000L;
    public final CarrierConfig carrierConfig = new CarrierConfig();
    public final Set<String> supported = new HashSet<String>();

    public boolean isSupported(String feature) {
        return supported.contains(feature);
    }
}
