/*
 * An adapter over a caller-supplied list of ConsumePackage items; each row is a TextView with the
 * nick and the expiry time. The list is stored by reference, not copied, so the row count follows
 * the caller's list.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.common.base.ViewAdapter;

import net.dalrira.ConsumePackage;

import java.util.ArrayList;

/**
 * 我订阅的上线通知：订阅了谁、到期时间
 */
public class MySubscribeNoticeAdapter extends ViewAdapter {

    private final Context context;
    private final ArrayList<ConsumePackage> list;

    public MySubscribeNoticeAdapter(Context context, ArrayList<ConsumePackage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ConsumePackage item = list.get(position);
        // Plain string concatenation, so a null nick or expiry time prints as "null".
        view.setText(item.getNick() + "  到期：" + item.getExpiredtime());
        return view;
    }
}
