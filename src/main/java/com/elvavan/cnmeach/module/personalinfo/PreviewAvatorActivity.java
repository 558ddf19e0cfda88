/*
 * Shows a large image built from the download URL plus the imageBigUrl extra, and when isMyAvatar
 * is set offers a button to replace the avatar. Two result paths lead to a crop: request 1234
 * returns a serialized Photo that is cropped from its network URL and comes back as request 7,
 * while request 3 returns a content Uri that is cropped from a local path and comes back as
 * request 71. Both crop results display the cropped file and pass its path to startUpload, which
 * broadcasts a send request and shows progress. handleUploadAvatar closes the activity with
 * RESULT_OK when the event's response code is 0.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.magicimageview.MagicImageView;
import com.elvavan.cnmeach.module.album.CropImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

import net.dalrira.Message;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;

public class PreviewAvatorActivity extends BaseActivity {

	/**
	 * Set by startUpload to a Photo whose thumbnail and picture paths both point at the file being
	 * uploaded.
	 */
	Photo photo;
	private Photo selectedPhoto;

	private RelativeLayout rootLayout;
	private ImageButton backButton;
	private Button fromPhoneButton;
	private Button setAvatorButton;
    MagicImageView avatarView;
	private String bigImageUrl;
	/**
	 * Taken from the request 1234 result, defaulting to 0 when absent.
	 */
	int position = 0;
	private boolean isMyAvatar = false;
	private String tag = "PreviewAvatorActivity";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this,tag);
		this.setContentRes(R.layout.activity_preview_avator);
        bigImageUrl = getIntent().getStringExtra("imageBigUrl");
        isMyAvatar = getIntent().getBooleanExtra("isMyAvatar", false);
        avatarView = (MagicImageView) findViewById(R.id.imageView);


		// Caches the large preview on disk only, skips the memory cache and decodes at two bytes
		// per pixel with power-of-two subsampling to limit memory use.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.albums_failure_picture).resetViewBeforeLoading(true)
				.cacheOnDisc(true).cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showImageOnLoading(R.drawable.marmot_empty)
				.showImageForEmptyUri(R.drawable.marmot_empty)
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(100, false, true, false)).build();
		avatarView.setBackgroundResource(0);
		ImageLoader.getInstance().displayImage(getDownloadUrl(false) + bigImageUrl,avatarView , options, new AvatarImageLoadingListener(PreviewAvatorActivity.this));
		Mylog2.logDebug("upPhoto--预览时图片链接--"+getDownloadUrl(false) + bigImageUrl);
		
		setAvatorButton = (Button) findViewById(R.id.set_avator);
		setAvatorButton.setOnClickListener(new AvatarPhotoClickListener(PreviewAvatorActivity.this));
		// Only the user's own avatar can be replaced, so the button is hidden otherwise.
		if(isMyAvatar){
			setAvatorButton.setVisibility(View.VISIBLE);
		}else{
			setAvatorButton.setVisibility(View.GONE);
		}
		
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		rootLayout.setOnClickListener(new FinishClickListener(PreviewAvatorActivity.this));

        avatarView.setOnViewTapListener(new AvatarTapListener(PreviewAvatorActivity.this));
		// Paired with the unregister in onDestroy; the field initializer has already created
		// uploadReceiver during construction, before onCreate runs.
		this.registerReceiver(uploadReceiver, new IntentFilter(
				Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS));
		this.initButtons();

	}
	
	private void initButtons(){
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(new CloseClickListener(PreviewAvatorActivity.this));
		
		fromPhoneButton = (Button) findViewById(R.id.btn_from_phone);
		fromPhoneButton.setOnClickListener(new SelectPictureClickListener(PreviewAvatorActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(uploadReceiver);
	};

	private BroadcastReceiver uploadReceiver = new AvatarUploadReceiver(PreviewAvatorActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch is gated on RESULT_OK, so a cancelled picker or crop does nothing.
		if (resultCode == RESULT_OK) {
			// Requests a square 640 by 640 crop; with return-data false the cropped file's path is
			// read back from the result intent's action under request 7.
			if (requestCode == 1234) {
				Intent intent = new Intent(PreviewAvatorActivity.this, CropImage.class);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 640);
				intent.putExtra("outputY", 640);
				intent.putExtra("return-data", false);
				selectedPhoto = (Photo) data.getSerializableExtra("photo");
				position = data.getIntExtra("position", 0);
				// The crop is saved under ICON_PATH named by the photo's file id, and the source
				// is given as an empty image-path plus isBitmapFromNet with a download URL built
				// from the same id.
				File file = new File(App.ICON_PATH + "/"
						+ selectedPhoto.getPicFileid());
				intent.putExtra("save_path", file.getPath());
				intent.putExtra("image-path", "");
				intent.putExtra("scale", true);
				String imageUrl = getDownloadUrl(false)
						+ selectedPhoto.getPicFileid();
				intent.putExtra("isBitmapFromNet", true);
				intent.putExtra("imageDownloadUrl", imageUrl);
				Mylog2.logDebug("照片--下载--" + imageUrl);
				this.startActivityForResult(intent, 7);
			}
			// The result's action string carries the cropped file path, which is shown immediately
			// and then uploaded.
			if (requestCode == 7) {
				avatarView.setImageURI(Uri.fromFile(new File(data.getAction())));
				startUpload(data.getAction());
			}

			if (requestCode == 71 && resultCode == RESULT_OK) {
				avatarView.setImageURI(Uri.fromFile(new File(data
						.getAction())));
				// Only this local-gallery path marks the avatar as changed.
				avatarChanged = true;
				startUpload(data.getAction());
			}
			if (requestCode == 3 && resultCode == RESULT_OK && data != null) {

				Uri selectedImage = data.getData();
				if (selectedImage != null) {
					String path = null;
					// Prefers the file path resolved from the Uri and falls back to the Uri's own
					// path.
					if (FileUtil.getFilePathByUri(selectedImage) != null) {
						path = FileUtil.getFilePathByUri(selectedImage);
					} else {
						path = selectedImage.getPath();
					}

					Intent intent = new Intent(this, CropImage.class);
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 640);
					intent.putExtra("outputY", 640);
					intent.putExtra("return-data", false);
					// Naming the output by the current time gives each crop a fresh file instead
					// of overwriting the last one.
					File file = new File(App.ICON_PATH + "/"
							+ System.currentTimeMillis());
					intent.putExtra("image-path", path);
					intent.putExtra("save_path", file.getPath());
					intent.putExtra("scale", true);
					startActivityForResult(intent, 71);
				}
			}
		}
	}
	
	/**
	 * Announces a finished avatar upload with the large and small avatar values and the picture
	 * index as extras.
	 */
	final void sendAvatarUploadBroadcast(String largeAvatar, String smallAvatar,
			String picIndex) {
		Intent intent = new Intent("talrera_molove_cn_notify_ui_upload_avatar_success");
		intent.putExtra("largeAvatar", largeAvatar);
		intent.putExtra("smallAvatar", smallAvatar);
		intent.putExtra("picIndex", picIndex);
		this.sendBroadcast(intent);
	}
	
	boolean avatarChanged = false;

	/**
	 * A null path is ignored silently; a missing file shows a toast; otherwise nothing is sent and
	 * no progress appears unless App.isSendDataEnable() is true.
	 */
	private void startUpload(String path) {
		if (path != null) {
			File sdcardFile = new File(path);
			if (!sdcardFile.exists()) {
				ToastUtil
						.getInstance()
						.showCenterCustomToast(
								getString(com.elvavan.cnmeach.R.string.string_upload_image_path_failed));
				return;
			} else if (App.isSendDataEnable()) {
				sendUploadMessage(
						path,
						path.substring(path.lastIndexOf("/") + 1,
								path.length()));

				Photo photo = new Photo();
				photo.setThumbnailPath(path);
				photo.setPicPath(path);
				this.photo = photo;
                showLoadingProgress();
			}
		}
	}

	private void sendUploadMessage(String filePath, String fileName) {

		// With no network the message is dropped silently; startUpload calls this only when
		// App.isSendDataEnable(), which needs the network, before it shows the loading progress.
		boolean isNetAviable = App.isNetAviable();
		if (isNetAviable) {
			Message msg = new Message();
			// message type for avatar upload
			msg.setType(36);
			msg.setFilePath(filePath);
			msg.setFileName(fileName);
			Intent broadcastToChat = new Intent(
					Events.ACTION_REQUEST_SEND_MESSAGE);
			broadcastToChat.putExtra("msg", msg);
			App.ctx.sendBroadcast(broadcastToChat);
		}
	}

	@Override
    public void handleUploadAvatar(ALXmppEvent event) {
		super.handleUploadAvatar(event);
		// Other response codes leave the activity open with no result set.
		if (event.getResponseCode() == 0) {
			Mylog2.logDebug("头像设置成功");
            Intent data = new Intent();
            data.putExtra("is_ok", true);
            this.setResult(RESULT_OK, data);
            finish();
		}
	}
	
}
