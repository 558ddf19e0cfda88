/*
 * Opens a screen for a tapped row of the activity's graduate list. With no viewedUser and
 * openDetails set, the tapped entry goes whole to MasterAndApprenticeDetailsActivity with view
 * type 2. Otherwise the entry's jid becomes a User, and that jid picks the screen: the signed-in
 * user's own profile (NewPersonInfo) or the friend profile (NewFriendInfo) carrying the User. The
 * viewedUser check also decides the launch call: startMyActivity when it is null,
 * startActivityNoClearTop when it is set.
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

class GraduateItemClickListener implements AdapterView.OnItemClickListener {
    final MyApprenticesActivity activity;

    GraduateItemClickListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only this branch can open the details screen; with a viewedUser the tap always lands on
        // a profile.
        if (this.activity.viewedUser == null) {
            if (this.activity.openDetails) {
                Intent intent = new Intent(this.activity, MasterAndApprenticeDetailsActivity.class);
                intent.putExtra("view_type", 2);
                intent.putExtra("apprentice", (Serializable) this.activity.graduateList.get(position));
                this.activity.startMyActivity(intent);
                return;
            }
            User _contacter = new User();
            _contacter.setJid(((MasterAndApprenticeInformation) this.activity.graduateList.get(position)).getJid());
            // The jid is matched against both the full jid and the id taken from it, so either
            // stored form counts as the signed-in user and opens the own-profile screen.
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
        // Same self-or-friend choice as above, but launched without going through startMyActivity.
        MasterAndApprenticeInformation info = (MasterAndApprenticeInformation) this.activity.graduateList.get(position);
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
