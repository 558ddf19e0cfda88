/*
 * Handles a tap in the scene grid by making the tapped adapter item chatMain's current scene and
 * passing it, with chatMain.adapterlist, to the owner's handleSceneClick.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.BaseScene;

class SceneItemClickListener implements AdapterView.OnItemClickListener {
    
    final ChatAddMenuController owner;
    final ChangeSceneAdapter sceneAdapter;

    SceneItemClickListener(ChatAddMenuController owner, ChangeSceneAdapter sceneAdapter) {
        this.owner = owner;
        this.sceneAdapter = sceneAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
        // The old scene goes into tempPreScene before curScene is overwritten, or it would be
        // lost.
        owner.chatMain.tempPreScene = owner.chatMain.curScene;
        owner.chatMain.curScene = (BaseScene) sceneAdapter.getItem(postion);
        
        owner.handleSceneClick(owner.chatMain.curScene, owner.chatMain.adapterlist);
    }
}
