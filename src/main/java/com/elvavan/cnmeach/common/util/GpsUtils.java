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
	private static Context appContext;
	private static GpsUtils instance;

	private BaseLocationListener gpsListener;
	private BaseLocationListener networkListener;
	private BaseLocationListener passiveListener;

	private LocationManager locationManager;

	/**
	 * The application context of the first non-null caller is kept for the lifetime of the
	 * instance, so no activity is held; later contexts are ignored.
	 */
	public static GpsUtils getInstance(BaseActivity context) {
		if (context == null) {
			// Thrown even when an instance already exists.
			throw new IllegalArgumentException("context should not null");
		}

		if (instance == null) {
			appContext = context.getApplicationContext();
			instance = new GpsUtils();
		}

		return instance;
	}

	public GpsUtils() {
		this.gpsListener = new GpsLocationListener(this);
		this.networkListener = new NetworkLocationListener(this);
		this.passiveListener = new PassiveLocationListener(this);
		// The static context must already be set, so direct construction before getInstance
		// throws.
		this.locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean isGpsEnabled() {
		// False when no location service is available, not an exception.
		return (locationManager != null) && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}

	public void openGpsSettings() {
		try {
            Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK lets the settings screen start as a separate task, as a start from the
            // application context needs.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(intent);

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
