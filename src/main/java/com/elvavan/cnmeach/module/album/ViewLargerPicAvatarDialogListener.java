/*
 * Dialog click handler for photo options on ViewLargerPic. It first dismisses the dialog, then
 * maps button 0 to setAvatar, 1 to switchPic, 2 to changePhoto(2, position) and 3 to dismissing
 * optionDialog, all acting on the photo index captured at construction.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.SafeParser;

class ViewLargerPicAvatarDialogListener implements android.content.DialogInterface.OnClickListener {
    final ViewLargerPic pic;
    final AlertDialogUtil util;
    final int position;

    ViewLargerPicAvatarDialogListener(final ViewLargerPic pic, final AlertDialogUtil util,int position) {
        this.pic = pic;
        this.util = util;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        util.dismissDialog();
        switch (which) {
            case 0: {
                // Buttons 0 to 2 first compare the photo index with the vcard's picindex, parsed
                // with 0 as the fallback, and show the string_has_set_avator toast on a match.
                // E.g. picindex "3" with position 3 shows the toast, while position 1 proceeds.
                if(position == SafeParser.parseIntOrDefault(App.myVcard.getPicindex(), 0)){
                    ToastUtil.getInstance().showCenterCustomToast(pic.getString(R.string.string_has_set_avator));
                } else {
                    pic.setAvatar(position);
                }
            }
            break;
            case 1: {
                if(position == SafeParser.parseIntOrDefault(App.myVcard.getPicindex(), 0)){
                    ToastUtil.getInstance().showCenterCustomToast(pic.getString(R.string.string_has_set_avator));
                } else {
                    pic.switchPic(position);
                }
            }
            break;
            case 2: {
                if(position == SafeParser.parseIntOrDefault(App.myVcard.getPicindex(), 0)){
                    ToastUtil.getInstance().showCenterCustomToast(pic.getString(R.string.string_has_set_avator));
                } else {
                    pic.changePhoto(2, position);
                }
            }
            break;
            // Any index above 3 has no effect beyond the dismissal at the top.
            case 3:
                pic.optionDialog.dismissDialog();
                break;
        }
    }
}
