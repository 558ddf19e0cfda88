/*
 * Starts a user search from the search box when Enter is pressed, passing the trimmed text to the
 * activity's presenter.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class SearchKeyListener implements View.OnKeyListener {

    final SearchUserActivity activity;
    final EditText editText;

    SearchKeyListener(SearchUserActivity searchUserActivity, EditText editText) {
        this.activity = searchUserActivity;
        this.editText = editText;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Enter is consumed on both down and up, but only the down event searches, so one press
        // searches once; other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                String search = this.editText.getText().toString().trim();
                this.activity.searchPresenter.search(search);
            }
            handled = true;
        }
        return handled;
    }
}
