/*
 * Click handler for the checkbox's wrapper layout; it toggles the checkbox, so the larger wrapper
 * area works as the tap target.
 */
package cn.jiguang.verifysdk.carrier;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final LoginUIHelper helper;
    final CheckBox checkBox;

    CheckBoxClickListener(LoginUIHelper helper, CheckBox checkBox) {
        this.helper = helper;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.toggle();
    }
}
