/*
 * Location listener bound to a GpsUtils instance that ignores every location update it receives.
 */
package com.elvavan.cnmeach.common.util;

import android.location.Location;

class NoOpLocationListener extends GpsUtils.BaseLocationListener {

	final GpsUtils gpsUtils;

	NoOpLocationListener(GpsUtils gpsUtils) {
		// BaseLocationListener is an inner class of GpsUtils, so the superclass constructor must
		// be invoked through a GpsUtils instance.
		gpsUtils.super();
		this.gpsUtils = gpsUtils;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

}
