/*
 * Dispatches taps on the profile's more-menu items by view id: notice, apprentice, banghui,
 * report, blacklist toggle and attention. Each one is delegated to NewFriendInfo, and afterwards
 * the menu is hidden whatever was tapped.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

class MoreMenuClickListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    MoreMenuClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tongzhi:
                // Raises a saved tap counter by reading the current int, which is 0 if the key is
                // absent, and committing that value plus one; for example 3 becomes 4. commit
                // writes synchronously, before sendNotice runs.
                App.settings
                        .edit()
                        .putInt(
                                "class_home_notice",
                                App.settings.getInt(
                                        "class_home_notice",
                                        0) + 1).commit();

                personalInfo.sendNotice();
                break;
            case R.id.tv_baishi:
                App.settings
                        .edit()
                        .putInt(
                                "class_home_teacher",
                                App.settings.getInt(
                                        "class_home_teacher",
                                        0) + 1).commit();
                personalInfo.becomeApprentice();
                break;
            case R.id.tv_banghui:
                // Passes the viewed user's jid, so mUser must be set before the menu is used.
                personalInfo.handleBanghui(personalInfo.mUser.getJid());
                break;
            case R.id.tv_jubao:
                Intent intent = new Intent(personalInfo,
                        ReportUserActivity.class);
                intent.putExtra("jid", personalInfo.mUser.getJid());
                // Effects are stopped and the page is told it is being left before the report
                // screen starts.
                personalInfo.stopEffects();
                personalInfo.onLeavePage();
                personalInfo.startMyActivity(intent);
                break;
            case R.id.tv_lahei:
                // Works as a toggle, choosing removal or addition from the user's current
                // blacklist flag.
                if (personalInfo.mUser.isInblacklist()) {
                    personalInfo.removeFromBlacklist();
                } else {
                    personalInfo.addToBlacklist();
                }
                break;
            case R.id.tv_attention:
                personalInfo.onAttentionClicked();
                break;
        }
        // Runs after every branch, and also for ids the switch does not match.
        personalInfo.moreMenuView.setVisibility(View.GONE);
    }

}
