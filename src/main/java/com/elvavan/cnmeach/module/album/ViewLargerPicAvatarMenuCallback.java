/*
 * Item callback for a photo option list shown through AlertDialogCreator. Item 0 calls setAvatar,
 * 1 calls switchPic, 2 calls changePhoto(2, index) and 3 dismisses the dialog, each acting on the
 * photo index stored at construction.
 */
package com.elvavan.cnmeach.module.album;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.SafeParser;

class ViewLargerPicAvatarMenuCallback implements OnItemClickListener {
    final ViewLargerPic pic;
    final int position;
    final AlertDialogCreator dialog;

    ViewLargerPicAvatarMenuCallback(final ViewLargerPic pic, int position, final AlertDialogCreator dialog) {
        this.pic = pic;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // The parameter shadows the field: it is the chosen menu item, while this.position is the
        // photo index.
        switch (position) {
            case 0: {
                // For items 0 to 2, a photo that is already the avatar, judged by picindex parsed
                // with fallback 0, gets a toast instead of the action; e.g. picindex "0" blocks
                // photo 0 and lets photo 2 through. Unlike the DialogInterface variant, nothing is
                // dismissed for these items.
                if (this.position == SafeParser.parseIntOrDefault(App.myVcard.getPicindex(), 0)) {
                    ToastUtil.getInstance().showCenterCustomToast(pic.getString(R.string.string_has_set_avator));
                } else {
                    pic.setAvatar(this.position);
                }
            }
            break;
            case 1: {
                if (this.position == SafeParser.parseIntOrDefault(App.myVcard.getPicindex(), 0)) {
                    ToastUtil.getInstance().showCenterCustomToast(pic.getString(R.string.string_has_set_avator));
                } else {
                    pic.switchPic(this.position);
                }
            }
            break;
            case 2: {
                if (this.position == SafeParser.parseIntOrDefault(App.myVcard.getPicindex(), 0)) {
                    ToastUtil.getInstance().showCenterCustomToast(pic.getString(R.string.string_has_set_avator));
                } else {
                    pic.changePhoto(2, this.position);
                }
            }
            break;
            case 3:
                dialog.dismissDialog();
                break;
        }
    }
}
