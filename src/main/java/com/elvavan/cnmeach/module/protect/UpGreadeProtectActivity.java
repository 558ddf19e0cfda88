package com.elvavan.cnmeach.module.protect;

/**
 * Upgrading the guard (爱护) of the user passed in as "jid" to a longer or higher offer: the purchase screen of OpenGuardActivity.
 */
public class UpGreadeProtectActivity extends OpenGuardActivity {
}
