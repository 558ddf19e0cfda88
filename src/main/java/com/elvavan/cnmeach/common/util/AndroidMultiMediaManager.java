/*
 * Starts camera-permission, video capture, gallery and crop activities from a BaseActivity, and
 * creates uniquely named JPEG files to hold their output. The video, gallery and crop actions each
 * start their activity with a different request code (3, ACTION_SELECT_PHOTOS and
 * ACTION_CROP_PHOTOS), so the caller's result handler can tell them apart. The path of the last
 * file made by createAndStoreImageFile is kept in a static field that every caller shares until
 * resetImagePath clears it.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.crop.CropParams;
import com.elvavan.cnmeach.common.util.crop.ImageCropper;
import com.elvavan.cnmeach.module.album.CropImage;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidMultiMediaManager {
	/**
	 * Public and mutable, and read each time createTempImageFile runs, so a change affects later
	 * files only.
	 */
	public static String TEMP_TAKE_PHOTO_FILE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "alonso/images/";

	static String imagePath;
	static Uri imageUri;

	public static final int ACTION_TAKE_PHOTOS = 4;

	public static final int ACTION_SELECT_PHOTOS = 5;
	public static final int ACTION_CROP_PHOTOS = 6;

	static boolean isStorageAvailable() {
		return SdCardUtil.isAvailable();
	}

	/**
	 * Uses the same naming scheme as createTempFileIn, with the IMG_ prefix, inside
	 * TEMP_TAKE_PHOTO_FILE_PATH.
	 */
	private static File createTempImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";

		File storageDir = new File(
				AndroidMultiMediaManager.TEMP_TAKE_PHOTO_FILE_PATH);

		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}

		File image = File.createTempFile(imageFileName, /* prefix */
		".jpg", /* suffix */
		storageDir /* directory */
		);
		return image;

	}

	/**
	 * The name is prefix, then a yyyyMMdd_HHmmss timestamp, then an underscore;
	 * File.createTempFile adds a unique part and ".jpg", so two calls in the same second still get
	 * distinct files. The directory is created first if it is missing.
	 */
	private static File createTempFileIn(String storePath, String prefix)
			throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = prefix + timeStamp + "_";

		File storeDir = new File(storePath);

		if (!storeDir.exists()) {
			storeDir.mkdirs();
		}

		File image = File.createTempFile(imageFileName, /* prefix */
		".jpg", /* suffix */
		storeDir /* directory */
		);
		return image;

	}

	/**
	 * Records the absolute path for getImagePath; each call overwrites the path stored by the
	 * previous call.
	 */
	static File createAndStoreImageFile() throws IOException {
		File imageFile = createTempImageFile();
		imagePath = imageFile.getAbsolutePath();
		return imageFile;
	}

	public static String getImagePath() {
		return imagePath;
	}

	public static void resetImagePath() {
		imagePath = null;
	}

	/**
	 * The callback is registered before the request, so it is in place when the storage permission
	 * result arrives; this method starts no camera intent itself.
	 */
	public static void dispatchTakePictureIntent(BaseActivity activity) {
		PermissionUtil
				.setCallback(new CameraPermissionCallback(activity));
		PermissionUtil
				.requestPermissions(activity, MyConstants.PERMISSION_HINT_STORAGE,
						MyConstants.PERMISSION_GROUP_STORAGE_RESULT_CODE,
						Permission.Group.STORAGE);
	}

	public static void dispatchTakeVideoIntent(BaseActivity activity) {
		if (isStorageAvailable()) {
			Intent takeVideoIntent = new Intent(
					MediaStore.ACTION_VIDEO_CAPTURE);
			activity.startActivityForResult(takeVideoIntent, 3);
		}
	}

	public static void dispatchSelectPhotos(BaseActivity activity) {
		if (isStorageAvailable()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent, null),
					ACTION_SELECT_PHOTOS);

		}
	}

	public static void dispatchCropPhotos(BaseActivity activity,
			CropParams param) {

		// An int turned into text is digits-only unless it is negative, so a negative height or
		// width throws, while zero passes.
		if (!TextUtils.isDigitsOnly("" + param.getRequestHeight())) {
			throw new IllegalArgumentException("requestHeight param error!");
		}

		if (!TextUtils.isDigitsOnly("" + param.getRequestWidth())) {
			throw new IllegalArgumentException("requestWidth param error!");
		}

		if (TextUtils.isEmpty(param.getImagePath())) {
			throw new IllegalArgumentException("image path param error!");
		}

		if (TextUtils.isEmpty(param.getSavePath())) {
			throw new IllegalArgumentException("save image path param error!");
		}
		// When storage is unavailable, nothing is started and no exception is raised, even though
		// the parameters passed the checks above.
		if (isStorageAvailable()) {
			Intent i = new Intent(activity, CropImage.class);
			
        	// Fixes the aspect ratio at 1:1 regardless of the requested width and height.
        	i.putExtra("aspectX", 1);
        	i.putExtra("aspectY", 1);
			
			i.putExtra("outputX", param.getRequestWidth());
			i.putExtra("outputY", param.getRequestHeight());
			i.putExtra("return-data", false);
			
			//对保存的图片路径进行判断，如果路径不存在，则创建
			File temp = new File(param.getSavePath());
			if(!temp.exists()){
				temp.mkdirs();
			}
			File savepath = null ;
			try {
				// If the temporary file cannot be created, the crop activity is not started.
				savepath = createTempFileIn(param.getSavePath(), "CROP_");
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			i.putExtra("image-path", param.getImagePath());
			i.putExtra("save_path", savepath.getPath());
			i.putExtra("scale", true);
			
			activity.startActivityForResult(i, ACTION_CROP_PHOTOS);
		}
	}
	
	/**
	 * Unlike dispatchCropPhotos, this skips the parameter checks, crops in-process and returns
	 * ImageCropper's result. If the temp file cannot be created, the output path on param keeps
	 * its earlier value and the crop still runs.
	 */
	public static String cropPhotosInExplicitCrop(BaseActivity activity,
			CropParams param) {
		//创建裁剪文件的路径
		File savepath = null ;
		try {
			savepath = createTempFileIn(param.getSavePath(), "CROP_");
			//保存文件全路径
			param.setCropOutputPath(savepath.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ImageCropper.crop(param);
	}
}
