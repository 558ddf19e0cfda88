/*
 * Handles the claim button of a status "1" row in TaskItemAdapter. It makes the row the fragment's
 * current mission, then passes the fragment and the row to MissionListFragment.performTaskAction.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;

import net.dalrira.MissionInfo;

class TaskItemClickListener implements View.OnClickListener {
    final TaskItemAdapter adapter;
    final MissionInfo info;

    TaskItemClickListener(TaskItemAdapter adapter, MissionInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onClick(View v) {
        // Set first so that code reading currentMission, such as MissionMessageHandler and
        // FinishTaskCallback, sees this row.
        adapter.listHandler.fragment.currentMission = info;
        MissionListFragment.performTaskAction(adapter.listHandler.fragment,
                info);
    }
}
