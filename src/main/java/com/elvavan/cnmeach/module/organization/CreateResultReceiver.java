/*
 * Handles broadcasts for the organization create screen. Every broadcast first clears the loading
 * indicator and finishes processTask. A recharge package result then sets pendingId from the gold
 * extra. An icon upload success shows the thumbnail, stores the picture under its server ids and
 * puts the logo ids and file path into the edit request. The upload branch consumes selectedPhoto
 * by clearing it, so a repeated upload event for the same photo does nothing.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.android.FileCopyUtil;

import java.io.File;
import java.io.IOException;

class CreateResultReceiver extends BroadcastReceiver{
	final OrganizationCreateActivity activity;
	CreateResultReceiver(OrganizationCreateActivity act) {
		activity = act;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dismissLoadingProgress();
		String action = intent.getAction();
		if(activity.processTask != null){
			activity.processTask.finish();
		}
		if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
			String packages = intent.getStringExtra("gold");
			// Only a non-blank, all-digit value is parsed, so "30" gives 30, while blank or mixed
			// text leaves pendingId at its old value.
			if(!TextDateUtils.isNullOrBlankString(packages) && activity.isAllDigits(packages)){
				activity.pendingId = Integer.parseInt(packages);
				if(activity.pendingId < 0){
					activity.pendingId = 0;
				}
			}
		}else if(action.equals(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS)) {
			String lFileid = intent.getStringExtra("lFileid");
			String sFileid = intent.getStringExtra("sFileid");
			if(activity.selectedPhoto != null){
				if(lFileid.indexOf("fileid=") >= 0){
					String name = lFileid
							.substring(lFileid.indexOf("fileid=")
									+ "fileid=".length());
				}
				String bareLFileid = App.getBareFileId(lFileid);
				String bareSFileid = App.getBareFileId(sFileid);
				
				// The thumbnail is shown from its own local path before the picture file is
				// renamed, so the preview does not depend on the rename or copy below.
				activity.iconImage.setBackgroundDrawable(BitmapDrawable.createFromPath(activity.selectedPhoto
						.getThumbnailPath()));
				
				File file = new File(activity.selectedPhoto.getPicPath());
				file.renameTo(new File(App.ICON_PATH + "/"
						+ bareLFileid));
				File orFile = new File(App.ICON_PATH + "/" + bareLFileid);
				
				activity.selectedPhoto.setPicFileid(lFileid);
				activity.selectedPhoto.setThumbnailFileid(sFileid);
				
				// The copy puts a second file under the small id's name from the same large image;
				// if it fails, the error is printed and the request ids are still set.
				try {
					FileCopyUtil
							.copy(orFile,
									new File(App.ICON_PATH
											+ "/" + bareSFileid));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// setLogo is given the small id and setLargelogo the large id.
				activity.editRequest.setLogo(sFileid);
				activity.editRequest.setLargelogo(lFileid);
				// The request carries the absolute path of the file named by the large id.
				activity.editRequest.setFilePath(orFile.getAbsolutePath());
				activity.selectedPhoto = null;
			}
		}
	}
}
