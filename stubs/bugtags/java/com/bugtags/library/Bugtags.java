// Stand-in for the Bugtags crash-report SDK: keeps the user data it is given and reports nothing.
package com.bugtags.library;

import java.util.HashMap;
import java.util.Map;

public class Bugtags {

    private static final Map<String, String> userData = new HashMap<String, String>();

    /**
     * Kept in a map and never sent, unlike Bugtags, which attaches user data to its reports.
     */
    public static void setUserData(String key, String value) {
        userData.put(key, value);
    }
}
