/*
 * Opens NewFriendInfo for the tapped person, passing a User built from that person's jid under the
 * "user" extra.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import net.dalrira.PeopleNearbyBean;

class NearbyItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PeopleNearbyActivity activity;

    NearbyItemClickListener(PeopleNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PeopleNearbyBean> list = adapter.getData();
        // Reads the adapter's current data list, which bindNearbyData replaces through setNewData,
        // rather than the activity's original list.
        PeopleNearbyBean peopleNearbyBean = list.get(position);
        User user = new User(peopleNearbyBean.getJid());
        Intent intent = new Intent(activity, NewFriendInfo.class);
        intent.putExtra("user", user);
        activity.startActivity(intent);
    }
}
