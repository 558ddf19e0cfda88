/*
 * Tokenizes text in one pass. Non-Han characters build up in a buffer that is emitted as one token
 * when a Han character or the end is reached, and each Han character becomes its own pinyin token.
 * One lazily created shared instance holds a transliterator that is built once in the constructor.
 */
package com.elvavan.cnmeach.common.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 汉字转拼音: 把文字切成记号, 汉字一字一个拼音记号(type 2), 其余连续的字符为一个原文记号(type 1).
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        /** 原文 */
        public String source;
        /** 拼音(大写, 无声调), 原文记号时同 source */
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private final Transliterator transliterator;

    private HanziToPinyin() {
        // The chain runs Han-Latin for pinyin with tone marks, Latin-ASCII to drop the marks, and
        // Upper to uppercase; e.g. "中" becomes "ZHONG".
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
    }

    /**
     * synchronized so two threads calling first at the same time cannot both create an instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        // null gives an empty list, and so does an empty string, through the loop below.
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Each UTF-16 char is checked on its own.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // The pending run is emitted before the Han token so tokens keep input order.
                // Example: "ab中c" gives LATIN "ab", PINYIN "中"/"ZHONG", LATIN "c".
                if (latin.length() > 0) {
                    tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                    latin.setLength(0);
                }
                String s = String.valueOf(c);
                // Any spaces in the transliteration are removed, so target is a single run of
                // letters.
                tokens.add(new Token(Token.PINYIN, s, transliterator.transliterate(s).replace(" ", "")));
            } else {
                latin.append(c);
            }
        }
        // Emits the run left at the end of the input, which no Han character followed.
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
