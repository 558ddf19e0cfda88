/*
 * Binds UserItem rows into list cells. convert fills in the nickname, the formatted time, the
 * gender styling and the avatar, then attaches an ItemClickListener. The avatar load reports to a
 * new HeadImageLoadingListener, which shows the image rounded or blurred. A click routes back to
 * openUserProfile here.
 */
package com.elvavan.cnmeach.module.newfind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewFindAdapter extends BaseQuickAdapter<UserItem, BaseViewHolder> {
    Context context;

    public NewFindAdapter(int layoutResId, List<UserItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserItem item) {
        helper.setText(R.id.tv_nick, item.getNickname());
        if (!TextUtils.isEmpty(item.getTimestamp())) {
            // The timestamp must be a decimal long in string form or parseLong throws; a null or
            // empty timestamp leaves tv_time untouched.
            helper.setText(R.id.tv_time, DateUtils.formatTime(context, Long.parseLong(item.getTimestamp())));
        }
        TextView tvAge = helper.getView(R.id.tv_age);
        // Only the exact string "male" selects the first colour, background and icon; any other
        // value, null included, gets the second set.
        tvAge.setTextColor(("male").equals(item.getGender()) ? Color.parseColor("#61B5FF") : Color.parseColor("#FB6E99"));
        tvAge.setBackgroundResource(("male").equals(item.getGender()) ? R.drawable.yy_xingbie_nan_bg : R.drawable.yy_xingbie_nv_bg);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(("male").equals(item.getGender()) ? R.drawable.yy_gerenzhuye_icon_nan : R.drawable.yy_gerenzhuye_icon_nv, 0, 0, 0);
        NetworkedCacheableImageView ivHead = helper.getView(R.id.iv_user_head);
        // A new HeadImageLoadingListener is made on each bind, so the blur-or-round choice is made
        // again for the avatar the cell currently shows.
        ivHead.loadImage(item.getAvatarUrl(), 10f, false,
                App.roundImageDisplayOptions, ImageView.ScaleType.FIT_CENTER, new HeadImageLoadingListener(this, ivHead));
        // Set on every bind, so a recycled cell always opens the profile of the item it currently
        // shows.
        helper.getConvertView().setOnClickListener(new ItemClickListener(this, item));
    }

    /**
     * Opens NewFriendInfo for any jid other than the signed-in user's, sending a User that carries
     * only that jid as the "user" extra. TextUtils.equals treats two nulls as equal, so nothing
     * opens when both jids are null.
     */
    void openUserProfile(Context context, String jid) {
        Intent intent = new Intent();
        if(!TextUtils.equals(App.myVcard.getJid(), jid)) {
            User user = new User();
            user.setJid(jid);
            intent.setClass(context, NewFriendInfo.class);
            intent.putExtra("user", user);
            context.startActivity(intent);
        }
    }
}
