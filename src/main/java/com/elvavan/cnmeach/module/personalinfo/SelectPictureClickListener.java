/*
 * Click handler that opens the picture picker through MediaHelper.selectPicture with request code
 * 3 when external storage is present. Otherwise it shows the string_no_sd_memory_card toast, read
 * through the application context App.ctx.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastHelper;

class SelectPictureClickListener implements View.OnClickListener {
    final PreviewAvatorActivity activity;

    SelectPictureClickListener( PreviewAvatorActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramAnonymousView) {
        if (MediaHelper.sdcardExist())
            MediaHelper.selectPicture(activity, 3);
        else
            ToastHelper.show(App.ctx.getString(R.string.string_no_sd_memory_card));
    }
}
