/*
 * Dialog action that passes its stored scene to chatMain.downLoadMusic, the same call
 * SceneMusicDownloadConfirmListener makes.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.BaseScene;

class SceneMusicDownloadListener implements DialogCallbacks.OnActionListener {
    
    final ChatAddMenuController owner;
    final BaseScene scene;

    SceneMusicDownloadListener(ChatAddMenuController owner, BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
    }
    @Override
    public void execute() {
        owner.chatMain.downLoadMusic(scene);
    }
}
