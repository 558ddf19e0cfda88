/*
 * Forwards a tap on a list row to InviteUserActivity.inviteUser, passing the row's adapter
 * position; the view and id arguments are not used.
 */
package com.elvavan.cnmeach.module.invite;

import android.view.View;
import android.widget.AdapterView;

class InviteUserItemClickListener implements AdapterView.OnItemClickListener {
    final InviteUserActivity activity;

    InviteUserItemClickListener(InviteUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.inviteUser(position);
    }
}
