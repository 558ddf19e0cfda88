/*
 * Runnable that slides the activity's addNewLayout in from the top over the tip-height dimension,
 * the reverse of BottomTipRunnable's slide-out of tipText.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewAnimationUtil;

class TipShowRunnable implements Runnable {

    final OrganizationActivityOld activity;

    TipShowRunnable(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void run(){
        ViewAnimationUtil.slideInFromTop(activity.addNewLayout, (int)activity.getResources().getDimension(R.dimen.image_organizationdetail_tip_height));
    }
}
