/*
 * Watches the favorited-me search box. Non-blank text shows a delete icon at the right end and
 * runs searchToMeList; blank text removes the icon.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.R;

class SearchTextWatcher implements TextWatcher {
    final CollectionActivity activity;

    SearchTextWatcher(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from the edit rather than from s and trimmed only for the blank check,
        // so the search gets the untrimmed text: " ab" searches " ab".
        String edit = this.activity.toMeSearchEdit.getText().toString();
        Drawable d;
        if (edit.trim().length() != 0) {
            d = this.activity.getResources().getDrawable(R.drawable.ssetting_search_delete);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            this.activity.toMeSearchEdit.setCompoundDrawables(null, null, d, null);
            this.activity.searchToMeList(edit);
            return;
        }
        // Blank text runs no search and leaves the shown results as they are.
        this.activity.toMeSearchEdit.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
