/*
 * Picks the singleton helper for a carrier code. "CT", "CU" and "CM" each return that carrier's
 * getInstance result, while a null argument or any other code returns null.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;

public class CarrierAuthFactory {
    public static AuthHelper create(Context context, String carrier) {
        if (context == null || carrier == null) {
            return null;
        }
        AuthHelper helper = null;
        // The match is exact and case-sensitive, so "cm" falls to the default branch and yields
        // null.
        switch (carrier) {
            case "CT":
                helper = CtAuthHelper.getInstance(context);
                break;
            case "CU":
                helper = CuAuthHelper.getInstance(context);
                break;
            case "CM":
                helper = CmAuthHelper.getInstance(context);
                break;
            default:
                break;
        }
        return helper;
    }
}
