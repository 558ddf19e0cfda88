/*
 * Listens for broadcasts for GuanGongMiaoDetailsActivity and reads an Intimate result from the
 * "data" bundle extra. Every intent first hides the activity's loading progress. Only
 * NOTIFY_UI_SWORN_STYLE_RESULT is then acted on. The Intimate's error code, parsed to an int,
 * picks one outcome: code 0 hands off to the activity's handler, each listed code shows its own
 * centred toast, and 898 and 899 also call timeOutManage on the activity.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.Intimate;

class GuanGongMiaoDetailsResultReceiver extends BroadcastReceiver {

    final GuanGongMiaoDetailsActivity activity;

    GuanGongMiaoDetailsResultReceiver(GuanGongMiaoDetailsActivity guanGongMiaoDetailsActivity) {
        this.activity = guanGongMiaoDetailsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getBundleExtra("data");
        // Called before the action check, so progress is hidden even for actions this receiver
        // otherwise ignores.
        this.activity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_SWORN_STYLE_RESULT.equals(action)) {
            // The default passed to the parser is 0, the same value that takes the success branch
            // below.
            int iResult = SafeParser.parseIntOrDefault(((Intimate) bundle.getSerializable("intimate")).getErrorCode(), 0);
            switch (iResult) {
                case 0:
                    // Success work is not done here; it is queued as what = 6 on the activity's
                    // handler, which runs it later on that handler's thread.
                    Message msg = new Message();
                    msg.what = 6;
                    this.activity.handler.sendMessage(msg);
                    return;
                case 101:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_no_worn));
                    return;
                case 102:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_jinlanpu_toast_sworn_money_invalid));
                    return;
                case 103:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_no_complete));
                    return;
                case 104:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_organization_create_fail_805));
                    return;
                case 898:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_timeout_invitation));
                    // Codes 898 and 899 each show a toast and then call timeOutManage; the other
                    // error codes only toast.
                    this.activity.timeOutManage();
                    return;
                case 899:
                    ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_sworn_details_toast_sworn_timeout_complete));
                    this.activity.timeOutManage();
                    return;
                default:
                    // Codes not listed end without any feedback to the user.
                    return;
            }
        }
    }
}
