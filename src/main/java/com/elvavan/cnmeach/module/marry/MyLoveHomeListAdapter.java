package com.elvavan.cnmeach.module.marry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalrira.LoveMsgDetails;

/**
 * The love messages of the love home, newest first as the server sends them.
 */
class MyLoveHomeListAdapter extends ArrayAdapter<LoveMsgDetails> {

    MyLoveHomeListAdapter(Context context, ArrayList<LoveMsgDetails> details) {
        super(context, android.R.layout.simple_list_item_1, details);
    }

    /** The row shows the message's text. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getMsg());
        return row;
    }
}
