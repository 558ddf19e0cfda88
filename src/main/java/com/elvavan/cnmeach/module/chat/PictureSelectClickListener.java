/*
 * Opens the picture picker from chatMain with request code 103 after clearing chatMain.isWorked,
 * or shows a no-SD-card toast when external storage is missing.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastHelper;

class PictureSelectClickListener implements View.OnClickListener {
    
    final ChatAddMenuController owner;

    PictureSelectClickListener(ChatAddMenuController owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.chatMain.isWorked = false;
        if (MediaHelper.sdcardExist()) {
            // Code 103 differs from the 3 the add-menu grid uses, so the two picks return to the
            // activity separately.
            MediaHelper.selectPicture(owner.chatMain, 103);
        } else {
            ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
        }
    }
}
