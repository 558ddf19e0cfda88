/*
 * Click handler for a task row's go button. It records the row's MissionInfo as the fragment's
 * current mission, then sends the hosting activity to the task's redirect target with the task id.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.MissionInfo;

/**
 * Goes to the screen where an unfinished task is done.
 */
class TaskItemGotoClickListener implements View.OnClickListener {
    final TaskItemAdapter adapter;
    final MissionInfo info;

    TaskItemGotoClickListener(TaskItemAdapter adapter, MissionInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Set before navigating, so later callbacks know which task is meant.
        adapter.listHandler.fragment.currentMission = info;
        // The fragment's activity is cast to BaseActivity, so the list must be hosted by one.
        DoTaskGotoUtil.gotoTask((BaseActivity) adapter.listHandler.fragment.getActivity(),
                info.getRedirect(), info.getTask_id());
    }
}
