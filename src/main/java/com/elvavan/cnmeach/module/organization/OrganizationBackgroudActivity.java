/*
 * Lets the member change their organization's background, either by picking a recommended image
 * from a grid or by taking or choosing a photo. That photo is cropped to 640 by 640 and uploaded.
 * The recommended list lives in TalreraService.instance.orgRecommendBack and is asked for over
 * XMPP only while that cache is null; the reply event fills the cache and refreshes the grid.
 * Photos flow through onActivityResult with request code 2 for the camera, 3 for the gallery and 7
 * for the crop screen, after which an upload broadcast is sent. When the edit reply reaches
 * handleEditOrg, the requested background is copied into the cached organization and the activity
 * closes.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.album.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.OrganizationEditReq;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.calnovan.OrgRecommendBackgroundsParser;
import net.dalrira.OrgRecommendBackground;

public class OrganizationBackgroudActivity extends BaseActivity implements
View.OnClickListener {
	private final String tag = "OrganizationBackgroudActivity";

	private TextView titleText;

	private LinearLayout photoLayout;
	private LinearLayout cameraLayout;

	OrganizationRecommendBackgroudsAdapter recommendAdapter;
	private GridView backgroundGrid;

	private TextView emptyText;
	/**
	 * Set in onStop and cleared in onStart, so it tells whether the activity is currently out of
	 * view.
	 */
	private boolean isStopped = false;

	/**
	 * Matches both the icon download and the icon upload success actions, which
	 * registerUpdateReceiver adds.
	 */
	IntentFilter intentFilter = new IntentFilter();
	/**
	 * The most recent cropped photo, recorded before its upload is requested.
	 */
	Photo selectedPhoto;
	/**
	 * Sent by sendEditRequest. It is created in onCreate and read again in handleEditOrg to learn
	 * which background was asked for.
	 */
	OrganizationEditReq editRequest = null;

	/**
	 * Registered in onCreate and unregistered in finish and again in onDestroy.
	 */
	private BroadcastReceiver iconReceiver = new BackgroundIconReceiver(this);

	ProcessTask progressTask;
	private final long timeoutMillis = 30000; // 30 seconds

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setContentRes(R.layout.organizationbackgroud);
		editRequest = new OrganizationEditReq();
		initViews();
		// The receiver is registered before any request goes out, so an upload or download success
		// broadcast cannot arrive before it can be heard.
		registerUpdateReceiver();
		// Fills the grid at once from the cache if an earlier reply already filled it.
		updateRecommendList();
		// The recommended backgrounds are asked for once; the reply arrives as an
		// OrgRecommendBackgroundsEvent.
		if (TalreraService.instance != null && TalreraService.instance.orgRecommendBack == null
				&& App.isSendDataEnable()) {
			showLoadingProgress();
			IqPacketSender.send(IqPacketSender.createGetIq(new ArrayList<IqChild>(), "organizations",
					"jabber:iq:organizations:recommend:backgrounds"));
		}
	}

	public void onEventMainThread(OrgRecommendBackgroundsParser.OrgRecommendBackgroundsEvent event) {
		// On a failed or empty reply the cache stays as it was. The list is still refreshed below,
		// which also dismisses the progress shown in onCreate.
		if (event.code == 0 && event.items != null && TalreraService.instance != null) {
			ArrayList<OrgRecommendBackground> list = new ArrayList<OrgRecommendBackground>();
			// Each reply entry is a map, and only its "fileid" and "largefileid" values are kept.
			for (HashMap<String, String> item : event.items) {
				OrgRecommendBackground background = new OrgRecommendBackground();
				background.setFileid(item.get("fileid"));
				background.setLargefileid(item.get("largefileid"));
				list.add(background);
			}
			TalreraService.instance.orgRecommendBack = list;
		}
		updateRecommendList();
	}

	@Override
	protected void onResume() {
		setupBackButton(findViewById(R.id.view_back
				));
		super.onResume();
	}

	private ImageButton backButton;

	private void initViews() {
		setupBackButton(findViewById(R.id.view_back
				));

		backButton = (ImageButton) findViewById(R.id.view_back
				);
		titleText = (TextView) findViewById(R.id.title);

		photoLayout = (LinearLayout) findViewById(R.id.photo_ll);
		cameraLayout = (LinearLayout) findViewById(R.id.camera_ll);

		backgroundGrid = (GridView) findViewById(R.id.backgroud_gridview);
		emptyText = (TextView) findViewById(R.id.no_orgbackgrouditem_tv);


		// The adapter gets the current background only when the member's organization is valid;
		// otherwise it gets null.
		String showBgutl = null;
		if(TalreraService.instance!=null && 
				TalreraService.instance.myOrganization!=null && TalreraService.instance.myOrganization.isMyOrgAvalidate()){
			showBgutl = TalreraService.instance.myOrganization.getBackground();
		}
		recommendAdapter = new OrganizationRecommendBackgroudsAdapter(this,showBgutl);
		recommendAdapter.setRecyleTag(tag);
		backgroundGrid.setAdapter(recommendAdapter);

		photoLayout.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Progress dialogs shown by this screen cannot be dismissed by the user.
		setLoadingProgressCancelAble(false);
	}

	final void updateRecommendList(){
		// Called both from onCreate and after the reply event, so it always ends the loading
		// progress that the request started.
		dismissLoadingProgress();
		// A null or empty cache shows the empty-state text instead of the grid.
		if (TalreraService.instance != null
				&& TalreraService.instance.orgRecommendBack != null
				&& TalreraService.instance.orgRecommendBack.size() > 0) {
			emptyText.setVisibility(View.GONE);
			backgroundGrid.setVisibility(View.VISIBLE);
			recommendAdapter.setItems(TalreraService.instance.orgRecommendBack);
			backgroundGrid.setOnItemClickListener(new RecommendBackgroundClickListener(this));
		} else {
			emptyText.setVisibility(View.VISIBLE);
			backgroundGrid.setVisibility(View.GONE);
		}

	}

	private void registerUpdateReceiver() {
		intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);

		registerReceiver(iconReceiver, intentFilter);
	}

	void requestIconDownload(String fileid) {
		// Nothing happens when sending is disabled. The same file id is sent as both the file id
		// and the view id.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
			intent.putExtra("fileid", fileid);
			intent.putExtra("viewid", fileid);
			intent.putExtra("path", App.ICON_PATH);
			intent.putExtra("isIcon", true);
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onStop() {
		isStopped = true;
		
		// Releases cached bitmaps tagged with this activity's tag when it leaves view; onDestroy
		// repeats the call with true.
		App.getApplication(this).getBitmapCache().recycleByTag(false, tag);

		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	public void finish() {
		try {
			// finish unregisters first and onDestroy tries again. A second unregisterReceiver
			// throws IllegalArgumentException, which the catch absorbs.
			unregisterReceiver(iconReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.finish();
		
		UmengUtils.onEvent(this, "CLICK_BACKGROUD_ORGNIZATION", null, null);//添加友盟统计
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApplication(this).getBitmapCache().recycleByTag(true, tag);// 清掉所有，跟进Activity的走
		try {
			unregisterReceiver(iconReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void sendEditRequest() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
			// The whole request object travels as the extra "mmOrganizationEditReq", and the reply
			// arrives in handleEditOrg.
			intent.putExtra("mmOrganizationEditReq", this.editRequest);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back: {
			exitActivity();
			break;
		}
		case R.id.photo_ll: {

			// Both picking and taking a photo need external storage; without it a toast explains
			// and no picker starts.
			if (MediaHelper.sdcardExist()) {
				UmengUtils.onEvent(this, "SELECT_PHOTO_BACKGROUD_PICTURE", null, null);//添加友盟统计
				// Request code 3 routes the gallery result to the second branch of
				// onActivityResult.
				MediaHelper.selectPicture(this, 3);
			} else {
				ToastHelper.showToast(App.ctx
						.getString(R.string.string_no_sd_memory_card));
			}
			break;
		}
		case R.id.camera_ll: {

			if (MediaHelper.sdcardExist()) {
				UmengUtils.onEvent(this, "SELECT_PHOTO_BACKGROUD_PICTURE", null, null);//添加友盟统计
				// Request code 2 routes the camera result to the first branch of onActivityResult.
				MediaHelper.takePhoto(this, 2);
			} else {
				ToastHelper.showToast(App.ctx
						.getString(R.string.string_no_sd_memory_card));
			}

			break;
		}
		}
	}

	private void exitActivity() {
		finish();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			Intent data) {

		// Both crop branches save into App.ICON_PATH, so the directory is created before any
		// branch runs.
		java.io.File file = new java.io.File(App.ICON_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		if (requestCode == 2) {

			if (resultCode == RESULT_OK) {

				// The camera result is read from the temporary URI kept by MediaHelper, not from
				// data.
				Uri uri2 = MediaHelper.tmpuri;

				if (uri2 != null) {
					Intent intent = new Intent(
							OrganizationBackgroudActivity.this,
							CropImage.class);
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 640);
					intent.putExtra("outputY", 640);
					intent.putExtra("return-data", false);

					// The cropped copy keeps the original file's name but sits in App.ICON_PATH,
					// so a photo named shot.jpg is saved as ICON_PATH/shot.jpg.
					final String path = uri2.getPath();
					intent.putExtra(
							"save_path",
							new File(App.ICON_PATH + "/"
									+ new File(path).getName()).getPath());
					intent.putExtra("image-path", path);
					intent.putExtra("scale", true);

					startActivityForResult(intent, 7);
				}
			}
		} else if (requestCode == 3
				&& resultCode == RESULT_OK && null != data) {

			Uri uri = data.getData();
			if (uri != null) {
				String path = null;
				// The URI is first turned into a file path; if that yields null, the URI's own
				// path is used.
				if (FileUtil.getFilePathByUri(uri) != null) {
					path = FileUtil.getFilePathByUri(uri);
				} else {
					path = uri.getPath();
				}

				Intent intent = new Intent(
						OrganizationBackgroudActivity.this,
						CropImage.class);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 640);
				intent.putExtra("outputY", 640);
				// The gallery crop output is named after the current time in milliseconds, so
				// repeated picks do not overwrite each other.
				File file2 = new File(App.ICON_PATH + "/"
						+ System.currentTimeMillis());
				intent.putExtra("image-path", path);
				intent.putExtra("save_path", file2.getPath());
				intent.putExtra("scale", true);

				startActivityForResult(intent, 7);
			}

		} else if (requestCode == 7) {
			// 裁剪头像返回
			if (resultCode == RESULT_OK) {
				// The crop screen returns the saved file's path in the intent action, and a null
				// path ends handling here.
				String newPath = data.getAction();
				if (newPath == null) {
					return;
				}
				File pic = new File(newPath);
				if (pic != null && pic.exists()) {

					Photo mCustomHead = new Photo();
					mCustomHead.setPicPath(pic.getAbsolutePath());
					mCustomHead.setThumbnailPath(pic.getAbsolutePath());

					selectedPhoto = mCustomHead;

					if (App.isSendDataEnable()) {
						showLoadingProgress();
						String path = pic.getAbsolutePath();
						Intent intent = new Intent(
								Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
						intent.putExtra("path", path);
						// The upload name is the part after the last slash, so "/x/icons/shot.jpg"
						// is sent as "shot.jpg".
						intent.putExtra(
								"name",
								path.substring(path.lastIndexOf("/") + 1,
										path.length()));
						sendBroadcast(intent);
					}
				}
			} 
		}
	}

	/**
	 * Timeout helper that shows a progress dialog and waits in the background. The activity field
	 * must be set before execute because onPreExecute builds the dialog with it.
	 */
	class ProcessTask extends AsyncTask<String, String, String> {

		public boolean done;
		private int elapsedSeconds;
		private ProgressDialog progressDialog;

		OrganizationBackgroudActivity activity;

		@Override
		protected String doInBackground(String... params) {
			// Loops only while done is true, sleeping one second per pass. After 31 passes
			// elapsedSeconds exceeds 30 and the loop stops, so the wait lasts about 31 seconds.
			while (done) {
				if (elapsedSeconds > 30) { // time out
					done = false;
					break;
				}
				try {
					Thread.sleep(1000);
					elapsedSeconds++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancels any dialog left from an earlier run before showing a new cancellable one.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
				progressDialog = null;
			}

			progressDialog = ProgressDialog
					.show(activity, activity.getString(R.string.string_please_wait),
							activity.getString(R.string.string_progress_content), true, true);

			progressDialog
			.setOnCancelListener(new ProcessTaskCancelListener(this));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A dialog still showing means the wait ended without finish being called, so it is
			// treated as a timeout and the timeout toast appears.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
				Toast.makeText(activity,
						R.string.home_enter_chatroom_timeout,
						Toast.LENGTH_SHORT).show();
			}
		}

		public void finish() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			// 31 is above the limit of 30 checked in doInBackground, so the loop ends on its next
			// check.
			elapsedSeconds = 31;
		}
	}

	@Override
	public void handleEditOrg(ALXmppEvent event){
		super.handleEditOrg(event);

		this.dismissLoadingProgress();

		// Ends a running wait; because finish cancels the dialog first, no timeout toast follows.
		if (this.progressTask != null) {
			this.progressTask.finish();
		}

		// The background is copied into the cached organization only when the request named one
		// and the member's organization is valid.
		if(editRequest!=null){
			String bg = editRequest.getBackground();
			if(!TextDateUtils.isBlank(bg) && TalreraService.instance!=null && TalreraService.instance.myOrganization!=null && TalreraService.instance.myOrganization.isMyOrgAvalidate()){
				TalreraService.instance.myOrganization.setBackground(bg);
			}
		}
		// The screen closes whatever the reply was.
		finish();
	}

}
