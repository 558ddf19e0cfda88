/*
 * Forwards a tap on a charge table row to the activity: it looks up the charge option at the
 * tapped position, casts it to Integer and passes it to handleChargeSelect.
 */
package com.elvavan.cnmeach.module.wallet;

import com.alstudio.view.tableview.ALTableView;

class ChargeComfirmTableClickListener implements ALTableView.OnTableItemClickListener {
    final ChargeComfirmActivity activity;

    ChargeComfirmTableClickListener(ChargeComfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTableItemClick(int position) {
        activity.handleChargeSelect((Integer) activity.chargeOptions.get(position));
    }
}
