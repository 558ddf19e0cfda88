/*
 * Location listener bound to a GpsUtils instance that ignores every location update it receives.
 */
package com.elvavan.cnmeach.common.util;

import android.location.Location;

class LocationListenerAdapter2 extends GpsUtils.BaseLocationListener {
    LocationListenerAdapter2(GpsUtils locationHelper) {
        locationHelper.super();
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
