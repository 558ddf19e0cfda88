/*
 * Click listener for the unchecked state of the unregister button. Its onClick is empty, so taps
 * do nothing until the box is checked.
 */
package com.elvavan.cnmeach.module.setting;

import android.view.View;

class UnregistNoClickListener implements View.OnClickListener {
        final UnregistCheckedListener checkedListener;

        UnregistNoClickListener(UnregistCheckedListener listener) {
            checkedListener = listener;
        }

        @Override
        public void onClick(View view) {
        }
    }
