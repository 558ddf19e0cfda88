/*
 * Factory for IUpload implementations. The three-argument form builds the token endpoint over
 * plain HTTP from the host and port.
 */
package com.talrera.lib.upload;

public class TalreraUploadManager {
	public static IUpload createQiniuUpload(String serverHost, Type type) {
		return new QiniuUpload(serverHost, type);
	}
	
	public static IUpload createHttpUpload(String Url) {
		return new HttpUpload(Url);
	}
	
	public static IUpload createQiniuUpload(String serverHost, String serverPort, Type type){
		return createQiniuUpload("http://" + serverHost + ":" + serverPort + "/qiniu/upload_key", type);
	}
}
