/*
 * Reuses toCollectAdapter unchanged, only taking a plain Context.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.Context;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * The favourite-friends list of the message tab: the same rows and alphabet sections as
 * toCollectAdapter, built from the hosting view's context (an activity).
 */
public class CollectAdapter2 extends toCollectAdapter {

    public CollectAdapter2(ArrayList<User> userList, Context context) {
        // The cast throws ClassCastException if the context is not an Activity.
        super(userList, (Activity) context);
    }
}
