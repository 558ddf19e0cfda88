/*
 * Confirmation callback that starts chatMain's music download for the scene given at construction;
 * it touches no dialog and no other state.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.BaseScene;

class SceneMusicDownloadConfirmListener implements DialogCallbacks.OnActionListener  {

    final ChatAddMenuController owner;
    final BaseScene scene;

    SceneMusicDownloadConfirmListener(ChatAddMenuController owner, BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
    }

    @Override
    public void execute() {
        owner.chatMain.downLoadMusic(scene);
    }
}
