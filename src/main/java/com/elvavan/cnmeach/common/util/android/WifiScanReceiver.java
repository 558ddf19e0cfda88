/*
 * Passes each finished Wi-Fi scan's results, read through WifiUtils.getScanResultsList, to
 * WifiUtils.scanCallback.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Hands the finished wifi scan to the pending WifiUtils callback (the receiver unregisters itself
 * while reading the results).
 */
class WifiScanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ScanResult> results = WifiUtils.getScanResultsList(context, intent);
        // With no callback pending, the results are read and then dropped.
        if (WifiUtils.scanCallback != null) {
            WifiUtils.scanCallback.onScanResults(results);
        }
    }
}
