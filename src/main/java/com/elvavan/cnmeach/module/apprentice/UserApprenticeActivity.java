package com.elvavan.cnmeach.module.apprentice;

/**
 * The apprentices of another user (the "user" extra): the same lists as MyApprenticesActivity,
 * opening profiles only.
 */
public class UserApprenticeActivity extends MyApprenticesActivity {
}
