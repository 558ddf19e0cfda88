/*
 * Dialog action that builds a Prop for the view-photo card and opens PropsBuyPropActivity with it,
 * so the card can be bought from the profile page.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

class BuyViewPhotoCardCallback implements OnActionListener {

    final NewFriendInfo personalInfo;
    BuyViewPhotoCardCallback(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void execute() {
        Prop prop = new Prop();
        prop.setPropName("观颜卡");
        prop.setProp("VIEW_PHOTO_CARD");
        prop.setPropFileId("'Fo0N0JkE2fpAqsNVCypYbAcPfliQ");
        Intent intent = new Intent(personalInfo.getBaseContext(), PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        // The data_from_db flag is sent as true next to the prop. The Prop carries only its name,
        // key and file id; no other field is filled in.
        intent.putExtra("data_from_db", true);
        personalInfo.startMyActivity(intent);
    }
}
