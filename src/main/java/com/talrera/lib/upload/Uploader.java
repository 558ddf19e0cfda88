/*
 * Holds UploadListener, which turns the plain upload callback into map-based results.
 */
package com.talrera.lib.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传
 */
public class Uploader {

	/**
	 * 以Map形式得到结果的上传回调, 文件id在"key"中
	 */
	public abstract static class UploadListener implements IUploadCallback {
		public abstract void onProgress(Map<String, Object> result);

		public abstract void onComplete(Map<String, Object> result);

		public abstract void onFailure(int errorCode, String msg);

		/**
		 * Puts the file id under the key "key" in a fresh map, so map-based listeners always see
		 * one shape.
		 */
		@Override
		public void onComplete(String fileId) {
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("key", fileId);
			onComplete(result);
		}

		@Override
		public void onUploadFail(int errorCode) {
			// The error code is passed on with a fixed message, because the plain callback carries
			// no text.
			onFailure(errorCode, "upload failed");
		}
	}
}
