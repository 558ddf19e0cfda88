package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.BaseScene;

/**
 * A click on a scene item selects the scene held in the view's tag.
 */
class ChatSceneClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatSceneClickListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onClick(View view) {
        if (view.getTag() instanceof BaseScene) {
            chatMain.selectScene((BaseScene) view.getTag());
        }
    }
}
