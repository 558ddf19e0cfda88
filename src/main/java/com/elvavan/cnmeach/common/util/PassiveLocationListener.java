package com.elvavan.cnmeach.common.util;

import android.location.Location;

/**
 * Location updates from the 被动 provider. The app reads the position back through
 * LocationManager's last known location, so an update needs no further handling here.
 */
class PassiveLocationListener extends GpsUtils.BaseLocationListener {

	PassiveLocationListener(GpsUtils utils) {
		utils.super();
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
