/*
 * Binds each KgeHot item into a row of the hot list. A row shows the avatar, nick, flower and
 * praise counts, sex and VIP icons, and a voice clip whose indicator follows the item's audio
 * state. The avatar and the content area open the user through KgeHotUserClickListener. The flower
 * and praise buttons get per-item listeners. The audio area uses the fragment's shared
 * itemClickListener, which finds the item through the view tag. While an item plays or is paused,
 * the fragment's currentTimeText replaces the clip length.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.List;

class KgeHotAdapter extends NewViewAdapter {
    final KgeHotFragment fragment;

    KgeHotAdapter(KgeHotFragment fragment, Context mContext, int mItemLayout, List mDatas) {
        super(mContext, mItemLayout, mDatas);
        this.fragment = fragment;
    }

    @Override // com.elvavan.cnmeach.common.base.NewViewAdapter
    public int getRealCount() {
        return getCount();
    }

    @Override // com.elvavan.cnmeach.common.base.NewViewAdapter
    protected void convert(BaseAdapterHelper helper, Object object) {
        KgeHot item = (KgeHot) object;
        NetworkedCacheableImageView head = (NetworkedCacheableImageView) helper.getView().findViewById(R.id.nci_head);
        // Only the first row shows the top spacer, which adds a gap above the list.
        if (helper.getPosition() == 0) {
            helper.setVisible(R.id.topdistance, true);
        } else {
            helper.setVisible(R.id.topdistance, false);
        }
        head.loadImage(item.avatar);
        head.setOnClickListener(new KgeHotUserClickListener(this, item));
        helper.setText(R.id.tv_title, item.nick);
        helper.setText(R.id.btn_hua, item.flowers);
        helper.setText(R.id.btn_zan, item.praise);
        helper.setOnClickListener(R.id.btn_hua, new KgeHotItemClickListener(this, item));
        helper.setOnClickListener(R.id.btn_zan, new KgeHotSongClickListener(this, item));
        if ("male".equals(item.sex)) {
            helper.setImageResource(R.id.iv_sex, R.drawable.kge_nan_icon);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.kge_nv_icon);
        }
        // viplevel is a string parsed with a default of 0, so a missing or malformed value is
        // treated as level 0.
        DataUtils.setVip(SafeParser.parseIntOrDefault(item.viplevel, 0), (ImageView) helper.getView().findViewById(R.id.iv_vip), false);
        // voicelen is parsed with a default of 0, so a missing length shows as a zero duration
        // instead of failing.
        helper.setText(R.id.audio_len, "");
        helper.setText(R.id.audio_len, DateUtil.formatDuration(SafeParser.parseLongOrIntDefault(item.voicelen, 0)));
        // The item is stored as the tag so the shared audio click listener can tell which row was
        // tapped.
        helper.setTag(R.id.audio_layout, item);
        helper.setOnClickListener(R.id.audio_layout, this.fragment.itemClickListener);
        // Row views can be reused for other items, so the indicator is reset and the loading
        // animation stopped before each bind. Without this, a reused row could keep another item's
        // spinner or animation.
        helper.setVisible(R.id.voice_intro_buttom, true);
        helper.setBackgroundRes(R.id.voice_intro_buttom, R.drawable.play_music_anim);
        helper.setBackgroundRes(R.id.loading, R.anim.audio_load_animotion);
        helper.setVisible(R.id.loading, false);
        ((AnimationDrawable) helper.getView(R.id.loading).getBackground()).stop();
        // audio states: 0 stopped, 1 loading, 2 playing, 3 paused
        switch (item.getAudioState()) {
            // Stopped: a static icon replaces the animated one.
            case 0:
                helper.setBackgroundRes(R.id.voice_intro_buttom, R.drawable.kge_yuyin_3);
                break;
            // Loading: the spinner is shown and animated, and the play indicator is hidden.
            case 1:
                helper.setVisible(R.id.loading, true);
                ((AnimationDrawable) helper.getView(R.id.loading).getBackground()).start();
                helper.setVisible(R.id.voice_intro_buttom, false);
                break;
            // Playing: the indicator animation runs, and a non-empty currentTimeText replaces the
            // clip length. Every row in state 2 shows the same fragment-wide text.
            case 2:
                helper.setVisible(R.id.voice_intro_buttom, true);
                helper.setBackgroundRes(R.id.voice_intro_buttom, R.drawable.play_music_anim);
                ((AnimationDrawable) helper.getView(R.id.voice_intro_buttom).getBackground()).start();
                if (!TextUtils.isEmpty(this.fragment.currentTimeText)) {
                    helper.setText(R.id.audio_len, this.fragment.currentTimeText);
                    break;
                }
                break;
            // Paused: a static icon, plus the last elapsed time if one is set.
            case 3:
                helper.setBackgroundRes(R.id.voice_intro_buttom, R.drawable.kge_yuyin_3);
                if (!TextUtils.isEmpty(this.fragment.currentTimeText)) {
                    helper.setText(R.id.audio_len, this.fragment.currentTimeText);
                    break;
                }
                break;
        }
        helper.setOnClickListener(R.id.ll_content, new KgeHotUserClickListener(this, item));
        // The audio area's bubble style is set last, from the item's bubble value.
        App.setAudioBubble(helper.getView(R.id.audio_layout), item.bubble);
    }
}
