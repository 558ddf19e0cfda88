/*
 * Refreshes the unread badges in the filter popup from TalreraService's static counters.
 * PlazaFragment.SHOW_TYPE picks the plaza set or the organization-plaza set. When viewing another
 * organization, the whole job is handed to updateViewOrgCount instead.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.widget.TextView;
import net.calnovan.TalreraService;

/**
 * 刷新筛选弹窗里各项的新消息数（最多显示 99）；查看别的联盟时按其计数刷新。
 */
class FlushPopSelectRunnable implements Runnable {
    final PlazaFragment fragment;

    FlushPopSelectRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only the "all" text is checked; the other three badge views are used as if they were
        // created with it.
        if (fragment.selectAllNewMessageText == null) {
            return;
        }
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.updateViewOrgCount();
            return;
        }
        boolean isPlaza = PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA;
        int system = isPlaza ? TalreraService.PLAZA_OTHER_SYSTEM : TalreraService.ORG_PLAZA_OTHER_SYSTEM;
        int user = isPlaza ? TalreraService.PLAZA_OTHER_USER : TalreraService.ORG_PLAZA_OTHER_USER;
        int andMe = isPlaza ? TalreraService.PLAZA_OTHER_ANDME : TalreraService.ORG_PLAZA_OTHER_ANDME;
        // The "all" badge shows the sum, e.g. 50 + 40 + 30 = 120, which is displayed as 99.
        showCount(fragment.selectAllNewMessageText, system + user + andMe);
        showCount(fragment.selectSystemNewMessageText, system);
        showCount(fragment.selectUserNewMessageText, user);
        showCount(fragment.selectMyNewMessageText, andMe);
        fragment.updateSelectOrgItems();
    }

    /**
     * Counts above 99 show as "99"; a count of zero or below hides the view.
     */
    private void showCount(TextView view, int count) {
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText("" + (count > 99 ? 99 : count));
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
