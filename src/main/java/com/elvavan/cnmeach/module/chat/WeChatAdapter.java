/*
 * Binds a list of users to rows showing avatar and nick, each with an invite button that shares to
 * WeChat. The list is read directly on every call, so it must not be null, and changes to it show
 * after notifyDataSetChanged.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Rows of the WeChat friends screen: avatar, nick and an invite button that shares to WeChat.
 */
class WeChatAdapter extends BaseAdapter {
    final ArrayList<User> users;
    final Context context;

    WeChatAdapter(ArrayList<User> users, Context context) {
        this.users = users;
        this.context = context;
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
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle; a recycled row gets every field
        // rewritten below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.wechat_friend_item, null);
        }
        User u = users.get(position);
        ((NetworkedCacheableImageView) convertView.findViewById(R.id.headPic))
                .loadImage(App.getBareFileId(u.getImageFileId()), false, 100f, "WeChatFriendActivity");
        ((TextView) convertView.findViewById(R.id.username)).setText(u.getNick());
        // A new listener is set on every bind, replacing the one left from the row's previous
        // user.
        convertView.findViewById(R.id.btn_invite).setOnClickListener(new WeChatShareClickListener(this));
        return convertView;
    }
}
