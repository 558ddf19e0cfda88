// Stand-in for JVerification (JiGuang one-tap sign-in): keys for the pre-login caches (the SIM in use).
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ConfigUtils {

    /** The SIM operator code, or "" when there is none. */
    public static String getSimIdentifier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCacheKey(Context context) {
        return getSimIdentifier(context);
    }

    public static String readCachedConfig(Context context) {
        return getSimIdentifier(context);
    }
}
