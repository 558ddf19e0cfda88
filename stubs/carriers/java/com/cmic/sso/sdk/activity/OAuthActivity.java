// Stand-in for the China Mobile one-tap sign-in SDK: its OAuth activity (the SDK checks that the manifest declares it).
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class OAuthActivity extends Activity {
}
