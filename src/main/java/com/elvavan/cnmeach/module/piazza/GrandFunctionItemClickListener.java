/*
 * Handles the admin item menu for one tweet, always dismissing the dialog first. Index 0 shows
 * pvid's profile, 1 calls shutUp on pvid, and 2 passes the stored sender string to copyText. Any
 * other index, such as 3, does nothing more.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

/**
 * 联盟管理对某条留言发送者的操作：0 查看资料，1 禁言，2 复制内容，3 取消。
 */
class GrandFunctionItemClickListener implements OnItemClickListener {
    final PlazaFragment fragment;
    final AlertDialogCreator creator;
    final String pvid;
    final String sender;

    GrandFunctionItemClickListener(PlazaFragment fragment, AlertDialogCreator creator, String pvid, String sender) {
        this.fragment = fragment;
        this.creator = creator;
        this.pvid = pvid;
        this.sender = sender;
    }

    @Override
    public void onItemClick(int which) {
        creator.dismissDialog();
        if (which == 0) {
            fragment.showUserInfo(pvid);
        } else if (which == 1) {
            fragment.shutUp(pvid);
        } else if (which == 2) {
            fragment.copyText(sender);
        }
    }
}
