/*
 * Runs when the delete is confirmed. It drops the selected user from the list on screen and
 * broadcasts a request carrying that user's jid, but only while App.isSendDataEnable() holds; the
 * confirm dialog closes either way.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.User;

class DeleteFavoriteListener implements OnActionListener {
    final ChatFriendItemLayout layout;

    DeleteFavoriteListener(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void execute() {
        if (App.isSendDataEnable()) {
            // Analytics event with fixed key and value strings.
            UmengUtils.onEvent(layout.mActivity, "DELETE_FAVORITE", new String[] {
                "\u52a8\u4f5c"
            }, new String[] {
                "\u6211\u7684\u6536\u85cf\u754c\u9762"
            });
            Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
            if (layout.searchInput.getText().toString().trim().length() != 0)
            {
                // The jid is read before remove, because removing first would shift later users
                // down and the extra would name the next one; for example, position 2 would give
                // the user that was at 3.
                intent.putExtra("jid", ((User)layout.searchResults.get(layout.selectedPosition)).getJid());
                layout.searchResults.remove(layout.selectedPosition);
            } else
            {
                intent.putExtra("jid", ((User)layout.allFriends.get(layout.selectedPosition)).getJid());
                layout.allFriends.remove(layout.selectedPosition);
            }
            layout.friendAdapter.notifyDataSetChanged();
            layout.mActivity.sendBroadcast(intent);
        }
        layout.confirmDialog.dismissDialog();
    }
}
