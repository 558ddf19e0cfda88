/*
 * Lets a checkbox switch the unregister button on and off. When checked, the TextView gets the ok
 * background and a listener that opens the confirm dialog. When unchecked, it gets the no
 * background and a listener whose click does nothing.
 */
package com.elvavan.cnmeach.module.setting;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

class UnregistCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final UnregistActiviy activity;
        final TextView view;

        UnregistCheckedListener(UnregistActiviy activity1, TextView view) {
            this.activity = activity1;
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                // A new listener object is made on every change. Each one holds this listener so
                // it can reach the activity.
                view.setOnClickListener(new UnregistOkClickListener(this));
                view.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_unregist_ok));
            } else {
                view.setOnClickListener(new UnregistNoClickListener(this));
                view.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_unregist_no));
            }
        }
    }
