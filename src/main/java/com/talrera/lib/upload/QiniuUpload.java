/*
 * Uploads a file to Qiniu storage in two steps. upload first asks the server at url for an upload
 * token, sending the type and ext fields of Type and bucket when it is set. uploadToQiniu then
 * passes the file, the stored key and the token to the Qiniu UploadManager. The key returned by
 * Qiniu is cut to its last path segment and given to onComplete. key and onUploadCallback are
 * instance fields set by upload, so one instance holds the state of one upload at a time.
 */
package com.talrera.lib.upload;

import android.text.TextUtils;
import android.util.Log;

import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.AsyncRun;

import org.json.JSONObject;

public class QiniuUpload implements IUpload {

	private final String url;
	/**
	 * Uses chunks of 0x40000 bytes (256 KiB) and a put threshold of 0x80000 bytes (512 KiB), with
	 * a 10 second connect timeout, a 60 second response timeout and fixed zone2.
	 */
	public static Configuration config = (new Configuration.Builder()).chunkSize(0x40000).putThreshhold(0x80000).connectTimeout(10).responseTimeout(60).recorder(null).recorder(null, null).zone(FixedZone.zone2).build();
	private String key;
	private final Type type;
	
	public QiniuUpload(String url, Type type) {
		this.url = url;
		this.type = type;
	}

	@Override
	public void cancel() {
		
	}

	IUploadCallback onUploadCallback;
	
	@Override
	public void upload(String key, final String filePath,
			IUploadCallback onUploadCallback) {
		// An empty path returns without invoking the callback.
		if (TextUtils.isEmpty(filePath)) return;
		this.onUploadCallback = onUploadCallback;
		this.key = key;
		
		TalreraRequestParams params = new TalreraRequestParams(url);
		params.add("type", type.type);
		params.add("ext", type.ext);
		if (!TextUtils.isEmpty(type.bucket)){
			params.add("bucket", type.bucket);
		}
		TalreraHttp.createHttp().get(params, QiniuInfo.class, new CommonResponseListenner<QiniuInfo>() {
	
			@Override
			public void onSucceed(
					TalreraResponse<QiniuInfo> response) {
				QiniuInfo qiniuInfo = response.get();
				uploadToQiniu(filePath, qiniuInfo);
			}
	
			@Override
			public void onFailed(Exception e, int msg) {
				
				// A failed token request passes the HTTP layer's msg code straight through.
				onUploadCallback.onUploadFail(msg);
			}
		});
	}

	final void uploadToQiniu(final String filePath, QiniuInfo str){
		if (TextUtils.isEmpty(filePath)) return;
		UploadManager uploadManager = new UploadManager(config);
		uploadManager.put(filePath, key, str.getToken(), new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				Log.i("qiniu 返回 key", key + ",\r\n  info zz" + info + ",\r\n  res zz" + res);
				// A null response body is reported through onUploadFail, on the main thread like the
				// other results (the SDK reports a network failure on its own thread).
				if (res == null) {
					if (onUploadCallback != null) AsyncRun.runInMain(new Runnable() {
						@Override
						public void run() {
							onUploadCallback.onUploadFail(-1);
						}
					});
					return;
				}
				try {
					String ret = res.getString("key");
					//返回我们请求的文件的名称
					String[] rets = ret.split("/");
					// A returned key "avatar/2/photo.jpg" becomes "photo.jpg"; a key with no slash
					// is kept as it is.
					if (rets != null && rets.length > 0){
						ret = rets[rets.length - 1];
					}
					if (onUploadCallback != null){
						if (ret != null){
							onUploadCallback.onComplete(ret);
						}else{
							onUploadCallback.onUploadFail(-1);
						}
					}
				} catch (Exception e) {
					// A missing "key" field ends up here, and the callback is not invoked.
					e.printStackTrace();
				}
			}
		}, null);
	}
}
