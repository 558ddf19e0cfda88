/*
 * Looks up a location for the given column names, either through a content provider found on the
 * device or, if none resolves, from the owner's offline database. The provider authorities come
 * from the owner's configuration and are tried in order. The resulting cursor is turned into a
 * BDLocation by OfflineQueries.readLocation. Query errors are logged and give null, and any cursor
 * that was opened is closed in a finally block.
 */
package com.baidu.location.offline;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.location.BDLocation;

import java.util.concurrent.Callable;

class LocationQueryCallable implements Callable {

    final String[] columns;
	
	final OfflineLocationManager owner;
	
	LocationQueryCallable(final OfflineLocationManager owner, String[] columns) {
		this.owner = owner;
		this.columns = columns;
	}
	
	public BDLocation queryLocation() {
		if(columns.length > 0 ) {
			int index = -1;
			String[] strArrayProvider = owner.providerConfig.getProviderAuthorities();
			ProviderInfo providerInfo = null;
			// use the first installed provider, otherwise fall back to the local offline database
			while(++index < strArrayProvider.length) {
				// This is reset on each pass so that, if no authority resolves, providerInfo ends
				// up null and the local database branch runs.
				providerInfo = null;
				try {
					PackageManager pManager = OfflineLocationManager.context.getPackageManager();
					providerInfo = pManager.resolveContentProvider(strArrayProvider[index], 0);
				} catch(Exception e) {
					// A lookup that throws is handled like an unresolved authority, and the loop
					// goes on to the next one.
					providerInfo = null;
				}
				if(providerInfo != null) {
					com.baidu.location.util.Logger.log(OfflineLocationManager.TAG, "Provider " + strArrayProvider[index] + " is found.");
					break;
				} else {
					com.baidu.location.util.Logger.log(OfflineLocationManager.TAG, "Provider " + strArrayProvider[index] + " is not found.");
				}
			}
			BDLocation location = null;
			if(providerInfo == null) {
				com.baidu.location.util.Logger.log(OfflineLocationManager.TAG, "Any provider is not found. Query local OfflineLocation.");
				OfflineQueries.Query offlineLocationQuery = new OfflineQueries.Query(columns);
				Cursor cursor = null;
				try {
					cursor = owner.offlineDatabase.query(offlineLocationQuery);
					location = OfflineQueries.readLocation(cursor);
				} catch(Exception e) {
					com.baidu.location.util.Logger.log(OfflineLocationManager.TAG, "Error happen during try to get cursor from local offline location database. " + e.toString());
				} finally {
					if(cursor != null) {
						try {
							cursor.close();
						} catch(Exception e) {
							;
						}
					}
				}
			} else {
				Cursor cursor = null;
				try {
					ContentResolver resolver = OfflineLocationManager.context.getContentResolver();
					Uri uri = OfflineLocationManager.getProviderUri(providerInfo.authority);
					cursor = resolver.query(uri, columns, null, null, null);
					location = OfflineQueries.readLocation(cursor);
				} catch(Exception e) {
					com.baidu.location.util.Logger.log(OfflineLocationManager.TAG, "Error happen during try to get cursor from provider. " + e.toString());
				} finally {
					if(cursor != null) {
						try {
							cursor.close();
						} catch(Exception e) {
							;
						}
					}
				}
			}
			// A null result stays null. A non-null result keeps type 67, and any other type is
			// overwritten with 66.
			if(location != null && location.getLocType() != 67) {
				location.setLocType(66);
			}
			return location;
		} else {
			// With an empty column array no query is made, and an empty BDLocation is returned
			// instead of null.
			return new BDLocation();
		}
	}
	
	/**
	 * Lets the lookup run as a Callable task. The BDLocation, or null, comes back as an Object.
	 */
	@Override
	public Object call() throws Exception {
		return queryLocation();
	}
	
}
