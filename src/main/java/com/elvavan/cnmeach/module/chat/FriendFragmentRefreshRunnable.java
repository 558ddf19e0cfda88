/*
 * Refreshes ChatFriendFragment: reloads the chat list (with false) only if its adapter exists,
 * notifies updateRequestListener if set, and always redraws the fragment view.
 */
package com.elvavan.cnmeach.module.chat;

class FriendFragmentRefreshRunnable extends Object
    implements Runnable {
    final ChatFriendFragment fragment;

    FriendFragmentRefreshRunnable(ChatFriendFragment chatfriendfragment) {
        fragment = chatfriendfragment;
    }

    public void run() {
        if (fragment.chatListAdapter != null) {
            fragment.refreshChatList(false);
        }
        if (fragment.updateRequestListener != null) {
            fragment.updateRequestListener.onUpdateRequest();
        }
        fragment.refreshView();
    }
}
