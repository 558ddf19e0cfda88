package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.elvavan.cnmeach.common.base.BaseActivity;

public class GpsUtils {

	private final String tag = "GpsUtils";
	private static BaseActivity activity;
	private static GpsUtils instance;

	private BaseLocationListener gpsListener;
	private BaseLocationListener networkListener;
	private BaseLocationListener passiveListener;

	private LocationManager locationManager;

	/**
	 * The first non-null context is kept for the lifetime of the instance; later contexts are
	 * ignored.
	 */
	public static GpsUtils getInstance(BaseActivity context) {
		if (context == null) {
			// Thrown even when an instance already exists.
			throw new IllegalArgumentException("context should not null");
		}

		if (instance == null) {
			activity = context;
			instance = new GpsUtils();
		}

		return instance;
	}

	public GpsUtils() {
		this.gpsListener = new GpsLocationListener(this);
		this.networkListener = new NetworkLocationListener(this);
		this.passiveListener = new PassiveLocationListener(this);
		// The static activity must already be set, so direct construction before getInstance
		// throws.
		this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean isGpsEnabled() {
		// False when no location service is available, not an exception.
		return (locationManager != null) && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}

	public void openGpsSettings() {
		try {
            Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets the settings screen start as a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startMyActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Empty defaults so subclasses need to implement only location updates.
	 */
	abstract class BaseLocationListener implements LocationListener{
		public void onStatusChanged(String provider, int status, Bundle extras) {}
		public void onProviderEnabled(String provider) {}
		public void onProviderDisabled(String provider) {}
	}

}
