/*
 * Finishes a send-flower request. It closes the shared flower popup, shows a toast for the result
 * code, and then refreshes the tweet list and the top-tweet area.
 */
package com.elvavan.cnmeach.module.piazza;

import android.widget.Toast;

import com.elvavan.cnmeach.R;

class FlowerResultRunnable implements Runnable {
    final PlazaFragment fragment;
    final int resultCode;

    FlowerResultRunnable(PlazaFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // The popup is held statically on PlazaFragment and is only touched when it exists.
        if (PlazaFragment.flowerPopupWindow != null) {
            PlazaFragment.flowerPopupWindow.dismiss();
            PlazaFragment.flowerPopupWindow.update();
        }
        // Codes 822 and 405 show the failure text. Any other non-zero code shows no toast but
        // still refreshes the list.
        if (resultCode == 0) {
            // 发送成功
            Toast.makeText(fragment.mActivity, fragment.mActivity.getString(R.string.string_plaza_send_flower_success), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 822 || resultCode == 405) {
            // 发送失败
            Toast.makeText(fragment.mActivity, fragment.mActivity.getString(R.string.string_plaza_send_flower_fail_content), Toast.LENGTH_SHORT).show();
        }
        // Runs for every code, including codes that showed no toast.
        fragment.tweetAdapter.notifyDataSetChanged();
        fragment.showTopSweet();
    }
}
