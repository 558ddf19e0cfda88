/*
 * Orders users by nickname using a Collator for Locale.CHINA, so names follow that locale's
 * collation rules rather than raw char codes. A null nick is compared as an empty string.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class UserNickComparator implements Comparator {
    private final PlazaSelectUserActivity activity;

    UserNickComparator(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Both elements must be User objects; anything else fails this cast with
        // ClassCastException.
        User user1 = (User) obj1;
        User user2 = (User) obj2;
        String str0 = user1.getNick() == null ? "" : user1.getNick();
        String str1 = user2.getNick() == null ? "" : user2.getNick();
        return Collator.getInstance(Locale.CHINA).compare(str0, str1);
    }
}
