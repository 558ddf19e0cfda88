/*
 * Converts HTML-marked text to plain copyable text through a lazily created singleton whose
 * parseContent returns "" for null input.
 */
package com.elvavan.cnmeach.common.util.alutils;

import android.content.Context;
import android.text.Html;

/**
 * 广播正文(带 HTML 标记)转成可复制的纯文字.
 */
public class HandleCopyContentUtils {

    private static HandleCopyContentUtils instance;

    private HandleCopyContentUtils() {
    }

    public static synchronized HandleCopyContentUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HandleCopyContentUtils();
        }
        return instance;
    }

    public String parseContent(String body) {
        if (body == null) {
            return "";
        }
        // Trimming drops the whitespace and newlines left around the text that Html.fromHtml
        // produces.
        return Html.fromHtml(body).toString().trim();
    }
}
