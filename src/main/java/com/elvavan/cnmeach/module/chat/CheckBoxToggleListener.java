/*
 * Copies the listened box's checked state into the owner's addMenuVisible flag and puts the other
 * check box in the opposite state, so checked gives a true flag and an unchecked target.
 */
package com.elvavan.cnmeach.module.chat;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    final ChatAddMenuController owner;
    final CheckBox checkBox;

    CheckBoxToggleListener(ChatAddMenuController owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (arg1) {
            owner.addMenuVisible = true;
            checkBox.setChecked(false);
        } else {
            owner.addMenuVisible = false;
            checkBox.setChecked(true);
        }
    }
}
