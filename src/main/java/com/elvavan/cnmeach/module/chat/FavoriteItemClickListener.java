/*
 * Item click handler for my favorites list: it records an analytics event tagged with this screen
 * and opens the friend info screen for the tapped user.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

import java.io.Serializable;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionActivity activity;

    FavoriteItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UmengUtils.onEvent(this.activity, "VIEW_HOME_PAGE", new String[]{"界面"}, new String[]{"我的收藏界面"});
        Intent intent = new Intent(this.activity, NewFriendInfo.class);
        // Non-blank search text means position indexes mySearchList; otherwise it indexes cList.
        // The list chosen here must be the one on screen, or the wrong user opens.
        if (this.activity.mySearchEdit.getText().toString().trim().length() != 0) {
            intent.putExtra("user", (Serializable) this.activity.mySearchList.get(position));
        } else {
            intent.putExtra("user", this.activity.cList.get(position));
        }
        this.activity.startMyActivity(intent);
    }
}
