// Stand-in for the Baidu location SDK: the offline location query and the reader of its cursor.
package com.baidu.location.offline;

import android.database.Cursor;

import com.baidu.location.BDLocation;

public class OfflineQueries {

    public static final class Query {
        final String[] columns;

        public Query(String[] columns) {
            this.columns = columns;
        }
    }

    /** Reads latitude and longitude from the first row, or returns null when there is none. */
    public static BDLocation readLocation(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        BDLocation location = new BDLocation();
        int lat = cursor.getColumnIndex("latitude");
        int lng = cursor.getColumnIndex("longitude");
        if (lat >= 0) location.setLatitude(cursor.getDouble(lat));
        if (lng >= 0) location.setLongitude(cursor.getDouble(lng));
        location.setLocType(BDLocation.TypeOffLineLocation);
        return location;
    }
}
