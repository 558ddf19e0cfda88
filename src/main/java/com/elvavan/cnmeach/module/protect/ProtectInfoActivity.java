package com.elvavan.cnmeach.module.protect;

/**
 * The guard between the current user ("protector") and the user passed in as "jid": the days so far, extend or cancel.
 */
public class ProtectInfoActivity extends MyGuardInfoActivity {
}
