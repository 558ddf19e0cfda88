/*
 * Redraws the new-message badge in the title. It sums the three plaza counters or the three
 * organization counters kept on TalreraService, and shows that total on the matching badge.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.TextView;
import net.calnovan.TalreraService;

/**
 * 刷新标题上的新消息数：广场和自己联盟各用自己的计数，查看别的联盟时按其计数。
 */
class UpdateViewsRunnable implements Runnable {
    final PlazaFragment fragment;

    UpdateViewsRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Another organization's count is handled entirely by the fragment, so the badges here are
        // left untouched.
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.updateViewOrgCount();
            return;
        }
        // Any non-plaza type that reaches this line uses the organization badge. A null badge
        // means the view isn't built yet, so the run is skipped.
        TextView view = PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA ? fragment.newMessageView
                : fragment.orgNewMessageView;
        if (view == null) {
            return;
        }
        int total = PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA
                ? TalreraService.PLAZA_OTHER_ANDME + TalreraService.PLAZA_OTHER_SYSTEM + TalreraService.PLAZA_OTHER_USER
                : TalreraService.ORG_PLAZA_OTHER_ANDME + TalreraService.ORG_PLAZA_OTHER_SYSTEM
                        + TalreraService.ORG_PLAZA_OTHER_USER;
        // The badge caps at 99: a total of 150 shows "99", and a total of 0 or less hides the
        // badge.
        if (total > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText("" + (total > 99 ? 99 : total));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
