/*
 * Location listener bound to a GpsUtils instance; it ignores location updates.
 */
package com.elvavan.cnmeach.common.util;

import android.location.Location;

class LocationListenerAdapter extends GpsUtils.BaseLocationListener {
    final GpsUtils owner;

    LocationListenerAdapter(GpsUtils owner) {
        // The superclass is an inner class, so it needs an enclosing GpsUtils instance, supplied
        // here.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {

    }
}
