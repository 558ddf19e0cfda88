/*
 * Derives a one-character index letter for a name. It takes the first character of the name's
 * uppercased pinyin, and uses a second parser when the pinyin is empty. The result is '#' when it
 * is not a single ASCII letter or digit.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;

public final class InitialLetterUtil {

    public static String getInitial(String name) {
        // Null or empty input returns an empty string, not '#'; whitespace-only input is trimmed
        // below and ends as '#'.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        name = name.trim();
        StringBuilder sb = new StringBuilder();
        try {
            String pinyin = PinyinUtil.toPinyinUpperCase(name);
            char[] nameChar = pinyin.toCharArray();
            if (nameChar.length > 0) {
                sb.append(Character.toString(nameChar[0]));
            } else {
                // If this result is also empty, the index access throws and the catch leaves the
                // builder empty.
                nameChar = CharacterParser.getInstance().getSelling(name.trim()).toCharArray();
                sb.append(Character.toString(nameChar[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String initial = sb.toString().toUpperCase();
        // An empty builder or a first character such as '@' fails this single-character match and
        // becomes '#'.
        if (!initial.matches("[0-9a-zA-Z]")) {
            initial = "#";
        }
        return initial;
    }
}
