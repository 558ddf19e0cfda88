/*
 * Builds the wedding gift panel in code. It holds a title, the couple's avatars, five hidden cells
 * for other couples, two tabs, a gift list and a rank list of 240 dp each, and an empty container
 * with id gold_layout. The gift tab shows the gift list, restores the title and shows that
 * container after finding it by id; the rank tab's handler is a separate class that is given this
 * view. setMarryInfo loads the two avatars directly and passes the couple list to
 * MarryInfoLoadTask, while showMarryInfo fills one couple cell by index. release clears all seven
 * images.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.gift.GifeListAdapter;
import com.elvavan.cnmeach.module.marry.GiftRankAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MarryInfo;

import java.util.ArrayList;

/**
 * 婚礼送礼弹窗: 上方新人头像和最近几对新人, 下面在"礼物"列表和"来宾送礼排行"之间切换.
 */
public class GiftRankActivity extends LinearLayout {

    final Context activity;
    final String recycleTag;
    final LinearLayout giftLayout;
    final LinearLayout rankLayout;
    final TextView titleView;
    /**
     * The five couple images in order, assigned once in the constructor from the images array.
     */
    NetworkedCacheableImageView marryImage1;
    NetworkedCacheableImageView marryImage2;
    NetworkedCacheableImageView marryImage3;
    NetworkedCacheableImageView marryImage4;
    NetworkedCacheableImageView marryImage5;
    private final NetworkedCacheableImageView meAvatar;
    private final NetworkedCacheableImageView partnerAvatar;
    /**
     * Parallel to marryImage1 to marryImage5; showMarryInfo indexes into it, so an index must stay
     * below 5.
     */
    private final TextView[] marryNames = new TextView[5];

    public GiftRankActivity(Context context, String recycleTag, GifeListAdapter giftAdapter, GiftRankAdapter rankAdapter) {
        super(context);
        this.activity = context;
        this.recycleTag = recycleTag;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // 48 dp in pixels, used for every avatar on the panel.
        int avatar = App.dip2px(48);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("送礼");
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout couple = new LinearLayout(context);
        couple.setGravity(Gravity.CENTER);
        meAvatar = new NetworkedCacheableImageView(context);
        partnerAvatar = new NetworkedCacheableImageView(context);
        couple.addView(meAvatar, new LayoutParams(avatar, avatar));
        couple.addView(partnerAvatar, new LayoutParams(avatar, avatar));
        addView(couple);

        LinearLayout marries = new LinearLayout(context);
        NetworkedCacheableImageView[] images = new NetworkedCacheableImageView[5];
        for (int i = 0; i < images.length; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            images[i] = new NetworkedCacheableImageView(context);
            cell.addView(images[i], new LayoutParams(avatar, avatar));
            marryNames[i] = new TextView(context);
            cell.addView(marryNames[i]);
            // Cells start GONE and become visible only when showMarryInfo fills them, so with
            // fewer than five couples no empty slots show.
            cell.setVisibility(GONE);
            // Width 0 with weight 1 splits the row evenly among the visible cells, and GONE cells
            // take no share.
            marries.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        marryImage1 = images[0];
        marryImage2 = images[1];
        marryImage3 = images[2];
        marryImage4 = images[3];
        marryImage5 = images[4];
        addView(marries);

        LinearLayout tabs = new LinearLayout(context);
        TextView giftTab = new TextView(context);
        giftTab.setText("礼物");
        giftTab.setGravity(Gravity.CENTER);
        giftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // giftLayout and rankLayout are assigned further down this constructor; the
                // listener reads them only on a click, after construction has finished.
                rankLayout.setVisibility(GONE);
                giftLayout.setVisibility(VISIBLE);
                titleView.setText("送礼");
                // The search runs through this panel's own tree, where it finds the container
                // added at the end of the constructor.
                findViewById(R.id.gold_layout).setVisibility(VISIBLE);
            }
        });
        tabs.addView(giftTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView rankTab = new TextView(context);
        rankTab.setText("排行");
        rankTab.setGravity(Gravity.CENTER);
        rankTab.setOnClickListener(new RankTabClickListener(this));
        tabs.addView(rankTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tabs);

        giftLayout = new LinearLayout(context);
        ListView giftList = new ListView(context);
        giftList.setAdapter(giftAdapter);
        giftLayout.addView(giftList, new LayoutParams(LayoutParams.MATCH_PARENT, App.dip2px(240)));
        addView(giftLayout);

        rankLayout = new LinearLayout(context);
        ListView rankList = new ListView(context);
        rankList.setAdapter(rankAdapter);
        rankLayout.addView(rankList, new LayoutParams(LayoutParams.MATCH_PARENT, App.dip2px(240)));
        // The gift list shows first, and the rank list starts hidden.
        rankLayout.setVisibility(GONE);
        addView(rankLayout);

        LinearLayout gold = new LinearLayout(context);
        // The id lets the gift tab find this container again without keeping a field for it.
        gold.setId(R.id.gold_layout);
        addView(gold);
    }

    /** 两位新人的头像(点开资料)和最近几对新人 */
    public void setMarryInfo(User me, User partner, ArrayList<MarryInfo> marryInfos) {
        showAvatar(meAvatar, me);
        showAvatar(partnerAvatar, partner);
        // A null or empty list starts no task and leaves all five couple cells hidden.
        if (marryInfos != null && !marryInfos.isEmpty()) {
            new MarryInfoLoadTask(this, marryInfos).execute();
        }
    }

    private void showAvatar(NetworkedCacheableImageView view, User user) {
        // A null user leaves that avatar unloaded and without a click handler.
        if (user == null) {
            return;
        }
        // The bare file id is loaded as a photo with a 100 px corner radius and no fade.
        view.loadImage(App.getBareFileId(user.getAvatar()), false, 100f, recycleTag);
        view.setOnClickListener(new OpenWeddingFriendInfoListener(this, user));
    }

    /** 第 index 对新人: 新娘的头像, 点开新郎的资料 */
    final void showMarryInfo(int index, MarryInfo info, NetworkedCacheableImageView image) {
        // A null image or an index of 5 or more is ignored, so at most five couples show; info
        // itself must not be null.
        if (image == null || index >= marryNames.length) {
            return;
        }
        ((View) image.getParent()).setVisibility(VISIBLE);
        image.loadImage(App.getBareFileId(info.getWifeAvatar()), false, 100f, recycleTag);
        marryNames[index].setText(info.getLoveName());
        // Only the husband's jid is set on a new User, so the click handler gets nothing else
        // about him.
        User husband = new User();
        husband.setJid(info.getHusbandJid());
        image.setOnClickListener(new OpenFriendInfoListener(this, husband));
    }

    /** 关闭后放掉图片 */
    public void release() {
        // Clearing drawables drops the views' bitmaps; pending loads are not cancelled here.
        for (NetworkedCacheableImageView v : new NetworkedCacheableImageView[] { meAvatar, partnerAvatar, marryImage1,
                marryImage2, marryImage3, marryImage4, marryImage5 }) {
            v.setImageDrawable(null);
        }
    }
}
