/*
 * Process-wide singleton holding the first page of favourites from App.dbUtil. The loaded flag
 * makes init read the database at most once until requestFriends or clear resets it. If App.dbUtil
 * is still null, init does nothing and leaves loaded false, so a later call tries again.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Process-wide cache of the favourite friends held in the local database. Cleared when the
 * account changes.
 */
public class FriendCache {

    private static FriendCache instance;
    private final ArrayList<User> friends = new ArrayList<User>();
    private boolean loaded;

    public static synchronized FriendCache getInstance() {
        if (instance == null) {
            instance = new FriendCache();
        }
        return instance;
    }

    /** Loads the first page of favourites once; later calls keep what is held. */
    public synchronized void init() {
        if (!loaded && App.dbUtil != null) {
            friends.clear();
            // Offset 0 only, so just the first page is cached.
            friends.addAll(App.dbUtil.getAllFavoriteForMyList(0));
            loaded = true;
        }
    }

    /** Reloads the favourites and records that this account's friends have been checked. */
    public synchronized void requestFriends() {
        loaded = false;
        init();
        // Recorded after the reload, even when dbUtil was null and nothing was read.
        AccountManager.setCheckUserFriends(true);
    }

    public synchronized void clear() {
        friends.clear();
        loaded = false;
    }
}
