/*
 * Adapts a list of users to BallPopRankItem rows. Each row's place is its position plus one, so
 * the list must already be in rank order.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * The rows of the love ball popularity ranking, in list order.
 */
class BallPopRankAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<User> users;

    BallPopRankAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the list holds no separate key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a BallPopRankItem. Anything else is replaced
        // by a new row.
        BallPopRankItem item = convertView instanceof BallPopRankItem ? (BallPopRankItem) convertView : new BallPopRankItem(context);
        // Places start at 1: position 0 shows 1.
        item.bindUser(users.get(position), position + 1);
        return item;
    }
}
