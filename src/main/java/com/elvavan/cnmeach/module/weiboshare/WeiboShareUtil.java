/*
 * Static share helpers. They build the default share menu of target codes with labels, form the
 * logo and home page addresses on one fixed site, and write a bitmap to a JPEG file. The save
 * reports the path or a failure to a ShareResultListener.
 */
package com.elvavan.cnmeach.module.weiboshare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享菜单、分享链接和分享图片的保存
 */
public class WeiboShareUtil {

	/** 分享目标，与 ShareHelper.shareToPlatform 的 by 相同 */
	public static final int SHARE_TO_SINA = 2;
	public static final int SHARE_TO_QZONE = 3;
	public static final int SHARE_TO_WEIXIN = 4;
	public static final int SHARE_TO_WEIXIN_FRIENDS = 5;
	public static final int SHARE_TO_QQ = 11;

	private static final String SHARE_SITE = "https://www.share-site.example";

	/**
	 * Menu entry that pairs a target code from the SHARE_TO constants with its display name.
	 */
	public static class WeiboShareMenuItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public int shareTo;
		public String name;

		public WeiboShareMenuItem(int shareTo, String name) {
			this.shareTo = shareTo;
			this.name = name;
		}
	}

	/** 保存分享图片的结果 */
	public interface ShareResultListener {
		void onShareSuccess(String path);

		void onShareFailed();
	}

	/**
	 * Returns a new list on every call, with target codes in the fixed order 2, 3, 4, 5, 11. The
	 * context is not read.
	 */
	public static ArrayList<WeiboShareMenuItem> getDefaultShareMenuItem(Context context) {
		ArrayList<WeiboShareMenuItem> items = new ArrayList<WeiboShareMenuItem>();
		items.add(new WeiboShareMenuItem(SHARE_TO_SINA, "新浪微博"));
		items.add(new WeiboShareMenuItem(SHARE_TO_QZONE, "QQ空间"));
		items.add(new WeiboShareMenuItem(SHARE_TO_WEIXIN, "微信好友"));
		items.add(new WeiboShareMenuItem(SHARE_TO_WEIXIN_FRIENDS, "微信朋友圈"));
		items.add(new WeiboShareMenuItem(SHARE_TO_QQ, "QQ好友"));
		return items;
	}

	public static String getMeachLogoImageUrl() {
		return SHARE_SITE + "/img/logo.png";
	}

	/**
	 * jid is appended as it is, so a null jid gives a path that ends in null.
	 */
	public static String getUserHomePageUrl(String jid) {
		return SHARE_SITE + "/u/" + jid;
	}

	/**
	 * Same as the other saveBitmap, with path and bitmap swapped in the parameter list.
	 */
	public static void saveBitmap(String path, Bitmap bitmap, ShareResultListener listener) {
		saveBitmap(bitmap, path, listener);
	}

	/** 把图片存为 jpg 文件 */
	public static void saveBitmap(Bitmap bitmap, String path, ShareResultListener listener) {
		// A null bitmap or path reports failure without touching the disk.
		if (bitmap == null || path == null) {
			if (listener != null) {
				listener.onShareFailed();
			}
			return;
		}
		FileOutputStream out = null;
		try {
			File file = new File(path);
			// The result of mkdirs is not read. If the folder is still missing, opening the stream
			// throws and failure is reported.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			// Writes JPEG at quality 90 of 100. Success is judged only by the absence of
			// exceptions.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (Exception e) {
			if (listener != null) {
				listener.onShareFailed();
			}
			return;
		} finally {
			// Close errors are swallowed, so they cannot change the reported outcome.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
		// Success is reported only after the stream has been closed, so the file is complete when
		// the listener reads the path.
		if (listener != null) {
			listener.onShareSuccess(path);
		}
	}
}
