/*
 * Orders users by nickname with a Collator for Locale.CHINA; a null nickname is compared as an
 * empty string.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class PlazaUserNickComparator implements Comparator {
    final PlazaVoiceSelectUserAcitivty activity;

    PlazaUserNickComparator(PlazaVoiceSelectUserAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        User l = (User) lhs;
        User r = (User) rhs;
        String lhsPY = l.getNick() == null ? "" : l.getNick();
        String rhsPY = r.getNick() == null ? "" : r.getNick();
        // The Collator gives locale-aware ordering instead of the char-code order of
        // String.compareTo.
        return Collator.getInstance(Locale.CHINA).compare(lhsPY, rhsPY);
    }
}
