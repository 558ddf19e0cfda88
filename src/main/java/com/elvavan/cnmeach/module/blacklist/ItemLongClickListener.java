/*
 * A long press on a row records its index in the activity and opens the remove dialog for that
 * user.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UserBlackListActivity activity;

	ItemLongClickListener(UserBlackListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= activity.userList.size()) {
			return false;
		}
		// The receiver later removes the personal entry by this index, so it must be set before
		// the dialog opens.
		activity.selectedPosition = position;
		activity.showRemoveDialog(activity.userList.get(position));
		return true;
	}
}
