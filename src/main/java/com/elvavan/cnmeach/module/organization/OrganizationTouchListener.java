/*
 * Touch listener that records where a touch starts and, after a downward drag, slides the
 * activity's addNewLayout back in from the top when hasSignNotice is set.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ViewAnimationUtil;

class OrganizationTouchListener implements View.OnTouchListener {

    final OrganizationActivityOld activity;

    OrganizationTouchListener(OrganizationActivityOld organizationactivityold){
        activity = organizationactivityold;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent){
        int i = motionevent.getAction();
        int rawY = (int)motionevent.getRawY();
        switch(i){
            // Action 0 is MotionEvent.ACTION_DOWN: the raw screen Y is stored in activity.lastOrg
            // as the drag start.
            case 0:
                activity.lastOrg = rawY;
                break;
            // Up, move and cancel (1, 2, 3) all measure against that start; 8 is View.GONE, so the
            // slide only runs while the layout is hidden.
            case 1:
            case 2:
            case 3:
                // a downward drag of at least 20px brings the hidden layout back
                if(rawY - activity.lastOrg >= 20 && activity.hasSignNotice && activity.addNewLayout.getVisibility() == 8)
                    ViewAnimationUtil.slideInFromTop(activity.addNewLayout, (int)activity.getResources().getDimension(R.dimen.image_organizationdetail_tip_height));
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
