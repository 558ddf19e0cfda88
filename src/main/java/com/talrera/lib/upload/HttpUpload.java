/*
 * Implements IUpload with a GET request to the fixed uploadUrl, sending desPath as a parameter
 * name and Url as its value. The response string goes to onComplete. Any failure is reported as
 * code 0. The latest TalreraHttp instance is kept so that cancel can stop it.
 */
package com.talrera.lib.upload;

import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.http.TalreraResponse;

public class HttpUpload implements IUpload {
	TalreraHttp http;
	private final String uploadUrl;

	public HttpUpload(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	@Override
	public void cancel() {
		if (http != null){
			http.cancel();
		}
		
	}

	@Override
	public void upload(String desPath, String Url, final IUploadCallback callback) {
		TalreraRequestParams params = new TalreraRequestParams(uploadUrl);
		params.add(desPath, Url);
		http = TalreraHttp.createHttp();
		http.get(params, String.class, new CommonResponseListenner<String>() {

			@Override
			public void onSucceed(TalreraResponse<String> response) {
				if (callback != null)
					callback.onComplete(response.get());
			}

			@Override
			public void onFailed(Exception e, int msg) {
				if (callback != null)
					callback.onUploadFail(0);
			}
		});
	}

}
