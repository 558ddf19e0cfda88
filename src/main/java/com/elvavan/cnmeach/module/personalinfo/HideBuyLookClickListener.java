/*
 * Close-button listener for the buy-to-view overlay; it only hides the overlay, so the photo stays
 * blurred and locked.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.R;

class HideBuyLookClickListener implements View.OnClickListener {

    final BuyLookImageLoadingListener outer;

    HideBuyLookClickListener(final BuyLookImageLoadingListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.owner.findViewById(R.id.view_buylook).setVisibility(View.GONE);
    }
}
