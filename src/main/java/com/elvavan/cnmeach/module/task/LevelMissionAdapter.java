/*
 * Binds each MissionInfo row of the level-mode mission list, which MissionListHandler builds for
 * message 0. For each row it hides the divider on the last item, loads the task icon and fills in
 * the step title and detail. It shows each reward block only when that amount is non-empty and not
 * "0". The row's status picks the action button's image and click listener. The listeners receive
 * this adapter and reach the fragment through its listHandler field.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

import net.dalrira.MissionInfo;

class LevelMissionAdapter extends QuickAdapter {
    /**
     * Owning handler; click listeners created below reach the fragment through
     * listHandler.fragment.
     */
    final MissionListHandler listHandler;

    LevelMissionAdapter(MissionListHandler listHandler, Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        this.listHandler = listHandler;
    }

    protected void convert(BaseAdapterHelper helper, Object item) {
        bindLevelItem(helper, (MissionInfo) item);
    }

    protected void bindLevelItem(BaseAdapterHelper helper,
            MissionInfo info) {

        // Positions start at zero, so in a 5-row list only position 4 hides its divider.
        if (helper.getPosition() == getCount() - 1) {
            helper.setVisible(R.id.tv_div, false);
        } else {
            helper.setVisible(R.id.tv_div, true);
        }

        // Any exception while finding or loading the icon is caught and printed, so the text and
        // reward fields below still bind.
        try {
            NetworkedCacheableImageView imageView = (NetworkedCacheableImageView) helper
                    .getView()
                    .findViewById(R.id.iv_task_img);
            imageView.displayImage(App.getBareFileId(info.getTaskIcon()),
                    App.roundImageDisplayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.tv_task_detail,
                info.getTask_detail());
        helper.setText(R.id.tv_title,
                info.getStep_title());

        // A block is hidden when its amount is null, empty or exactly "0". For example, addgold
        // "0" hides ll_jinbi, while "00" would still show it.
        if (TextUtils.isEmpty(info.getAddgold())
                || info.getAddgold().equals("0")) {//gold
            helper.setVisible(R.id.ll_jinbi, false);
        } else {
            helper.setVisible(R.id.ll_jinbi, true);
        }
        if (TextUtils.isEmpty(info.getAddjindou())
                || info.getAddjindou().equals("0")) {//jindou
            helper.setVisible(R.id.ll_yinbi, false);
        } else {
            helper.setVisible(R.id.ll_yinbi, true);
        }
        if (TextUtils.isEmpty(info.getAddglamour())
                || info.getAddglamour().equals("0")) {//glamour
            helper.setVisible(R.id.ll_glamour, false);
        } else {
            helper.setVisible(R.id.ll_glamour, true);
        }
        if (TextUtils.isEmpty(info.getAddexp())
                || info.getAddexp()
                        .equals("0")) {//exp
            helper.setVisible(R.id.ll_exp, false);
        } else {
            helper.setVisible(R.id.ll_exp, true);
        }

        // Amounts are written whether or not their block is visible.
        helper.setText(R.id.reward_jinbi,
                info.getAddgold());

        helper.setText(R.id.tv_title,
                info.getStep_title());

        helper.setText(R.id.reward_yinbi,
                info.getAddjindou());

        helper.setText(R.id.reward_glamour,
                info.getAddglamour());

        helper.setText(R.id.reward_exp,
                info.getAddexp());

        // Status "1" and "2" rows get new listeners; other rows have the listener cleared and
        // the button made unclickable.
        if (info.getStatus().equals("1")) {
            helper.setImageResource(R.id.iv_goto,
                    R.drawable.task_button_lingqu);
            helper.setOnClickListener(R.id.iv_goto,
                    new LevelMissionAwardClickListener(this, info));
        } else if (info.getStatus().equals("2")) {
            helper.setImageResource(R.id.iv_goto,
                    R.drawable.task_button_qianwang);
            helper.setOnClickListener(R.id.iv_goto,
                    new LevelMissionClickListener(this, info));
        } else {
            // Any other status shows the yilingqu image. Passing a null listener alone would leave
            // the view clickable, because Android's setOnClickListener marks a view clickable, so
            // clickability is turned off explicitly.
            helper.setImageResource(R.id.iv_goto,
                    R.drawable.task_button_yilingqu);
            helper.setOnClickListener(R.id.iv_goto, null);
            helper.getView(R.id.iv_goto).setClickable(false);
        }
    }
}
