/*
 * Keeps its own copy of the users it is given, so callers may clear or reuse their lists
 * afterwards; setDataSet replaces the copy and redraws. Rows are recycled, and each bind fills in
 * the avatar and nick again and attaches a new click listener tied to that row's user.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 选人列表：每行头像和昵称，点一行把这个人作为消息 0 交给 mHandler。
 */
public class PlazaSelectUserAdapter extends BaseAdapter {

    /**
     * Package-visible so the row click listener can reach it.
     */
    final Handler mHandler;
    private final Context context;
    /**
     * Final and owned by the adapter; it is changed only through setDataSet.
     */
    private final List<User> users = new ArrayList<User>();

    public PlazaSelectUserAdapter(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
    }

    public void setDataSet(List<User> list) {
        // A null list leaves the adapter empty rather than failing.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.plaza_select_user_item, null);
        }
        User user = users.get(position);
        ((NetworkedCacheableImageView) convertView.findViewById(R.id.select_user_avatar))
                .loadImage(App.getBareFileId(user.getAvatar()), false, 360.0f, "PlazaSelectUser");
        ((TextView) convertView.findViewById(R.id.select_user_nick)).setText(user.getNick());
        // The listener is replaced on every bind, so a recycled row reports the user it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(new UserItemClickListener(this, user));
        return convertView;
    }
}
