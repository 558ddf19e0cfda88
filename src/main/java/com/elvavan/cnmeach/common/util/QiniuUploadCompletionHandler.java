/*
 * Receives the result of a Qiniu upload, logs it, and reduces the server's returned key to its
 * final path segment before handing it to the caller's UploadCallback. A missing response body is
 * reported as a failure.
 */
package com.elvavan.cnmeach.common.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuUploadCompletionHandler implements UpCompletionHandler {
	
	final QiniuUtil util;
	final QiniuUtil.UploadCallback callback;
	
	QiniuUploadCompletionHandler(QiniuUtil util, QiniuUtil.UploadCallback callback){
		this.util = util;
		this.callback = callback;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject res) {
		Log.i("qiniu 返回 key",key+",\r\n  info zz"+info+",\r\n  res zz"+res);
		// If res is null, onFailure is called.
		if(res != null){
			try {
				// The key argument is replaced by the one in the response JSON; if "key" is
				// absent, getString throws and the catch below runs, so neither callback fires.
				key = res.getString("key");
				// keep only the last path segment of the returned key
				String[] lastw = key.split("/");
				if(lastw != null && lastw.length > 0){
					int index = lastw.length -1;
					key = lastw[index];
				}
				if(key != null){
					callback.onSuccess(key);
				}else{
					callback.onFailure();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			callback.onFailure();
		}
	}

}
