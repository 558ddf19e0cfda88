/*
 * Feeds the chat history list from its own copy of DateRecords rows. getView inflates or reuses a
 * chat_list_item row and fills nick, last message, formatted time and the unread badge, then picks
 * how the avatar loads from the record's guard flag. appedList swaps the whole content and the
 * showLock switch together, but it does not call notifyDataSetChanged, so the caller must do that
 * to redraw.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.DateRecords;

import java.util.ArrayList;
import java.util.Date;

/**
 * Rows of the chat history list: avatar, nick, last message, time and unread count. A guarded
 * chat shows its avatar blurred (see RoundedImageLoadingListener) and an "open guard" button.
 */
public class ChatListAdapter extends BaseAdapter {

    /**
     * Used only to inflate rows.
     */
    final Context context;
    /**
     * Owned by the adapter; later changes to the list passed to appedList are not seen until it is
     * called again.
     */
    private final ArrayList<DateRecords> list = new ArrayList<DateRecords>();
    /**
     * Read by getView for every row, so the value given to the last appedList call applies to all
     * rows.
     */
    private boolean showLock;

    public ChatListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows with a copy of records; showLock shows the guard button of guarded chats. */
    public void appedList(ArrayList<DateRecords> records, boolean showLock) {
        this.showLock = showLock;
        list.clear();
        // A null records argument leaves the list empty rather than failing.
        if (records != null) {
            list.addAll(records);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size-1 returns null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever appedList reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the same child views, so only inflation is skipped; every
        // field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item, parent, false);
        }
        // Unlike getItem, this does not range-check the position.
        DateRecords r = list.get(position);
        NetworkedCacheableImageView avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.chat_list_avatar);
        TextView nick = (TextView) convertView.findViewById(R.id.chat_list_nick);
        TextView msg = (TextView) convertView.findViewById(R.id.chat_list_msg);
        TextView time = (TextView) convertView.findViewById(R.id.chat_list_time);
        TextView unread = (TextView) convertView.findViewById(R.id.chat_list_unread);
        View guard = convertView.findViewById(R.id.chat_list_guard);
        nick.setText(r.getNick());
        msg.setText(r.getLastMsg());
        // A time of 0 or less shows an empty string, so a chat with no timed message gets no stale
        // time from a recycled row.
        time.setText(r.getLastMsgTime() > 0 ? DateUtils.getChatShowtime(new Date(r.getLastMsgTime())) : "");
        // A count of 3 shows "3"; with a count of 0 the badge is still shown, without text, when
        // isExistUnreadMsg is true.
        if (r.unreadMsgCount > 0) {
            unread.setText(String.valueOf(r.unreadMsgCount));
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(r.isExistUnreadMsg() ? View.VISIBLE : View.GONE);
            unread.setText("");
        }
        // Only the exact string "1" counts as guarded; calling equals on the constant also handles
        // a null flag.
        boolean guarded = "1".equals(r.getIsOpenGuard());
        if (guarded) {
            // Passes this adapter and the view to the listener so the guarded avatar can be
            // processed once loaded.
            avatar.loadImageWithListener(r.getImageFileId(), 0, false, App.normalImageDisplayOptions, null,
                    new RoundedImageLoadingListener(this, avatar));
        } else {
            avatar.loadImage(r.getImageFileId(), 1000);
        }
        // The button needs both a guarded chat and showLock; every other row hides it, so a reused
        // row never keeps a previous row's button.
        if (guarded && showLock) {
            guard.setVisibility(View.VISIBLE);
            guard.setOnClickListener(new GuardOpenClickListener(this, r));
        } else {
            guard.setVisibility(View.GONE);
        }
        return convertView;
    }
}
