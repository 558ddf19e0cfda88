/*
 * Moves from KgeMainActivity to the plaza after setting static flags on PlazaFragment and
 * PlazaSendActivity.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;

class KgeMainPlazaClickListener implements View.OnClickListener {
    final KgeMainActivity activity;

    KgeMainPlazaClickListener(final KgeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到广场页
        if (PlazaFragment.SHOW_TYPE != 1) {
            // Switching SHOW_TYPE to 1 also clears App.isLoginPlaza. If SHOW_TYPE is already 1,
            // neither value changes.
            PlazaFragment.SHOW_TYPE = 1;
            App.isLoginPlaza = false;
        }
        // These two static flags are set on every click, always before gotoPlaza is called.
        PlazaFragment.isClickFayian = true;
        PlazaSendActivity.isExecuteRecord = true;
        activity.gotoPlaza();
    }
}
