// Stand-in for the Baidu location SDK: the offline location manager that the SDK's own LocationQueryCallable reads (no providers, an empty offline database).
package com.baidu.location.offline;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class OfflineLocationManager {

    public static final String TAG = "baidu_location_service";
    public static Context context;

    final ProviderConfig providerConfig = new ProviderConfig();
    final OfflineDatabase offlineDatabase = new OfflineDatabase();

    public static Uri getProviderUri(String authority) {
        return Uri.parse("content://" + authority + "/");
    }

    static final class ProviderConfig {
        String[] getProviderAuthorities() {
            return new String[0];
        }
    }

    static final class OfflineDatabase {
        Cursor query(OfflineQueries.Query query) {
            return new MatrixCursor(query.columns);
        }
    }
}
