/*
 * Binds each MissionInfo row of the normal and special mission lists, created by
 * MissionListHandler for message 2. It hides the last row's divider, loads the icon, and shows a
 * reward block only when its amount is non-empty and not "0". Rows are titled by task name, and
 * the button state comes from task_status. Status "1" rows get a TaskItemClickListener and "2"
 * rows a TaskItemGotoClickListener.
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

class TaskItemAdapter extends QuickAdapter {
    /**
     * Lets the click listeners reach the fragment through listHandler.fragment.
     */
    final MissionListHandler listHandler;

    TaskItemAdapter(MissionListHandler listHandler, Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        this.listHandler = listHandler;
    }

    protected void convert(BaseAdapterHelper helper, Object item) {
        bindTaskItem(helper, (MissionInfo) item);
    }

    protected void bindTaskItem(BaseAdapterHelper helper,
            MissionInfo info) {

        // Positions start at zero, so in a 3-row list only position 2 loses its divider.
        if (helper.getPosition() == getCount() - 1) {
            helper.setVisible(R.id.tv_div, false);
        } else {
            helper.setVisible(R.id.tv_div, true);
        }

        // An exception while finding or loading the icon is printed, and the rest of the row still
        // binds.
        try {
            NetworkedCacheableImageView imageView = (NetworkedCacheableImageView) helper
                    .getView()
                    .findViewById(R.id.iv_task_img);
            imageView.displayImage(App.getBareFileId(info.getTaskIcon()),
                    App.roundImageDisplayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null, empty or exactly "0" hides a block; any other text, such as "00", shows it.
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

        // Amounts are written even when their block is hidden.
        helper.setText(R.id.tv_title,
                info.getTask_name());

        helper.setText(R.id.reward_yinbi,
                info.getAddjindou());

        helper.setText(R.id.reward_jinbi,
                info.getAddgold());

        helper.setText(R.id.reward_glamour,
                info.getAddglamour());

        helper.setText(R.id.reward_exp,
                info.getAddexp());

        // Only status "1" and "2" set a listener; rows of other statuses clear it.
        if (info.getTask_status().equals("1")) {
            helper.setImageResource(R.id.iv_goto,
                    R.drawable.task_button_lingqu);
            helper.setOnClickListener(R.id.iv_goto,
                    new TaskItemClickListener(this, info));
        } else if (info.getTask_status().equals("2")) {
            helper.setImageResource(R.id.iv_goto,
                    R.drawable.task_button_qianwang);
            helper.setOnClickListener(R.id.iv_goto,
                    new TaskItemGotoClickListener(this, info));
        } else {
            helper.setImageResource(R.id.iv_goto,
                    R.drawable.task_button_yilingqu);
            helper.setOnClickListener(R.id.iv_goto, null);
        }
    }
}
