/*
 * Handles the choice made in a friend item's option dialog. Choice 0 fills the delete confirmation
 * with the chosen user's nick and shows it, and every choice closes the option dialog.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import com.elvavan.cnmeach.module.personalinfo.User;

class DeleteConfirmListener implements OnItemClickListener {
    final ChatFriendItemLayout layout;

    DeleteConfirmListener(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void onItemClick(int i) {
        switch (i) {
            case 0:
                // A non-blank search box means the list on screen is searchResults, so
                // selectedPosition indexes that list; otherwise it indexes allFriends.
                // DeleteFavoriteListener picks its list by the same rule, so the two must stay in
                // step.
                if (layout.searchInput.getText().toString().trim().length() != 0)
                {
                    layout.confirmDialog.setMessage(layout.mActivity.getString(R.string.reconfirm_delete_msg)
                            + ((User) layout.searchResults.get(layout.selectedPosition)).getNick());
                } else
                {
                    layout.confirmDialog.setMessage(layout.mActivity.getString(R.string.reconfirm_delete_msg)
                            + ((User) layout.allFriends.get(layout.selectedPosition)).getNick());
                }
                layout.confirmDialog.showDialog();
                break;
            default:
                break;
        }
        layout.itemDialog.dismissDialog();
    }
}
