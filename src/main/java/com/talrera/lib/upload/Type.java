/*
 * Upload target with three parts, all fixed at construction: the type, the file extension and the
 * bucket.
 */
package com.talrera.lib.upload;

/**
 * 上传类型: servlet类型, 扩展名, 空间
 */
public class Type {
	public final String type;
	public final String ext;
	public final String bucket;

	public Type(String type, String ext, String bucket) {
		this.type = type;
		this.ext = ext;
		this.bucket = bucket;
	}
}
