/*
 * Reacts to icon broadcasts for the organization background screen. Every broadcast first clears
 * the loading indicator and finishes the activity's progress task. A download success then
 * refreshes the recommended list, and an upload success files the chosen photo under its new
 * server ids and submits the edit. It works directly on the activity's package-visible fields, so
 * selectedPhoto, progressTask and editRequest must be set before the matching broadcast arrives.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.android.FileCopyUtil;

import java.io.File;
import java.io.IOException;

class BackgroundIconReceiver extends BroadcastReceiver {
	final OrganizationBackgroudActivity activity;
	
	BackgroundIconReceiver(OrganizationBackgroudActivity act) {
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		activity.dismissLoadingProgress();
		if (activity.progressTask != null) {
			activity.progressTask.finish();
		}
		// Actions other than the two events checked here still clear the progress state above and
		// then do nothing more.
		if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
			activity.updateRecommendList();
		} else if(action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
			String lFileid = intent.getStringExtra("lFileid");
			String sFileid = intent.getStringExtra("sFileid");
			if(activity.selectedPhoto != null){
				if(lFileid.indexOf("fileid=") >= 0){
					String name = lFileid
							.substring(lFileid.indexOf("fileid=")
									+ "fileid=".length());
				}
				// The bare ids name the files under App.ICON_PATH, while the full ids are what get
				// stored on the photo and sent in the request.
				String bareLFileid = App.getBareFileId(lFileid);
				String bareSFileid = App.getBareFileId(sFileid);
				
				File file = new File(activity.selectedPhoto.getPicPath());
				file.renameTo(new File(App.ICON_PATH + "/" + bareLFileid));
				File orFile = new File(App.ICON_PATH + "/" + bareLFileid);
				
				activity.selectedPhoto.setPicFileid(lFileid);
				activity.selectedPhoto.setThumbnailFileid(sFileid);
				
				// The large file is copied to the small id's name, so both ids find the same local
				// image; a failed copy is only printed.
				try {
					FileCopyUtil
							.copy(orFile,
									new File(App.ICON_PATH
											+ "/" + bareSFileid));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The background is set from the full large id, not the bare one, before the edit
				// request is sent.
				activity.editRequest.setBackground(lFileid);
				activity.sendEditRequest();
			}
		}
	}
}
