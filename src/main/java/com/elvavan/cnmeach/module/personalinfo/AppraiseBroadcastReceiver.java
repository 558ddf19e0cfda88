/*
 * Applies praise-list broadcasts to the appraise screen, which shares its list, adapter, footer
 * and flags with this receiver. A list result updates the summary and the paging footer, appends
 * the filtered entries and shows an empty-state tip when nothing is held. A delete result removes
 * the entry whose sid matches.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;

import java.util.ArrayList;

import net.dalrira.Award;
import net.dalrira.UserPraise;

class AppraiseBroadcastReceiver extends BroadcastReceiver {

    final AppraiseInfo owner;

    AppraiseBroadcastReceiver(final AppraiseInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The loading indicator is hidden first, for every broadcast, even one with a null intent.
        owner.dismissLoadingProgress();
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_USER_PRAISE_LIST)) {
                boolean bMore = intent.getBooleanExtra("more", false);
                Award award = (Award) intent.getSerializableExtra("award");
                // The extra defaults to true, so a broadcast without it still updates the summary;
                // the four values fill the template in the order count, rewarded, needed count,
                // rewarding.
                if(intent.getBooleanExtra("isMyPraiseList",true)){
                    String appraise_summary = owner.getResources().getString(R.string.string_appraise_summary);
                    owner.summaryText.setText(String.format(appraise_summary,award.getCount(),award.getRewarded(),award.getNeedCount(),award.getRewarding()));
                }


                owner.loadMoreButton.setEnabled(true);
                // With no further pages the footer is removed from the list view; otherwise the
                // loading-more view is made visible for the next page.
                if (bMore == false) {
                    owner.praiseListView.removeFooterView(owner.footerView);
                } else {
                    owner.loadingMoreView.setVisibility(View.VISIBLE);
                }
                ArrayList<UserPraise> arr = (ArrayList<UserPraise>) intent
                        .getSerializableExtra("list");
                ArrayList<UserPraise> filteredList = owner.getfilteredPraise(arr);
                if (filteredList != null && filteredList.size() > 0) {
                    owner.praiseList.addAll(filteredList);
                    owner.praiseAdapter.notifyDataSetChanged();
                    // isDataReceive is set only when new entries arrive; an empty page leaves it
                    // as it was unless the whole list turns out empty below.
                    owner.isDataReceive = true;
                }
                // This checks the accumulated list, not the page, so the tip appears only when no
                // entry is held at all.
                if(owner.praiseList.size() == 0){
                    owner.isDataReceive = false;
                    owner.findViewById(R.id.no_appraise_record).setVisibility(View.VISIBLE);
                    String tag = ALIapJumpUtils.getHrefTag("app://halloffame", owner.getString(R.string.string_celebrity));
                    String content = String.format(owner.getString(R.string.string_no_praise_tip_new), tag);
                    owner.iapJumpUtils.setJumpText((TextView) owner.findViewById(R.id.tips), content);
                }
            } else if (action.equals(Events.NOTIFY_UI_DELETE_PRAISE_RESULT)) {
                String sid = intent.getStringExtra("sid");
                UserPraise uesrPraise = new UserPraise();
                uesrPraise.setSid(sid);
                // The probe holds only the sid, so the match depends on UserPraise equality
                // comparing that field; an unknown sid leaves the list and adapter untouched.
                if(owner.praiseList.contains(uesrPraise)){
                    owner.praiseList.remove(uesrPraise);
                    owner.praiseAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
