/*
 * Click listener for the checked state of the unregister button. It opens the activity's confirm
 * dialog through the activity reference held by the checkbox listener.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class UnregistOkClickListener implements View.OnClickListener {
        final UnregistCheckedListener checkedListener;

        UnregistOkClickListener(UnregistCheckedListener listener) {
            checkedListener = listener;
        }

        @Override
        public void onClick(View view) {
            checkedListener.activity.showConfirmDialog();
        }
    }
