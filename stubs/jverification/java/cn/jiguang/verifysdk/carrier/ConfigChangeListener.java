// Stand-in for JVerification (JiGuang one-tap sign-in): follows the screen orientation for the auth page.
package cn.jiguang.verifysdk.carrier;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public class ConfigChangeListener implements ComponentCallbacks {

    private int orientation;
    private AuthUtils lifecycle;

    public ConfigChangeListener(int orientation) {
        this.orientation = orientation;
    }

    public void bindLifecycle(AuthUtils lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        if (lifecycle != null) {
            lifecycle.screenOrientation = orientation;
        }
    }

    @Override
    public void onLowMemory() { }
}
