/*
 * Reports whether the device's active network is connected and is Wi-Fi. A missing active network
 * counts as not connected.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isWifiConnected(Context context) {
		NetworkInfo localNetworkInfo = getActiveNetworkInfo2(context);
		// Type 1 is ConnectivityManager.TYPE_WIFI, so mobile or other connected networks return
		// false.
		return (localNetworkInfo != null) && (localNetworkInfo.isConnected())
				&& (localNetworkInfo.getType() == 1);
	}

	/**
	 * "connectivity" is the Context.CONNECTIVITY_SERVICE name. The returned info may be null when
	 * no network is active.
	 */
	static NetworkInfo getActiveNetworkInfo2(Context context) {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) context
				.getSystemService("connectivity");
		return localConnectivityManager.getActiveNetworkInfo();
	}

}
