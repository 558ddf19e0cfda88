/*
 * Routes a tap on the chat add-menu grid to the action for the tapped item's id, mostly calls on
 * the owner controller or its chatMain activity. Ids 0 to 8 each have a branch; any other id
 * matches no case and nothing happens.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.module.protect.OpenGuardActivity;

import net.dalrira.ChatAddItem;

class ChatAddItemClickListener implements AdapterView.OnItemClickListener {

    final ChatAddMenuController owner;
    final ChatAddAdapter addAdapter;
    final GridView gridView;

    ChatAddItemClickListener(ChatAddMenuController owner, ChatAddAdapter addAdapter, GridView gridView) {
        this.owner = owner;
        this.addAdapter = addAdapter;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> v, View view, int p, long id) {
        // The action depends on the item's id, not its grid position, so reordering the adapter
        // keeps each action with its item.
        ChatAddItem item = (ChatAddItem) addAdapter.getItem(p);
        switch (item.getId()) {
            case 0: {
                owner.openGiftPanel();
                break;
            }

            case 1: {
                // isWorked is cleared before the picker starts; request code 3 here and 2 in the
                // camera branch let the activity tell the two results apart.
                owner.chatMain.isWorked = false;
                // Without external storage no activity is started; a toast reports the missing
                // card instead.
                if (MediaHelper.sdcardExist()) {
                    MediaHelper.selectPicture(owner.chatMain, 3);
                } else {
                    ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
                }
                break;
            }

            case 2: {
                owner.chatMain.isWorked = false;
                if (MediaHelper.sdcardExist()) {
                    MediaHelper.takePhoto(owner.chatMain, 2);
                } else {
                    ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
                }
                break;
            }

            case 3: {
                // The preference is written before notifyDataSetChanged so any rebinding reads the
                // new value, and only then does the scene grid open.
                PreferenceUtils.saveBooleanVal("isChatSceneDoNotClick", false);
                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                owner.showSceneGrid();
                break;
            }

            case 4: {
                // The open counter starts at 0 when unset and is committed synchronously, so a
                // first tap stores 1 and a second stores 2; the partner's jid travels to the guard
                // screen as the "jid" extra.
                int open_guard_times = App.settings.getInt("yiy_open_chatplus", 0);
                open_guard_times++;
                App.settings.edit().putInt("yiy_open_chatplus", open_guard_times).commit();
                Intent intent = new Intent(owner.chatMain, OpenGuardActivity.class);
                intent.putExtra("jid", owner.chatMain.user.getJid());
                owner.chatMain.startActivity(intent);
                break;
            }

            case 5: {
                owner.showGameProps();
                break;
            }

            case 6: {
                owner.sendPraise();
                break;
            }

            case 7: {
                owner.handleMarriageAction(owner.chatMain.user);
                break;
            }

            case 8: {
                owner.handleMasterApprentice();
                break;
            }

        }
    }

}
