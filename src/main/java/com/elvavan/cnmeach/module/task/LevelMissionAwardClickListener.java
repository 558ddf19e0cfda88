/*
 * Row button listener that marks its mission as current on the list fragment and then claims the
 * reward through MissionListFragment.performTaskAction.
 */
package com.elvavan.cnmeach.module.task;

import android.view.View;

import net.dalrira.MissionInfo;

/**
 * Claims the reward of a finished level step.
 */
class LevelMissionAwardClickListener implements View.OnClickListener {
    final LevelMissionAdapter adapter;
    /**
     * The mission of the row this listener was created for.
     */
    final MissionInfo info;

    LevelMissionAwardClickListener(LevelMissionAdapter adapter, MissionInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Set before the action so the award callbacks use this step.
        adapter.listHandler.fragment.currentMission = info;
        MissionListFragment.performTaskAction(adapter.listHandler.fragment, info);
    }
}
