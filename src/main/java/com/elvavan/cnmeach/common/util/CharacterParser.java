/*
 * Converts text to pinyin through the shared HanziToPinyin tokenizer, taking a token's target when
 * it is PINYIN and its source otherwise; callers use the one shared instance.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 把一段文字里的汉字换成拼音, 其余字符原样保留.
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(text)) {
            sb.append(token.type == HanziToPinyin.Token.PINYIN ? token.target : token.source);
        }
        return sb.toString();
    }
}
