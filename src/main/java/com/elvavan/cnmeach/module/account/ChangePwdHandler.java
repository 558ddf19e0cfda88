/*
 * Turns the numbered messages from the password-change flow into UI feedback on ChanagePwd.
 * Messages 0 and 4 make the loading progress non-cancelable. Messages 1 and 5 close it with a
 * timeout toast. Messages 2 and 6 report success and close the screen. Messages 3 and 7 report
 * failure and keep the screen open.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class ChangePwdHandler extends Handler {
    final ChanagePwd activity;

    ChangePwdHandler(ChanagePwd chanagePwd) {
        activity = chanagePwd;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.setLoadingProgressCancelAble(false);
                break;
            case 1:
                activity.dismissLoadingProgress();
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_bind_user_timetout_tips));
                break;
            case 2: // 绑定成功
                activity.dismissLoadingProgress();
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_bind_user_success_tips));
                // Drops any pending message 1, so its toast cannot follow this success after the
                // screen has finished.
                activity.handler.removeMessages(1);
                activity.finish();
                break;
            case 3: // 绑定失败
                activity.dismissLoadingProgress();
                // The screen stays open here, unlike case 2, so the user can try again.
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_bind_user_repeat_tips));
                activity.handler.removeMessages(1);

                break;
            case 4:
                activity.setLoadingProgressCancelAble(false);
                break;
            case 5:
                activity.dismissLoadingProgress();
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_change_pwd_timeout));
                break;
            case 6:
                activity.dismissLoadingProgress();
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_change_pwd_change_success));
                // Marks the account's password as set before the screen closes.
                App.isThreeLoginSet = true;
                // Clears the pending message 5, so a late timeout toast does not follow the
                // success.
                activity.handler.removeMessages(5);
                activity.finish();
                break;
            case 7:
                activity.dismissLoadingProgress();
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_change_pwd_new_pwd_wrong));
                // The pending message 5 is cleared here too, but the screen stays open for another
                // attempt.
                activity.handler.removeMessages(5);
                break;
            default:
                break;

        }
    }
}
