package com.elvavan.cnmeach.module.protect;

/**
 * Enabling the paid guard (爱护) of the user passed in as "jid": the same purchase screen as OpenGuardActivity, with its balance check.
 */
public class EnableProtectActivity extends OpenGuardActivity {
}
