/*
 * Runnable that unregisters a ProgressTask from its activity's lifecycle callbacks and then
 * dismisses that task's progress dialog, but only while the dialog still has a window.
 */
package com.elvavan.cnmeach.common.util;

class DismissDialogTask implements Runnable {
    final ImageUtils.ProgressTask owner;

    DismissDialogTask(ImageUtils.ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.removeLifeCycleListener(owner);
        if (owner.dialog.getWindow() != null) {
            owner.dialog.dismiss();
        }
    }
}
