/*
 * Uploads one file under a key and reports through the callback; cancel is the way to abort.
 */
package com.talrera.lib.upload;

/**
 * 上传
 */
public interface IUpload {
	void upload(String key, String filePath, IUploadCallback callback);

	void cancel();
}
