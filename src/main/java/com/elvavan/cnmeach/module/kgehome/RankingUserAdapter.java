/*
 * Binds each RankingUser into a leaderboard row. A row shows the rank badge, the song score with a
 * unit suffix, the avatar, the organization block, the nick, flower and praise counts, and the VIP
 * and sex icons. It also attaches three listeners: the avatar opens the profile, the organization
 * block opens the organization, and the middle area opens the user's singing home. Badge style
 * depends on rank: ranks 1 to 3 each have their own image and color, other ranks below 100 share a
 * grey badge, and 100 and above get a transparent background.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

import net.dalrira.RankingUser;

class RankingUserAdapter extends NewViewAdapter {
    final KgeHotFragment fragment;

    RankingUserAdapter(KgeHotFragment fragment, Context mContext, int mItemLayout, List mDatas) {
        super(mContext, mItemLayout, mDatas);
        this.fragment = fragment;
    }

    @Override // com.elvavan.cnmeach.common.base.NewViewAdapter
    public int getRealCount() {
        return getCount();
    }

    @Override // com.elvavan.cnmeach.common.base.NewViewAdapter
    protected void convert(BaseAdapterHelper helper, Object item) {
        RankingUser user = (RankingUser) item;
        helper.setText(R.id.btn_ranking, String.valueOf(user.rank));
        helper.setText(R.id.vSongScores, user.songScores + "分");
        // Only the first row shows the top spacer.
        if (helper.getPosition() == 0) {
            helper.setVisible(R.id.topdistance, true);
        } else {
            helper.setVisible(R.id.topdistance, false);
        }
        // For example, rank 57 gets kge_paihang_4 in grey and rank 150 gets no badge image. Ranks
        // 0 and below also fall into the grey-badge branch.
        if (user.rank == 1) {
            helper.setBackgroundRes(R.id.btn_ranking, R.drawable.kge_paihang_1);
            helper.setTextColor(R.id.btn_ranking, Color.parseColor("#F65449"));
        } else if (user.rank == 2) {
            helper.setBackgroundRes(R.id.btn_ranking, R.drawable.kge_paihang_2);
            helper.setTextColor(R.id.btn_ranking, Color.parseColor("#FF9F00"));
        } else if (user.rank == 3) {
            helper.setBackgroundRes(R.id.btn_ranking, R.drawable.kge_paihang_3);
            helper.setTextColor(R.id.btn_ranking, Color.parseColor("#CA692D"));
        } else if (user.rank < 100) {
            helper.setBackgroundRes(R.id.btn_ranking, R.drawable.kge_paihang_4);
            helper.setTextColor(R.id.btn_ranking, Color.parseColor("#C9C9C9"));
        } else {
            helper.setBackgroundRes(R.id.btn_ranking, R.drawable.transparent);
            helper.setTextColor(R.id.btn_ranking, Color.parseColor("#C9C9C9"));
        }
        NetworkedCacheableImageView head = (NetworkedCacheableImageView) helper.getView().findViewById(R.id.nci_head);
        head.loadImage(user.getAvatar());
        NetworkedCacheableImageView orgIcon = (NetworkedCacheableImageView) helper.getView().findViewById(R.id.org_icon);
        // The flag icon is loaded before the visibility check below. An empty flag file id then
        // hides the whole organization block, so rows without an organization show no flag, name
        // or org link.
        orgIcon.loadImage(user.getFlagFileid(), 0);
        if (TextUtils.isEmpty(user.getFlagFileid())) {
            helper.setVisible(R.id.ll_org_content, false);
        } else {
            helper.setVisible(R.id.ll_org_content, true);
        }
        helper.setText(R.id.org_flag, user.getFlagName());
        helper.setText(R.id.org_name, user.getOrgName());
        // A new listener object is created on every bind so it refers to this row's current user.
        head.setOnClickListener(new RankingUserProfileClickListener(this, user));
        helper.setText(R.id.tv_title, user.getNick());
        helper.setText(R.id.btn_hua, user.flowers);
        helper.setText(R.id.btn_zan, user.praise);
        DataUtils.setVip(user.getVipLevel(), (ImageView) helper.getView().findViewById(R.id.iv_vip), false);
        if ("male".equals(user.getSex())) {
            helper.setImageResource(R.id.iv_sex, R.drawable.kge_nan_icon);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.kge_nv_icon);
        }
        // The org listener is attached even when the block is hidden; a hidden view cannot be
        // tapped.
        helper.setOnClickListener(R.id.ll_org_content, new RankingOrganizationClickListener(this, user));
        helper.setOnClickListener(R.id.ll_middle_content, new RankingHomeClickListener(this, user));
    }
}
