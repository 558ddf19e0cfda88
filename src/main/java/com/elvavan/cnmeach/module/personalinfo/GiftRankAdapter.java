/*
 * ListView adapter for the ranking of users who sent gifts, displayed in list order with rank
 * number position + 1. A row's views are looked up once when it is inflated, and are then reused
 * through the view tag. Each bind starts an asynchronous avatar load through
 * AvatarLoadingListener. It also sets the nick, coloured by VIP level and hall-of-fame status,
 * plus the gold spent and the sex icon. Each of the first three ranks gets its own rank-number
 * colour.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

public class GiftRankAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class GiftRankHolder {
        public NetworkedCacheableImageView image;
        public TextView title, subtitle, itemCount;
        public ImageView hallOfFameState, vipState,vauthState;
        public ImageView sexIcon;
        public ImageView goddessLevel;
        public TextView goddessLevelText;

        private GiftRankHolder() {
        }
    }

    /**
     * Holds the caller's list, not a copy. A null list gives a count of 0 and a null item.
     */
    private ArrayList<User> mSenders;
    private Context context;

    public GiftRankAdapter(Context context, ArrayList<User> senders) {
        this.mSenders = senders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mSenders != null ? mSenders.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mSenders != null ? mSenders.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        // Returns 0 for every row.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        GiftRankHolder holder = null;
        // Inflates a row and fills the holder only when nothing is recycled. Otherwise it reuses
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(
                    R.layout.rank_gift_item, null);
            holder = new GiftRankHolder();

            holder.image = (NetworkedCacheableImageView) convertView
                    .findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.subtitle);
            holder.itemCount = (TextView) convertView
                    .findViewById(R.id.itemCount);

            holder.hallOfFameState = (ImageView) convertView
                    .findViewById(R.id.image_hall_of_fame_state);
            holder.vipState = (ImageView) convertView
                    .findViewById(R.id.image_vip_state);
            holder.vauthState = (ImageView) convertView
                    .findViewById(R.id.image_vauth);
            holder.itemCount = (TextView) convertView
                    .findViewById(R.id.itemCount);

            holder.sexIcon = (ImageView) convertView
                    .findViewById(R.id.iv_sex);
            holder.goddessLevel = (ImageView) convertView
                    .findViewById(R.id.iv_goddesslevel);
            holder.goddessLevelText = (TextView) convertView
                    .findViewById(R.id.tv_goddesslevel);
            convertView.setTag(holder);
        } else {
            holder = (GiftRankHolder) convertView.getTag();
        }

        // getView is only called for positions below getCount, so a null list never reaches this
        // line.
        User user = mSenders.get(position);
        String id = user.getImageFileId();
        if (!TextDateUtils.isNullOrBlankString(id)) {
            setAvatar(id, holder);
        }

        // Clears the texts of a possibly recycled row before the new values are set.
        holder.title.setText("");
        holder.subtitle.setText("");

        DataUtils.setNickMaxWidth(holder.title, 0);
        holder.title.setText(user.getNick());
        holder.subtitle.setText(App.ctx.getString(R.string.TxtGiftRankCost,
                user.giftGold));

        // Every bind resets all three badges to hidden, and this method never shows them again.
        holder.hallOfFameState.setVisibility(View.INVISIBLE);
        holder.vipState.setVisibility(View.GONE);
        holder.vauthState.setVisibility(View.GONE);
        DataUtils.setSex(user.getSex(), holder.sexIcon);

        // A VIP level of 2 or more gives a red nick; lower levels use the other colour.
        if (user.getViplevel() >= 2) {
            holder.title.setTextColor(Color.RED);
        } else {
            holder.title.setTextColor(Color
                    .parseColor(""));
        }

        // Called after the VIP colour is set, so any colour it applies takes precedence.
        DataUtils.setMemberOfFameTextViewColor(user.getHalloffame(),
                holder.title);

        // Rank is the 1-based position, so position 0 shows 1.
        holder.itemCount.setText(""
                + (position + 1));
        String color = "";
        // Positions 0–2 (ranks 1–3) each pick their own colour; later rows keep the initial value.
        switch (position) {
            case 0:
                color = "";
                break;
            case 1:
                color = "";
                break;
            case 2:
                color = "";
                break;
        }

        holder.itemCount.setTextColor(Color.parseColor(color));

        return convertView;
    }

    /**
     * Passes the bare file id, the shared cycle display options and center-crop scaling to the
     * network image view. The listener receives this adapter, the holder and the original id.
     */
    private void setAvatar(String id, GiftRankHolder holder) {
        holder.image
                .loadImageWithListener(
                        App.getBareFileId(id),
                        10.0F,
                        false, App.cycleImageDisplayOptions, ImageView.ScaleType.CENTER_CROP,
                        new AvatarLoadingListener(this, holder, id));

    }

}
