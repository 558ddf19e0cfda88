/*
 * Click handler with an empty onClick: clicks on its view are accepted and ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    NoOpClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
