/*
 * Handles the "go" button of a level-mission row with status "2". If MissionListFragment reports
 * an earlier mission unfinished, it shows a centered toast and stops. Otherwise it records the row
 * as the fragment's current mission and asks DoTaskGotoUtil to open the row's redirect target,
 * passing the step id.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.MissionInfo;

class LevelMissionClickListener implements View.OnClickListener {
    final LevelMissionAdapter adapter;
    final MissionInfo info;

    LevelMissionClickListener(LevelMissionAdapter adapter, MissionInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onClick(View v) {
        if (MissionListFragment.checkPreviousUnfinished(
                adapter.listHandler.fragment,
                info)) {
            ToastUtil.getInstance().showCenterCustomToast(
                    "前面的任务还没完成呢！你不许碰我");
        } else {
            // Set before navigating because MissionMessageHandler and FinishTaskCallback read
            // currentMission for titles, share text and ids.
            adapter.listHandler.fragment.currentMission = info;

            DoTaskGotoUtil.gotoTask((BaseActivity) adapter.listHandler.fragment.getActivity(),
                    info.getRedirect(),
                    info.getTask_step_id());
        }
    }
}
