/*
 * A BaseAdapter over a list owned by the activity, which clears and refills it and then calls
 * notifyDataSetChanged. Each row shows the time, the body parsed as HTML with images from
 * SmileImageGetter, an inner link when msg.url is set, and one button. The link's url and the
 * button's message are stored as view tags, and both click listeners are built with this adapter.
 */
package com.elvavan.cnmeach.module.notice;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.DateUtils;

import net.dalrira.Message;

import java.util.ArrayList;

/**
 * Rows of a system inbox: time, the text (with smileys), an optional inner link and a button.
 * The button follows the message's first ButtonInfo, or opens the message detail; links and
 * buttons post their jump codes to mHandler.
 */
public class PetMsgAdapter extends BaseAdapter {
    final BaseActivity mActivity;
    final Handler mHandler;
    final ArrayList<Message> list;

    public PetMsgAdapter(BaseActivity activity, Handler handler, ArrayList<Message> list) {
        mActivity = activity;
        mHandler = handler;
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
    public long getItemId(int position) {
        // Positions serve as ids, so ids don't stay with a message across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old contents, so every field below is set on each call,
        // including hiding the link, or a row would show another message's data.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.notice_msg_item, null);
        }
        Message msg = list.get(position);
        ((TextView) convertView.findViewById(R.id.notice_time))
                .setText(msg.getDate() == null ? "" : DateUtils.getChatShowtime(msg.getDate()));
        String body = msg.getBody() == null ? "" : msg.getBody();
        ((TextView) convertView.findViewById(R.id.notice_body)).setText(Html.fromHtml(body, new SmileImageGetter(this), null));
        TextView link = (TextView) convertView.findViewById(R.id.notice_link);
        // The url "face_gif" is not treated as a link and gets no link line.
        if (!TextUtils.isEmpty(msg.url) && !"face_gif".equals(msg.url)) {
            link.setVisibility(View.VISIBLE);
            // Without a subject the raw url is the link text.
            link.setText(msg.getSubject() == null ? msg.url : msg.getSubject());
            link.setTag(msg.url);
            link.setOnClickListener(new PetMsgInnerLinkListener(this));
        } else {
            link.setVisibility(View.GONE);
        }
        Button button = (Button) convertView.findViewById(R.id.notice_button);
        // The first ButtonInfo names the button; a missing or empty list gives "查看".
        button.setText(msg.getButtonList() != null && msg.getButtonList().size() > 0
                ? msg.getButtonList().get(0).getName() : "查看");
        button.setTag(msg);
        button.setOnClickListener(new PetMsgButtonClickListener(this));
        return convertView;
    }
}
