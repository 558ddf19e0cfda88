/*
 * One shared instance, created at class load. openVendor checks the vendor and then only shows a
 * toast, so no vendor is opened.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 积分墙(点乐等)的入口. 各家积分墙的服务在这里没有接入, 打开时只提示暂不可用.
 */
public class DianleHelper {

    private static final DianleHelper instance = new DianleHelper();

    public static DianleHelper getInstance() {
        return instance;
    }

    /** 是否是支持的积分墙 */
    public boolean checkDianle(String vendor) {
        // The match ignores case. null is not supported and also triggers the toast.
        boolean supported = "dianle".equalsIgnoreCase(vendor);
        if (!supported) {
            ToastUtil.getInstance().showToast("暂不支持该积分墙");
        }
        return supported;
    }

    public void openVendor(String vendor) {
        if (checkDianle(vendor)) {
            ToastUtil.getInstance().showToast("积分墙暂不可用");
        }
    }
}
