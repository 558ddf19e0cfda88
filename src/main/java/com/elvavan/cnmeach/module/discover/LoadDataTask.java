/*
 * Fills the fragment from the local database cache. It dismisses the loading progress and appends
 * the stored home ads and look users to the fragment's lists. If any users are held, it refreshes
 * the ads and the list; otherwise it shows the string_cache_no_data toast.
 */
package com.elvavan.cnmeach.module.discover;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class LoadDataTask implements Runnable {
	final FaXianFragment fragment;

	LoadDataTask(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.mActivity.dismissLoadingProgress();
		this.fragment.adInfos.addAll(App.dbUtil.getHomeAds());
		this.fragment.lookUsers.addAll(App.dbUtil.getFaxianLookUsers());
		// The check covers the fragment's whole lookUsers list, so users already held from earlier
		// loads also count.
		if ((this.fragment.lookUsers != null) && (!this.fragment.lookUsers.isEmpty())) {
			this.fragment.updateAds();
			this.fragment.adapter.notifyDataSetChanged();
		} else {
			ToastUtil.getInstance().showCenterToast(
					this.fragment.mActivity.getString(R.string.string_cache_no_data));
		}
	}
}
