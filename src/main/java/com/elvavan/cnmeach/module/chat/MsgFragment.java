/*
 * Base for fragments with a chat history list that react to the history broadcasts. Subclasses
 * call registerHistoryReceiver after chatHistoryView exists, and destroy unregisters it.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.IntentFilter;

import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.module.chat.view.ChatListView;

/**
 * A fragment showing the chat history (chatHistoryView) that follows the history broadcasts:
 * MSG_FRAGMENT_SHAKE_ACTION refreshes it, MSG_FRAGMENT_NOCHAT_ACTION shows the empty state.
 */
public abstract class MsgFragment extends BaseFragment {
    public ChatListView chatHistoryView;
    private MsgFragmentReceiver receiver;

    /** Called once chatHistoryView exists. */
    protected void registerHistoryReceiver() {
        // Registered on the hosting activity, so getActivity must not be null at this point.
        receiver = new MsgFragmentReceiver(this);
        IntentFilter filter = new IntentFilter("com.elvavan.cnmeach.MSG_FRAGMENT_SHAKE_ACTION");
        filter.addAction("com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void destroy() {
        // The null check lets destroy run when nothing was registered, or a second time, without
        // unregistering twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
