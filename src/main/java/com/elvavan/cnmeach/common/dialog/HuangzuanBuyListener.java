/*
 * Click handler that closes its AlertDialogUtil and then opens PropsBuyPropActivity. It passes a
 * Prop describing the item to buy, built from a fixed name, prop code and file id, under the
 * "prop" extra.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

final class HuangzuanBuyListener implements View.OnClickListener {

    final AlertDialogUtil dialogUtil;
    final Activity activity;

    HuangzuanBuyListener(AlertDialogUtil dialog,Activity activity) {
        dialogUtil = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt is dismissed first, so it is gone when the user comes back from the purchase
        // screen.
        dialogUtil.dismissDialog();
        Prop prop = new Prop();
        prop.setPropName("黄钻");
        prop.setProp("MEMBER_HUANGZUAN");
        prop.setPropFileId("Fo0N0JkE2fpAqsNVCypYbAcPfliQ.jpg");
        Intent intent = new Intent(activity,PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        activity.startActivity(intent);
    }
}
