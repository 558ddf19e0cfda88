/*
 * Forwards the bitmap and the recycle flag to WeChatShare.toSquarePngBytes and returns its bytes.
 */
package com.talrera.common.share.core;

import android.graphics.Bitmap;

/**
 * image bytes for share thumbnails
 */
public class ShareImageUtil {

	public static byte[] toSquarePngBytes(Bitmap originBitmap, boolean needRecycle) {
		return WeChatShare.toSquarePngBytes(originBitmap, needRecycle);
	}
}
