/*
 * Button handler that closes a dialog and opens the prop purchase screen for one fixed prop. The
 * prop is built here, not looked up, so the purchase screen gets only the name, id and image file
 * id set below.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

class BuyDiamondPropClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final AlertDialogUtil dialogUtil;

    BuyDiamondPropClickListener(ChatMain chatMain, AlertDialogUtil alertDialogUtil) {
        this.chatMain = chatMain;
        this.dialogUtil = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        this.dialogUtil.dismissDialog();
        Prop prop = new Prop();
        prop.setPropName("黄钻");
        prop.setProp("MEMBER_HUANGZUAN");
        prop.setPropFileId("Fo0N0JkE2fpAqsNVCypYbAcPfliQ.jpg");
        Intent intent = new Intent(this.chatMain, PropsBuyPropActivity.class);
        // Passed under the key "prop"; the purchase screen has to read that same key.
        intent.putExtra("prop", prop);
        this.chatMain.startActivity(intent);
    }
}
