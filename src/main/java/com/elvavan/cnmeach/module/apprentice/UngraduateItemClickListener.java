/*
 * Opens a screen for a tapped row of the activity's ungraduated list, reading ungraduateList where
 * the graduate listener reads graduateList. With no viewedUser and openDetails set, the entry is
 * handed to the details screen with view type 2. Otherwise the row's jid picks between the
 * own-profile screen and the friend profile, which gets a User built from that jid. The viewedUser
 * check also picks the launch call: startMyActivity when null, startActivityNoClearTop when set.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.Serializable;

import net.dalrira.MasterAndApprenticeInformation;

class UngraduateItemClickListener implements AdapterView.OnItemClickListener {
    final MyApprenticesActivity activity;

    UngraduateItemClickListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The details screen is reachable only here; once a viewedUser is set every tap opens a
        // profile.
        if (this.activity.viewedUser == null) {
            if (this.activity.openDetails) {
                Intent intent = new Intent(this.activity, MasterAndApprenticeDetailsActivity.class);
                intent.putExtra("view_type", 2);
                intent.putExtra("apprentice", (Serializable) this.activity.ungraduateList.get(position));
                this.activity.startMyActivity(intent);
                return;
            }
            User _contacter = new User();
            _contacter.setJid(((MasterAndApprenticeInformation) this.activity.ungraduateList.get(position)).getJid());
            // Either form of the signed-in user's identity, full jid or id from it, counts as a
            // tap on one's own entry.
            if (_contacter.getJid().equals(App.myVcard.getJid()) || _contacter.getJid().equals(App.myVcard.getIdFromJid())) {
                Intent selfIntent = new Intent(this.activity, NewPersonInfo.class);
                selfIntent.addFlags(67108864);
                selfIntent.putExtra("first", false);
                this.activity.startMyActivity(selfIntent);
                return;
            }
            Intent friendIntent = new Intent(this.activity, NewFriendInfo.class);
            friendIntent.putExtra("user", _contacter);
            this.activity.startMyActivity(friendIntent);
            return;
        }
        // Mirrors the self-or-friend choice above but launches through startActivityNoClearTop.
        MasterAndApprenticeInformation info = (MasterAndApprenticeInformation) this.activity.ungraduateList.get(position);
        User _contacter2 = new User();
        _contacter2.setJid(info.getJid());
        if (_contacter2.getJid().equals(App.myVcard.getJid()) || _contacter2.getJid().equals(App.myVcard.getIdFromJid())) {
            Intent selfIntent = new Intent(this.activity, NewPersonInfo.class);
            selfIntent.addFlags(67108864);
            selfIntent.putExtra("first", false);
            this.activity.startActivityNoClearTop(selfIntent);
            return;
        }
        Intent friendIntent = new Intent(this.activity, NewFriendInfo.class);
        friendIntent.putExtra("user", _contacter2);
        this.activity.startActivityNoClearTop(friendIntent);
    }
}
