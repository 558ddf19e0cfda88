/*
 * Reads the current Wi-Fi MAC address and the latest Wi-Fi scan results. Both get the WifiManager
 * from GalleryUtil. A scan result callback and a shared WifiScanReceiver are kept in static
 * fields. getScanResultsList unregisters that receiver before reading the results.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiUtils {

    private static BroadcastReceiver scanReceiver = new WifiScanReceiver();
    static WifiUtils.ScanResultCallback scanCallback;
    private static String tag = "WifiUtils";

    public static interface ScanResultCallback {
        public void onScanResults(List<ScanResult> scanResults);
    }

    /**
     * Returns an empty string when there is no manager or no connection info.
     */
    public static String getMacAddress2(Context context) {
        String mac = "";

        WifiManager wm = GalleryUtil.getWifiManager(context);
        if (wm != null && wm.getConnectionInfo() != null) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            mac = wifiInfo.getMacAddress();
        }
        return mac;
    }  

    /**
     * 注销指定的Receiver
     */
    private static void unregisterScanReceiver(Context context) {
        // Android's unregisterReceiver throws IllegalArgumentException if this receiver is not
        // registered with the context.
        context.unregisterReceiver(scanReceiver);
    }

    // Returns null when there is no wifi manager or no scan result.
    static List<ScanResult> getScanResultsList(Context context,
                                               Intent intent) {
        List<ScanResult> tempResults = null;
        WifiManager wm = GalleryUtil.getWifiManager(context);
        // The receiver is unregistered before the manager is checked, so it is removed even when
        // no results come back.
        unregisterScanReceiver(context);

        if (wm != null) {
            List<ScanResult> results = wm.getScanResults();

            int len = results.size();

            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    ScanResult temp = results.get(i);
                    if (temp == null)
                        continue;
                }
                // The manager's list is returned as it is.
                tempResults = results;
            }

        }

        return tempResults;
    }
}
