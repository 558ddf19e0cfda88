/*
 * Click listener that opens the plaza from chat, first choosing between the org plaza and the
 * normal plaza. If any button of ChatMain.plazaMessage has a URL containing "type=org",
 * PlazaFragment.SHOW_TYPE becomes 1; otherwise it becomes 0. The static App login flag for the
 * chosen plaza is cleared only when SHOW_TYPE actually changes, and gotoPlaza runs in every case.
 */
package com.elvavan.cnmeach.module.chat;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.util.ArrayList;

import net.dalrira.ButtonInfo;

/** 点击广场进入广场的事件监听 */
class PlazaEntryClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    PlazaEntryClickListener(ChatMain chatMain) {
        super();
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.plazaMessage != null) {
            ArrayList<ButtonInfo> buttons = chatMain.plazaMessage.getButtonList();
            String plazaType = "";
            if (buttons.size() > 0) {
                for (ButtonInfo buttonInfo : buttons) {
                    // Stops at the first match; for example, buttons with "a?type=user" and
                    // "b?type=org" select the org plaza.
                    if (buttonInfo.getUrl().contains("type=org")) {
                        plazaType = "type=org";
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(plazaType) && plazaType.contains("type=org")) {
                // A switch from 0 to 1 clears App.isLoginOrgPlaza, but if SHOW_TYPE was already 1
                // the flag keeps its value.
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginOrgPlaza = false;
                }
                chatMain.gotoPlaza();
            } else {
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }
                chatMain.gotoPlaza();
            }
        } else {
            // With no plazaMessage, the normal plaza (type 0) is always used.
            if (PlazaFragment.SHOW_TYPE != 0) {
                PlazaFragment.SHOW_TYPE = 0;
                App.isLoginPlaza = false;
            }
            chatMain.gotoPlaza();
        }
    }

}
