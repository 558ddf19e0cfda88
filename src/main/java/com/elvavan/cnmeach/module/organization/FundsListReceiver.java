/*
 * Handles the funds-list result broadcast for the funds activity. It hides the progress, stores
 * the returned list and more flag on the activity, and shows either the list with the funds total
 * or the empty view. When the server reports more entries, it moves the paging window forward and
 * appends the load-more view.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

class FundsListReceiver extends BroadcastReceiver {

	final OrganizationFundsActivity activity;

	FundsListReceiver(OrganizationFundsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if ((action != null)
				&& action.equals(Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT)) {

			activity.dismissLoadingProgress();
			// A missing code reads as 0, which is treated as success.
			int code = intent.getIntExtra("code", 0);
			if (code == 0) {

				activity.fundList = (ArrayList) intent.getSerializableExtra("fundList");
				activity.hasMore = intent.getBooleanExtra("more", false);
				if (activity.fundList.size() > 0) {
					activity.showFundList();
					activity.hideView(activity.emptyView);
					activity.setViewText(activity.fundsText,
							activity.getString(R.string.string_organization_funds_text)
									+ "" + activity.totalFunds);
					activity.showLayout(R.id.buttom_layout);
				} else {
					activity.listContainer.removeAllViews();
					activity.showView(activity.emptyView);
				}
				// advance the paging window when the server has more entries
				if (activity.hasMore) {
					// Both bounds move forward by one page, e.g. start 0 and end 20 with size 20
					// become 20 and 40.
					activity.pageStart = activity.pageStart + activity.pageSize;
					activity.pageEnd = activity.pageEnd + activity.pageSize;
					activity.listContainer.addView(activity.loadMoreView);
					activity.showView(activity.loadMoreView);
				} else {
					activity.hideView(activity.loadMoreView);
				}
			} else {
				// Any non-zero code clears the list and shows the empty view.
				activity.listContainer.removeAllViews();
				activity.showView(activity.emptyView);
			}
		}

	}

}
