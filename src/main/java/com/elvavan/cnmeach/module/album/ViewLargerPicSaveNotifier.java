/*
 * Runnable that starts ViewLargerPic's upload with the compressed file's path, reaching the
 * activity through the resizer that created it.
 */
package com.elvavan.cnmeach.module.album;

import java.io.File;

class ViewLargerPicSaveNotifier implements Runnable {
    final ViewLargerPicResizer resizer;
    final File file;

    ViewLargerPicSaveNotifier(final ViewLargerPicResizer resizer, File file) {
        this.resizer = resizer;
        this.file = file;
    }

    @Override
    public void run() {
        resizer.pic.viewLargerPicUpload(file.getPath());
    }
}
