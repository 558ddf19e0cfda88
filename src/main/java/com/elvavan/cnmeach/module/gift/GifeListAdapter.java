/*
 * Shows each gift as one plain text row of its name, two spaces and its cost, e.g. "Rose  10".
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * Plain gift list for the wedding gift window: one row per gift, its name and price.
 */
public class GifeListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Gifts> gifts;

    public GifeListAdapter(Context context, ArrayList<Gifts> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The old row is reused only when it is a TextView; otherwise a new one is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Gifts gift = gifts.get(position);
        row.setText(gift.getName() + "  " + gift.getCost());
        return row;
    }
}
