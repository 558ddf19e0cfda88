/*
 * Exercises PermissionUtil.requestPermissions for the fine-location permission from a bare
 * Robolectric activity. Reports from the static callback are collected in a list. The grant case
 * grants the permission in the shadow application before asking. The deny case follows the intent
 * the request started into the library's PermissionActivity and feeds it a denied result, then
 * checks which dialog appears.
 */
package com.elvavan.cnmeach.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The permission flow: a granted request reports its code; a denied one ends in the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    static final String LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    /**
     * An instance field, so each test starts with an empty list, because JUnit builds a new
     * instance for every test method.
     */
    final List<String> results = new ArrayList<String>();

    /**
     * Sets the callback before requesting, so no report can arrive unheard. Afterwards it idles
     * the main looper for 200 ms so the request's posted work has run before the caller asserts.
     */
    private Activity request() {
        PermissionUtil.setCallback(new PermissionUtil.PermissionCallback() {
            public void onGranted(int code) { results.add("granted " + code); }
            public void onDenied(int code) { results.add("denied " + code); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 1003 is the request code that onGranted must echo back.
        PermissionUtil.requestPermissions(activity, "需要定位权限", 1003, LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void grantedReportsResultCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        request();
        assertEquals("[granted 1003]", results.toString());
    }

    @Test
    public void deniedShowsSettingsDialog() {
        Activity activity = request();
        // The request's started intent is replayed by building PermissionActivity from it, so the
        // library's own result handling runs.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        PermissionActivity bridge = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        // The arguments follow onRequestPermissionsResult: request code 1, the permission, and
        // PERMISSION_DENIED, which is what leads to the settings dialog.
        bridge.onRequestPermissionsResult(1, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After a denial, no report has reached the callback within the 200 ms; the dialog is
        // shown instead.
        assertTrue(results.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("设置权限", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }
}
