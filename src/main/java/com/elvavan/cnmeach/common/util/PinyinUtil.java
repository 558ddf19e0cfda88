/*
 * Converts a string to uppercase pinyin with HanziToPinyin, joining each token's transliteration
 * when it has one and its original text otherwise.
 */
package com.elvavan.cnmeach.common.util;

import java.util.ArrayList;

public class PinyinUtil {

    public static String toPinyinUpperCase(String input) {
        HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
        ArrayList<HanziToPinyin.Token> tokens = hanziToPinyin.get(input);
        StringBuilder sb = new StringBuilder();
        // A null or empty token list yields an empty string, which InitialLetterUtil takes as the
        // cue to try its other parser.
        if(tokens!=null && tokens.size()>0) {
            for (HanziToPinyin.Token token : tokens) {
                // type 2 tokens carry a pinyin transliteration in target
                if (2 == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toUpperCase();
    }
}
