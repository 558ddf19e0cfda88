/*
 * Confirmation callback bound to one BaseScene at construction; the owner's requestBuyScene
 * receives only that scene's item id, not the scene itself.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.BaseScene;

/**
 * Buys the scene by item id once the user confirms.
 */
class SceneDeleteConfirmListener implements DialogCallbacks.OnActionListener {
    final ChatAddMenuController owner;
    final BaseScene scene;

    SceneDeleteConfirmListener(ChatAddMenuController owner, BaseScene scene) {
        this.owner = owner;
        this.scene = scene;
    }

    @Override
    public void execute() {
        owner.requestBuyScene(scene.getItemId());

    }
}
