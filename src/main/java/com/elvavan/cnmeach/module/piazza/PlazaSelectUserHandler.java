/*
 * Decides what happens once a user is picked from the list. It overrides dispatchMessage, so a
 * direct call such as the one from UserItemClickListener runs synchronously on the caller's
 * thread.
 */
package com.elvavan.cnmeach.module.piazza;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.module.personalinfo.User;
import net.calnovan.IqRequests;

/**
 * 选择一个用户的Handler
 */
class PlazaSelectUserHandler extends Handler {
    private final PlazaSelectUserActivity activity;

    PlazaSelectUserHandler(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Only what == 0 is acted on, and its obj must be a User.
        switch (msg.what) {
            case 0:
                User user = (User) msg.obj;
                activity.selectedUser = user;

                // The select-car flag is checked first and wins over selectMode; the extra key
                // must match the sender's key exactly, spelling included.
                boolean isFromSelectCar = activity.getIntent().getBooleanExtra("isformSelectCar", false);
                if (isFromSelectCar == true) {
                    // Only the part of the jid before "@" is sent; for example, "123@host" gives
                    // "123".
                    IqRequests.checkCarBuy(activity.selectedUser.getJid().split("@")[0]);
                } else if (activity.selectMode == 4097) {
                    activity.showChatTranspondConfirmDialog();
                } else if (activity.selectMode == 4112) {
                    activity.confirmSendGift(activity.giftId, activity.selectedUser.getNick(),
                            activity.selectedUser.getJid().split("@")[0]);
                } else {
                    activity.onUserSelected();
                }
                break;
            default:
                break;
        }
    }
}
