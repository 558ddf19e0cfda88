/*
 * Runnable that passes the saved file's path to pathSave on the PhotoActivity held by the
 * PhotoActivityResizer that created it.
 */
package com.elvavan.cnmeach.module.album;

import java.io.File;

class PhotoActivitySaveNotifier implements Runnable {
    final PhotoActivityResizer task;
    final File file;

    PhotoActivitySaveNotifier(final PhotoActivityResizer task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        task.activity.pathSave(file.getPath());
    }
}
