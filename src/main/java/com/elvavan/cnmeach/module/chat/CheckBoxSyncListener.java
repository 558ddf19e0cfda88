/*
 * Keeps a second check box in the opposite state of the one it listens to: checking the source
 * unchecks the target, and unchecking the source checks the target.
 */
package com.elvavan.cnmeach.module.chat;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener {
    
    final ChatAddMenuController owner;
    final CheckBox checkBox;

    CheckBoxSyncListener(ChatAddMenuController owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
    }
}
