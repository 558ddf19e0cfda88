/*
 * Routes a tapped menu entry to the fragment's handleMenuAction, unless the entry's text equals
 * the cancel string, in which case nothing happens.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

class DetailOptionSelectListener implements OnItemClickListener{
	final OrganizationDetailFragment fragment;
	final String[] options;

	DetailOptionSelectListener(OrganizationDetailFragment fragment, String[] options){
		this.fragment = fragment;
		this.options = options;
	}

	@Override
	public void onItemClick(int position) {
		// Matching is by the text shown, so options must be the same array the menu displays for
		// position to index the right entry.
		if (options[position].equals(fragment.getString(R.string.string_cancel))) {

		} else {
			fragment.handleMenuAction(position);
		}
	}
}
