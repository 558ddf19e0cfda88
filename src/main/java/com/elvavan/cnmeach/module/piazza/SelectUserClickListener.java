/*
 * Dismisses the filter popup and requests tweets of request type 2. The request goes through a
 * different path depending on PlazaFragment.SHOW_TYPE.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import net.calnovan.TalreraService;

/**
 * 筛选弹窗里的“用户”：关闭弹窗，只取用户发的留言（reqtype 2）。
 */
class SelectUserClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    SelectUserClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSelectPopup();
        // The main plaza and the own-alliance plaza each keep their own static request type, last
        // id and other-user fields. Setting lastid to -1 restarts paging from the beginning before
        // requestTweetList(true) runs. Any other SHOW_TYPE uses requestViewTweetList(2).
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA) {
            TalreraService.reqtype = 2;
            TalreraService.lastid = -1;
            TalreraService.PLAZA_OTHER_USER = 0;
            fragment.requestTweetList(true);
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            TalreraService.org_reqtype = 2;
            TalreraService.org_lastid = -1;
            TalreraService.ORG_PLAZA_OTHER_USER = 0;
            fragment.requestTweetList(true);
        } else {
            fragment.requestViewTweetList(2);
        }
    }
}
