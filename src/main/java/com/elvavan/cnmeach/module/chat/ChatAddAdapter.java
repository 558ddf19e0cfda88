/*
 * Backs one page of the chat add grid over a shared item list; each cell is an icon resource and a
 * name. The page is fixed when the adapter is built: start = page * num, and count is num clipped
 * to the items left, never below 0. getItem offsets each position by start, while getItemId
 * returns the position within this page.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

import net.dalrira.ChatAddItem;

import java.util.List;

/**
 * One page of the chat "add" grid: items from page * num, num of them, each an icon and a name.
 */
class ChatAddAdapter extends BaseAdapter {
    final Context context;
    final List<ChatAddItem> items;
    final int start;
    final int count;

    ChatAddAdapter(Context context, List<ChatAddItem> items, int page, int num) {
        this.context = context;
        this.items = items;
        start = page * num;
        // Example: with 10 items and num 8, page 0 holds 8 items, and page 1 starts at 8 and holds
        // min(8, 2) = 2.
        count = Math.max(0, Math.min(num, items.size() - start));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(start + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are recycled, and on each bind only the icon and the name are set.
            convertView = View.inflate(context, R.layout.chat_add_item, null);
        }
        ChatAddItem item = (ChatAddItem) getItem(position);
        ((ImageView) convertView.findViewById(R.id.add_item_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.add_item_name)).setText(item.getName());
        return convertView;
    }
}
