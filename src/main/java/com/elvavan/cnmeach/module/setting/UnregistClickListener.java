/*
 * Click listener for UnregistActiviy whose onClick is empty, so a view using it accepts clicks
 * with no effect.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class UnregistClickListener implements View.OnClickListener {
        final UnregistActiviy activity;

        UnregistClickListener(UnregistActiviy activity1) {
            this.activity = activity1;
        }

        @Override
        public void onClick(View view) {
        }
    }
