/*
 * Holds the click callback shared by lists and clickable text.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

/**
 * 列表和可点文字的回调.
 */
public class ListCallbacks {

    /** 点中了某一项 */
    public interface ItemClickListener<T> {
        void onItemClick(View view, T item);
    }
}
