/*
 * Reacts to each edit of the friend search box. Non-blank text shows a clear icon and starts a
 * search; text that is empty or only spaces removes the icon and restores the full list.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.R;

class SearchTextWatcher implements TextWatcher {
    final ChatFriendItemLayout layout;

    SearchTextWatcher(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads the whole field rather than the changed range, so each keystroke searches with the
        // full, untrimmed text.
        String s = layout.searchInput.getText().toString();
        if (s.trim().length() != 0) {
            Drawable drawable = layout.getResources().getDrawable(R.drawable.ssetting_search_delete);
            // setCompoundDrawables draws using the drawable's bounds, so they must be set first or
            // the icon has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            layout.searchInput.setCompoundDrawables(null, null, drawable, null);
            layout.searchFriends(s);
        } else {
            layout.searchInput.setCompoundDrawables(null, null, null, null);
            layout.refreshList();
        }
    }
}
