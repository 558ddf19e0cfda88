/*
 * Hides the tapped view and, if present, the activity's guideMyLayout as well.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * Closes the guide overlay of the home screen once it has been tapped.
 */
class GuildPlazaClickListener implements View.OnClickListener {
    final MainActivity activity;

    GuildPlazaClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself is the overlay being closed.
        v.setVisibility(View.GONE);
        // The second guide layout may not exist; it is hidden only when set.
        if (activity.guildMyLayout != null) {
            activity.guildMyLayout.setVisibility(View.GONE);
        }
    }
}
