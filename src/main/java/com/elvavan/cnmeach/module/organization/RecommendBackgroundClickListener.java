/*
 * Applies a tapped recommended background. If the large image is already in App.ICON_PATH, it
 * becomes the request's background and the edit is sent at once. Otherwise the name is queued in
 * TalreraService.mOrgBackground, a download is requested and the list is redrawn.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;

import java.io.File;

import net.calnovan.TalreraService;

class RecommendBackgroundClickListener implements AdapterView.OnItemClickListener{
	final OrganizationBackgroudActivity activity;
	
	RecommendBackgroundClickListener(OrganizationBackgroudActivity act){
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes orgRecommendBack directly, so the adapter must list those entries in
		// the same order.
		String fileName = TalreraService.instance.orgRecommendBack.get(position)
				.getLargefileid();
		fileName = App.getBareFileId(fileName);

		boolean isDownLoad = FileUtil.isFileExist(App.ICON_PATH
				+ File.separator + fileName);
		UmengUtils
				.onEvent(activity,
						"SELECT_RECOMED_BACKGROUD_PICTURE",
						null,
						null);

		// Here the background is set to the bare id, while BackgroundIconReceiver sets it from a
		// full upload id.
		if (isDownLoad) {
			activity.editRequest.setBackground(fileName);
			activity.sendEditRequest();
		} else {
			TalreraService.mOrgBackground.add(fileName);
			activity.requestIconDownload(fileName);
			activity.recommendAdapter.notifyDataSetChanged();
		}
	}
}
