/*
 * Static helpers that start media-related UI: photo source pickers, a confirmation alert,
 * permission-gated camera and gallery requests, viewers for local files and a map, and the
 * notification sound. Each dialog helper builds the older AlertDialogUtil when App.isUseNewDialog
 * is false and an AlertDialogCreator otherwise; the older list has two items and a separate cancel
 * button, the newer one three items ending in cancel. The chosen item is handled by listener
 * classes given the title and activity. takePhoto and selectPicture set a PermissionUtil callback
 * before requesting the storage group.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;

public class MediaHelper {

	/**
	 * Public and static, so one value is shared by all callers.
	 */
	public static Uri tmpuri;
	// 拍照
	public static String TEMP_TAKE_PHOTO_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "photoapp/Image/";
	
	/**
	 * Passes a null title on to the three-argument overload.
	 */
	public static void photoDetail(BaseActivity ctx) {
		photoDetail(ctx, null);
	}

	/**
	 * The caller supplies the dialog heading here; only the older dialog shows it, since the
	 * new-style branch sets no title.
	 */
	public static void photoDetail(BaseActivity ctx, String dialogTitle, final String title) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil adu = new AlertDialogUtil(ctx, true, false, dialogTitle, new String[] { App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo)});
			adu.setItemListener(new PhotoSourceDialogListener(adu, title, ctx));
			adu.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			adu.setPostiveButtonListener(new DismissAlertListener(adu));
			adu.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(ctx, false, new String[] { App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo), App.ctx.getString(R.string.string_cancel)});
			dialog.setCentralButtonName(ctx.getString(R.string.dialog_cancel));
			dialog.setItemClickListener(new PhotoSourceItemCallback2(title, ctx));
			dialog.showDialog();
		}
	}
	
	/**
	 * The older dialog confirms with code and authType on its positive button and dismisses on
	 * cancel; the new-style dialog attaches its listener to the left button only.
	 */
	public static void showReplaceVAuthAlert(BaseActivity ctx, final int code, final String authType, String desc) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil adu = new AlertDialogUtil(ctx, true, false, "", desc);
			adu.setPostiveButtonName(App.ctx.getString(R.string.dialog_accp));
			adu.setPostiveButtonListener(new VAuthAcceptListener(adu, code, authType, ctx));
			adu.setNegativeButtonName(App.ctx.getString(R.string.dialog_cancel));
			adu.setNegativeButtonListener(new DismissAlertListener(adu));
			adu.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(ctx, false);
			dialog.setLeftButtonName(App.ctx.getString(R.string.dialog_accp));
			dialog.setLeftKeyListener(new PhotoSourceDialogAction(dialog, code, authType, ctx));
			dialog.setRightButtonName(App.ctx.getString(R.string.dialog_cancel));
			dialog.setMessage(desc);
			dialog.showDialog();
		}
	}

	 public static void photoDetail(BaseActivity ctx, final String title) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil adu = new AlertDialogUtil(ctx, true, false, App.ctx.getString(R.string.string_select_pic_title), new String[] { App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo)});
			adu.setItemListener(new PhotoSourceDialogListener(adu, title, ctx));
			adu.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			adu.setPostiveButtonListener(new DismissAlertListener3(adu));
			adu.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(ctx, false, new String[] { App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo), App.ctx.getString(R.string.string_cancel)});
			dialog.setTitle(ctx.getString(R.string.string_select_pic_title));
			dialog.setCentralButtonName(ctx.getString(R.string.dialog_cancel));
			dialog.setItemClickListener(new PhotoSourceItemCallback2(title, ctx));
			dialog.showDialog();
		}
	}
	
	/**
	 * Uses the icon-protocol string as heading, with its own listener classes for both dialog
	 * styles.
	 */
	public static void photoDetail(BaseActivity ctx, final String title, final boolean logo) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil adu = new AlertDialogUtil(ctx, true, false, App.ctx.getString(R.string.enter_person_info_icon_protocol), new String[] { App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo)});
			adu.setItemListener(new PhotoSourceDialogListener2(adu, title, ctx));
			adu.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			adu.setPostiveButtonListener(new DismissAlertListener4(adu));
			adu.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createNoButtonWithListItemDialog(ctx, false, new String[] { App.ctx.getString(R.string.string_take_photo), App.ctx.getString(R.string.string_select_photo), App.ctx.getString(R.string.string_cancel)});
			dialog.setTitle(ctx.getString(R.string.enter_person_info_icon_protocol));
			dialog.setCentralButtonName(ctx.getString(R.string.dialog_cancel));
			dialog.setItemClickListener(new PhotoSourceItemListener(dialog, title, ctx));
			dialog.showDialog();
		}
	}

	static File tempFile;

	public static final int CUT_PHOTO_REQUEST_CODE = 7;
	public static final int SECLECT_PHOTO_REQUEST_CODE = 71;

	/**
	 * The listener is set before the request so it is already registered when the storage
	 * permission result comes back; requestCode is handed to it rather than used here.
	 */
	public static void takePhoto(final Activity ctx, final int requestCode) {
		PermissionUtil.setCallback(new TakePhotoPermissionListener(ctx, requestCode));
		PermissionUtil.requestPermissions(ctx, MyConstants.PERMISSION_HINT_STORAGE,
				MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, Permission.Group.STORAGE);
	}
	
	public static Uri photoUri;

	/**
	 * True only for MEDIA_MOUNTED; a read-only mount counts as absent.
	 */
	public static boolean sdcardExist() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	public static void selectPicture(final Activity ctx, final int requestCode) {
		PermissionUtil.setCallback(new PickImagePermissionListener(ctx, requestCode));
		PermissionUtil.requestPermissions(ctx, MyConstants.PERMISSION_HINT_STORAGE, MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE, Permission.Group.STORAGE);
	}

	public static void showMapView(Activity ctx, String latitude, String longtitude, String name) {
		// Coordinates are inserted as given, so "31.2" and "121.5" give q=loc:31.2,121.5.
		String uriString = String.format("http://maps.google.com/maps?q=loc:"
				+ latitude + "," + longtitude);
		Uri uri = Uri.parse(uriString);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ctx.startActivity(it);
	}

	public static void playPicture(Context context, String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + path);
		intent.setDataAndType(uri, "image/*");
		// No handler check is made, so startActivity throws ActivityNotFoundException when no app
		// handles the intent.
		context.startActivity(intent);
	}

	public static void playAudio(Context context, String path) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + path);
		intent.setDataAndType(uri, "audio/*");
		context.startActivity(intent);
	}

	public static void playVideo(Context context, String path) {
		 Intent intent=new Intent(Intent.ACTION_VIEW);   
	     Uri uri = Uri.parse("file://" +path);   
	     intent.setDataAndType(uri, "video/*");   
	     context.startActivity(intent);
	}

	/**
	 * Plays the default notification sound only when the notification volume is above zero; the
	 * player is released once playback completes or is not started.
	 */
	public static void playNotifaction(Context context) {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		MediaPlayer mMediaPlayer = new MediaPlayer();

		try {
			mMediaPlayer.setDataSource(context, notification);

			final AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// A notification volume of zero means silent, so the player is released without
			// playing.
			if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				// Release waits for the completion callback because start() returns at once while
				// playback continues.
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				// prepare() is synchronous and must finish before start() is called.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} else {
				mMediaPlayer.release();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mMediaPlayer.release();
		} catch (SecurityException e) {
			e.printStackTrace();
			mMediaPlayer.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mMediaPlayer.release();
		} catch (IOException e) {
			e.printStackTrace();
			mMediaPlayer.release();
		}
	}

}
