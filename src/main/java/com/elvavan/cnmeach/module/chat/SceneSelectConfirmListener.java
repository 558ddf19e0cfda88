/*
 * Confirm action for a chosen scene: when a chat partner with a non-blank jid exists, it stores
 * that partner and the scene's item id on chatMain and then calls the owner's shareWeibo.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import net.dalrira.BaseScene;

class SceneSelectConfirmListener implements DialogCallbacks.OnActionListener {
    final ChatAddMenuController owner;
    final BaseScene scene;
    final AlertDialogCreator dialog;

    SceneSelectConfirmListener(ChatAddMenuController owner, BaseScene scene, AlertDialogCreator dialog) {
        this.owner = owner;
        this.scene = scene;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        if (null != owner.chatMain.user && !TextDateUtils.isBlank(owner.chatMain.user.getJid())) {
            owner.chatMain.tmpCustomSceneUser = owner.chatMain.user;
                owner.chatMain.tempSceneId = scene.getItemId();
                owner.shareWeibo();
        }
        // The dialog is dismissed in both cases, so without a partner the confirm only closes it.
        dialog.dismissDialog();
    }
}
