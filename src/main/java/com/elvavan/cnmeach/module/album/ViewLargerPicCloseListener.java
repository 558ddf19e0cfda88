/*
 * Click listener that finishes the ViewLargerPic activity, closing the large picture screen.
 */
package com.elvavan.cnmeach.module.album;

import android.view.View;

class ViewLargerPicCloseListener implements View.OnClickListener {
    final ViewLargerPic pic;

    ViewLargerPicCloseListener(final ViewLargerPic pic) {
        this.pic = pic;
    }

    @Override
    public void onClick(View v) {
        pic.finish();
    }
}
