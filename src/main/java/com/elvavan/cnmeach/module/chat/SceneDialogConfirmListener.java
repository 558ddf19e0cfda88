/*
 * Confirmation callback that hands its stored scene to the owner's saveSceneChoice when the dialog
 * action fires; it closes no dialog itself.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.BaseScene;

class SceneDialogConfirmListener implements DialogCallbacks.OnActionListener {
    
    final ChatAddMenuController owner;
    final BaseScene scene;

    SceneDialogConfirmListener(ChatAddMenuController owner, BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
    }
    @Override
    public void execute() {
        owner.saveSceneChoice(scene);
    }
}
