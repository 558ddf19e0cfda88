/*
 * Lists users for multi-selection. setDataSet copies the given list and fills isSelected with one
 * entry per position, pointing at the same User. getView reads each row from that map, showing the
 * avatar, nick, checked state and the user's index. getIsSelected returns the live map, so changes
 * made through it alter what rows show after the next refresh.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 多选用户列表：每行头像、昵称、选中序号和勾选框；getIsSelected 按位置记着每行的用户和勾选状态。
 */
public class PlazaAudioSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<User> users = new ArrayList<User>();
    private final HashMap<Integer, User> isSelected = new HashMap<Integer, User>();

    public PlazaAudioSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both collections are cleared first, so a null list empties the adapter. Keys run from 0 to
     * size - 1; for example, three users give keys 0, 1 and 2.
     */
    public void setDataSet(List<User> list) {
        users.clear();
        isSelected.clear();
        if (list != null) {
            users.addAll(list);
        }
        for (int i = 0; i < users.size(); i++) {
            isSelected.put(i, users.get(i));
        }
        notifyDataSetChanged();
    }

    public HashMap<Integer, User> getIsSelected() {
        return isSelected;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.plaza_audio_select_item, null);
            holder = new ViewHolder();
            holder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.audio_select_avatar);
            holder.nick = (TextView) convertView.findViewById(R.id.audio_select_nick);
            holder.select = (TextView) convertView.findViewById(R.id.audio_select_index);
            holder.selected_state = (CheckBox) convertView.findViewById(R.id.audio_select_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows come from the map, not from users, so replacing a map entry changes which user that
        // row shows.
        User user = isSelected.get(position);
        holder.avatar.loadImage(App.getBareFileId(user.getAvatar()), false, 360.0f, "PlazaAudioSelect");
        holder.nick.setText(user.getNick());
        holder.selected_state.setChecked(user.isChecked());
        holder.index = user.getIndex();
        // An index of 0 or below shows blank; a positive index, e.g. 2, shows "2".
        holder.select.setText(user.getIndex() > 0 ? "" + user.getIndex() : "");
        return convertView;
    }

    /**
     * Row views are cached in the convert view's tag, so inflation and view lookups happen once
     * per recycled row.
     */
    public static class ViewHolder {
        NetworkedCacheableImageView avatar;
        TextView nick;
        TextView select;
        CheckBox selected_state;
        int index;
    }
}
