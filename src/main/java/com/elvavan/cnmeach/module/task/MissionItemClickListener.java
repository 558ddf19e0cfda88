/*
 * Opens NewMissionDetailActivity for a tapped row of the fragment's mission list. In non-normal
 * mode, a row whose step is not active only shows a centered toast. Otherwise the row gets the
 * current mission's title and description, and is sent with the isNormal flag through the
 * fragment's startDetailActivity.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.MissionInfo;

class MissionItemClickListener implements AdapterView.OnItemClickListener {
    final MissionListFragment fragment;

    MissionItemClickListener(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.missionList != null) {
            // position is used as a direct index into missionList.
            MissionInfo info = fragment.missionList.get(position);

            if (info != null) {
                if (!fragment.isNormal && info.isStep_activity() == false) {
                    ToastUtil.getInstance().showCenterToast(
                            fragment.getString(R.string.string_new_mission_return));
                } else {
                    Intent intent = new Intent(fragment.getActivity(), NewMissionDetailActivity.class);
                    // Title and desc are copied onto the row object itself, so the list entry
                    // changes as well as the extra passed in the intent.
                    info.setTitle(fragment.currentMission.getTitle());
                    info.setDesc(fragment.currentMission.getDesc());
                    intent.putExtra("info", info);
                    intent.putExtra("isNormal", fragment.isNormal);
                    fragment.startDetailActivity(intent);
                }
            }
        }
    }

}
