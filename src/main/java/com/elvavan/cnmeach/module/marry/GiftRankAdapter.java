/*
 * Adds nothing to the profile's gift rank adapter; it only gives the marriage package its own
 * class for it, passing the context and the senders straight through.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Wedding guests ranked by the gifts they sent; the same rows as the profile's gift rank.
 */
public class GiftRankAdapter extends com.elvavan.cnmeach.module.personalinfo.GiftRankAdapter {

    public GiftRankAdapter(Context context, ArrayList<User> senders) {
        super(context, senders);
    }
}
