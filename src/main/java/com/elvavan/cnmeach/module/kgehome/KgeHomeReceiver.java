/*
 * Broadcast receiver that applies result broadcasts to KgeHomeActivity by writing straight into
 * its fields and views. Every broadcast first hides the loading progress, and the action then
 * picks the branch. Personal details fill the song list and the profile. Praise and flower results
 * go to the tab-1 handlers or the history handlers, chosen by activity.selectedTab. An upload
 * result only marks the song list for reload, and the next details result consumes that flag.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.KgePersonalForSongInfo;
import net.dalrira.KgePersonalInfo;

class KgeHomeReceiver extends BroadcastReceiver{

	KgeHomeReceiver(final KgeHomeActivity activity) {
		this.activity = activity;
	}

	final KgeHomeActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		activity.dismissLoadingProgress();
		if (Events.NOTIFY_UI_K_GE_PERSONAL_DETAILS_RESULT.equals(action)) {
			int code = intent.getIntExtra("code", 0);
			// A missing "code" extra reads as 0, so it is handled as success.
			if (code == 0) {
				activity.detailInfo = (KgePersonalInfo) intent
						.getSerializableExtra("info");
				if (activity.detailInfo != null) {
					ArrayList<KgePersonalForSongInfo> songs = activity.detailInfo
							.getForSongInfoList();
					// A null or empty page leaves both the list and the reload flag unchanged.
					if (songs != null && songs.size() > 0) {
						// After an upload, the first non-empty page replaces the list instead of
						// being appended to it.
						if (activity.currentNeedsReload) {
							activity.currentNeedsReload = false;
							activity.currentSongs.clear();
						}
						activity.currentSongs.addAll(songs);
						activity.currentAdapter.notifyDataSetChanged();
					}
					if (activity.detailInfo.isMore()) {
						activity.showView(activity.currentMoreLayout);
					} else {
						activity.hideView(activity.currentMoreLayout);
					}
					// Whether the empty-state text or the list is shown depends on the whole
					// accumulated list, not on this page alone.
					if (activity.currentSongs != null
							&& activity.currentSongs.size() > 0) {
						activity.hideView(activity.noDataText);
						activity.showView(activity.currentListView);
					} else {
						activity.showView(activity.noDataText);
						activity.hideView(activity.currentListView);
					}
					activity.bindPersonalInfo(activity.detailInfo);
					// orgId is taken from each successful details result and overwrites any
					// earlier value.
					activity.orgId = activity.detailInfo.getUserOrgId();
				}
			}

		} else if (Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT
				.equals(action)) {
			int code = intent.getIntExtra("code", 0);
			if (activity.selectedTab == 1) {
				activity.onCurrentPraiseResult(code);

			} else {
				activity.onHistoryPraiseResult(code);
			}

		} else if (Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS
				.equals(action)) {
			int code = intent.getIntExtra("code", 0);
			String errorDesc = intent.getStringExtra("errorDesc");
			Tweet tweetinfo = (Tweet) intent.getSerializableExtra("tweet");
			// Exceptions from the flower handlers are printed and swallowed, so the receiver
			// always returns normally.
			if (activity.selectedTab == 1) {
				try {
					activity.postCurrentVoiceEvent(code, tweetinfo, errorDesc);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {
					activity.postHistoryVoiceEvent(code, tweetinfo, errorDesc);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else if (Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT
				.equals(action)) {
			activity.currentNeedsReload = true;
		}
	}
};
