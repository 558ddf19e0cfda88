package com.elvavan.cnmeach.module.marry;

/**
 * The current user's love home, as the chat's marriage item opens it for one's own spouse: the
 * love home of LoveHomeActivity, which asks for the couple of the signed-in user.
 */
public class CheckMyMarryHomeActivity extends LoveHomeActivity {
}
