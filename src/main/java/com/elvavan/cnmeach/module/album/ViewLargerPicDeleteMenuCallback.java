/*
 * Action callback that deletes the photo at the index fixed at construction each time execute
 * runs, without touching any dialog itself.
 */
package com.elvavan.cnmeach.module.album;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

class ViewLargerPicDeleteMenuCallback implements OnActionListener {
    final ViewLargerPic pic;
    final int position;

    ViewLargerPicDeleteMenuCallback(final ViewLargerPic pic, int position) {
        this.pic = pic;
        this.position = position;
    }

    @Override
    public void execute() {
        pic.deletePhoto(position);
    }
}
