/*
 * Handles the member menu, dismissing the dialog first. Index 0 shows pvid's profile and 1 calls
 * shutUp on pvid; 2 or any other index does nothing further.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

/**
 * 联盟里对成员的操作：0 查看资料，1 禁言，2 取消。
 */
class OrgGrandItemClickListener implements OnItemClickListener {
    final PlazaFragment fragment;
    final AlertDialogCreator creator;
    final String pvid;

    OrgGrandItemClickListener(PlazaFragment fragment, AlertDialogCreator creator, String pvid) {
        this.fragment = fragment;
        this.creator = creator;
        this.pvid = pvid;
    }

    @Override
    public void onItemClick(int which) {
        creator.dismissDialog();
        if (which == 0) {
            fragment.showUserInfo(pvid);
        } else if (which == 1) {
            fragment.shutUp(pvid);
        }
    }
}
