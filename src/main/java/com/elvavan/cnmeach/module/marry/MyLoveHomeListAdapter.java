/*
 * Lists love messages as single text rows; with the stock row layout, each row shows whatever the
 * item's LoveMsgDetails toString returns.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import net.dalrira.LoveMsgDetails;

/**
 * The love messages of the love home, newest first as the server sends them.
 */
class MyLoveHomeListAdapter extends ArrayAdapter<LoveMsgDetails> {

    MyLoveHomeListAdapter(Context context, ArrayList<LoveMsgDetails> details) {
        super(context, android.R.layout.simple_list_item_1, details);
    }
}
