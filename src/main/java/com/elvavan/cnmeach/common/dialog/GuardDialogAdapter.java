/*
 * Grid adapter for GuardDialog that shows each guard's avatar, a level badge and a count of
 * protect days. It reads from the list it was constructed with, so changes made to that list in
 * place appear after notifyDataSetChanged. Each avatar is tagged with its row position. The
 * adapter handles avatar clicks itself: it looks the user up again by that position and opens
 * their profile screen. The context must therefore be a BaseActivity.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class GuardDialogAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<User> mDatas;

    public GuardDialogAdapter(Context context, ArrayList<User> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuardViewHolder viewHolder = null;

        // A recycled row reuses the holder stored in its tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            viewHolder = new GuardViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.guard_dialog_item, null);
            viewHolder.avatar = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_head_state);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GuardViewHolder) convertView.getTag();
        }

        User user = mDatas.get(position);

        // The tag is set again on every bind because a recycled view may have held another
        // position; onClick reads it back as the index.
        viewHolder.avatar.setTag(position);
        viewHolder.avatar.setOnClickListener(this);

        showProtectPersonPhoto(user, viewHolder.avatar, viewHolder.stateIcon, viewHolder.nameView);

        return convertView;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_head:
            // Unboxing the Integer set in getView gives the position of the tapped row, for
            // example 2 for the third guard.
            int index = (Integer) v.getTag();
            User user = mDatas.get(index);

            Intent intent = new Intent(mContext, NewFriendInfo.class);
            // The whole User object travels to NewFriendInfo under the "user" extra key.
            intent.putExtra("user", user);
            ((BaseActivity) mContext).startMyActivity(intent);
            break;
        }
    }

    private class GuardViewHolder {
        public NetworkedCacheableImageView avatar;
        public ImageView stateIcon;
        public TextView nameView;
    }

    // Display image, frame and days
    private void showProtectPersonPhoto(User user, NetworkedCacheableImageView avatar, ImageView stateView, TextView nameView) {
        // The avatar is loaded by the bare file id derived from the user's avatar value.
        avatar.loadImage(App.getBareFileId(user.getmAvatar()), false, false, 100.0F, "");

        Mylog2.logError("testzz level" + user.getNick() + ",,," + user.getRelation().getLevel());

        // Levels 1, 2 and 3 pick the star, angel and god badges. Any other level sets resource 0,
        // which clears a badge left over from a recycled row.
        switch (user.getRelation().getLevel()) {
        case 1:
            stateView.setBackgroundResource(R.drawable.selfpage_icon_star);
            break;
        case 2:
            stateView.setBackgroundResource(R.drawable.selfpage_icon_angel);
            break;
        case 3:
            stateView.setBackgroundResource(R.drawable.selfpage_icon_god);
            break;
        default:
            stateView.setBackgroundResource(0);
            break;
        }

        // The text is the day count followed directly by the day string, so 12 protect days shows
        // "12" joined to that string.
        if (nameView != null) {
            nameView.setText(user.getRelation().getProtectDays() + mContext.getString(R.string.day));
        }

    }
}
