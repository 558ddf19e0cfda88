/*
 * After an organization change, resets the organization view when the fragment shows the user's
 * own organization (SHOW_TYPE 2). It then rebuilds the select popup in every case.
 */
package com.elvavan.cnmeach.module.piazza;

import net.calnovan.TalreraService;

class OrgChangedRunnable implements Runnable {
    final PlazaFragment fragment;

    OrgChangedRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PlazaFragment.SHOW_TYPE == 2) {
            // Skipped when the service instance is absent. viewOrgId must be non-null here, or
            // equals throws.
            if (TalreraService.instance != null && PlazaFragment.viewOrgId.equals(TalreraService.instance.myOrganization.getId())) {
                fragment.clearViewOrgTrace();
                fragment.changeView();
            }
        }
        fragment.initSelectPopup();
    }
}
