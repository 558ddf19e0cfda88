/*
 * Broadcast receiver for the wallet fragment. Every reply first hides the loading progress. Then,
 * by action, it does one of three things: stores the package list and shows the gold and yuanbao
 * balances from the intent, refreshes those balances from App.myVcard, or shows a success or
 * failure toast. A success also asks the fragment to request its recharge data again.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

import net.dalrira.ConsumePackage;

/**
 * Wallet page replies: the package list and balances, my info, my points and recharge results.
 */
class RechargeReceiver extends BroadcastReceiver {
    final RechargeFragment fragment;

    RechargeReceiver(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Runs for every received action, including actions that no branch below matches.
        fragment.mActivity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST.equals(action)) {
            ArrayList<ConsumePackage> list = (ArrayList<ConsumePackage>) intent.getSerializableExtra("list");
            // A missing list keeps the previous consumePackages, but the balances are still
            // updated.
            if (list != null) {
                fragment.consumePackages = list;
            }
            showBalances(intent.getStringExtra("gold"), intent.getStringExtra("yuanbao"));
        } else if (Events.NOTIFY_UI_GET_MY_INFOMATION.equals(action)) {
            showBalances(App.myVcard.getMyGold(), App.myVcard.getMyYuanbao());
        } else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
            ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_page_recharge_success));
            // After a successful purchase the page data is requested again.
            fragment.requestRechargeData();
        } else if (Events.NOTIFY_UI_RECHARGE_FAIL.equals(action)) {
            String error = intent.getStringExtra("error");
            // When the error text is present it is appended right after the failure string, with
            // no separator.
            ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.string_page_recharge_fail) + (error == null ? "" : error));
        }
    }

    private void showBalances(String gold, String yuanbao) {
        // Replies that arrive while rootView3 is null change no text.
        if (fragment.rootView3 == null) {
            return;
        }
        // Empty or null values leave the current text. A reply without gold keeps the last balance
        // shown.
        if (!TextUtils.isEmpty(gold)) {
            ((TextView) fragment.rootView3.findViewById(R.id.my_jinbi)).setText(gold);
        }
        if (!TextUtils.isEmpty(yuanbao)) {
            ((TextView) fragment.rootView3.findViewById(R.id.my_yinbi)).setText(yuanbao);
        }
    }
}
