// Stand-in for JCore, the JiGuang base service: the app key and the device's JiGuang uid (none registered here).
package cn.jiguang.api;

public class JCoreInterface {

    public static String getAppKey() {
        return "";
    }

    public static long getUid() {
        return 0L;
    }
}
