/*
 * Runnable that, when run, slides the activity's tipText out toward the top, animating over the
 * tip-height dimension read from resources.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewAnimationUtil;

class BottomTipRunnable implements Runnable {

    final OrganizationActivityOld activity;

    BottomTipRunnable(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public void run(){
        // getDimension returns pixels as a float; the cast truncates it to an int distance.
        ViewAnimationUtil.slideOutToTop(activity.tipText, (int)activity.getResources().getDimension(R.dimen.image_organizationdetail_tip_height));
    }
}
