/*
 * Outcome of one upload: the file id on success, or an integer error code on failure.
 */
package com.talrera.lib.upload;

/**
 * 上传结果回调
 */
public interface IUploadCallback {
	void onComplete(String fileId);

	void onUploadFail(int errorCode);
}
