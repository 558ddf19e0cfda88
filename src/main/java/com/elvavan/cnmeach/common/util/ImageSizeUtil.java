/*
 * Picks a display size for a chat image from its intrinsic size and the screen width, then applies
 * it through FrameLayout.LayoutParams. getSizeCategory sorts by width against screen_width / 15
 * and / 3, and computeDisplaySize then sizes by height band within that category.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;

public class ImageSizeUtil {
	public static void applyAdaptiveSize(ImageView iv, Drawable bm,
			boolean isMessage) {
		int bmsize[] = new int[2];
		bmsize[0] = bm.getIntrinsicWidth();
		bmsize[1] = bm.getIntrinsicHeight();

		int tarsize[] = computeDisplaySize(bmsize);

		Mylog2.logError("图片原始 宽=" + bmsize[0] + "，高=" + bmsize[1]);

		Mylog2.logError("图片转化后的 宽=" + tarsize[0] + "，高=" + tarsize[1]);

		LayoutParams parem;
		if (isMessage) {
			parem = new FrameLayout.LayoutParams(tarsize[0], tarsize[1],
					Gravity.RIGHT);
			iv.setLayoutParams(parem);
		} else {
			parem = new FrameLayout.LayoutParams(tarsize[0], tarsize[1],
					Gravity.LEFT);
			iv.setLayoutParams(parem);
		}
		iv.setImageDrawable(bm);
	}

	public static int getSizeCategory(int[] bmsize) {
		// 按图片宽度分类：最小的为第 0 类图片，最大的为第2类图片，一般图片为第1类图片

		int smalllimt = App.screen_width / 15;
		int normallimt = App.screen_width / 3;

		int sizecategory;

		int bmmax = bmsize[0];
		// The bounds are inclusive for category 1, so a width equal to smalllimt or normallimt
		// counts as normal.
		if (bmmax < smalllimt) {
			sizecategory = 0;
		} else if (bmmax >= smalllimt && bmmax <= normallimt) {
			sizecategory = 1;
		} else {
			sizecategory = 2;
		}

		return sizecategory;
	}

	public static int[] computeDisplaySize(int[] bmsize) {
		int smalllimt = App.screen_width / 15;
		int largelimt = 2 * App.screen_width / 3;
		int normallimt = App.screen_width / 3;

		// 缩放的大小
		int dispsize[] = new int[2];

		// 原始大小
		int bmwidth = bmsize[0];
		int bmheight = bmsize[1];

		// 先判断第几类
		int bmcategory = getSizeCategory(bmsize);

		switch (bmcategory) {
		// 第0类 宽度小于最小限制
		case 0:

			if (bmheight < smalllimt) {
				// A tiny image is scaled so its longer side is normallimt; on a 1080 screen the
				// limits are 72, 360 and 720, and 50x40 becomes 360x288.
				if (bmwidth > bmheight) {

					dispsize[0] = normallimt;
					dispsize[1] = dispsize[0] * bmheight / bmwidth;

				} else if (bmwidth == bmheight) {

					dispsize[0] = normallimt;
					dispsize[1] = normallimt;

				} else {

					dispsize[0] = normallimt * bmwidth / bmheight;
					dispsize[1] = normallimt;

				}
			} else if (bmheight >= smalllimt && bmheight <= largelimt) {
				// Narrow but taller: the width is fixed at smalllimt and the height follows the
				// aspect ratio, capped at largelimt.
				dispsize[0] = smalllimt;
				dispsize[1] = dispsize[0] * bmheight / bmwidth;
				if (dispsize[1] > largelimt) {
					dispsize[1] = largelimt;
				}
			} else {
				dispsize[0] = smalllimt;
				dispsize[1] = largelimt;
			}

			break;

		// 第1类 宽度介于最小限制与一般限制之间
		case 1:

			if (bmheight < smalllimt) {

				// Short: the height is raised to smalllimt and the width scaled, capped at
				// normallimt; on a 1080 screen 200x50 becomes 288x72.
				dispsize[0] = smalllimt * bmwidth / bmheight;
				dispsize[1] = smalllimt;
				if (dispsize[0] > normallimt) {
					dispsize[0] = normallimt;
				}
			} else if (bmheight >= smalllimt && bmheight <= largelimt) {
				dispsize[0] = bmwidth;
				dispsize[1] = bmheight;
				// Category 1 widths never exceed normallimt, so only a width equal to it keeps the
				// original size; on a 1080 screen 200x100 becomes 360x180.
				if (!(dispsize[0] >= normallimt && dispsize[0] <= 2 * normallimt)) {
					dispsize[0] = normallimt;
					dispsize[1] = dispsize[0] * bmheight / bmwidth;
				}
			} else {
				dispsize[0] = bmwidth;
				// The height is clamped to largelimt while the width stays, so the aspect ratio is
				// not kept.
				dispsize[1] = largelimt;
			}

			break;

		// 第2类 宽度大于一般限制
		case 2:

			if (bmheight < smalllimt) {
				dispsize[0] = normallimt;
				dispsize[1] = smalllimt;
			} else if (bmheight >= smalllimt && bmheight <= largelimt) {
				dispsize[0] = normallimt;
				// Wide images are drawn normallimt wide, and the height is kept without scaling.
				dispsize[1] = bmheight;
			} else {
				if (bmwidth > bmheight) {

					dispsize[0] = normallimt;
					dispsize[1] = dispsize[0] * bmheight / bmwidth;

				} else if (bmwidth == bmheight) {

					dispsize[0] = normallimt;
					dispsize[1] = normallimt;

				} else {

					dispsize[0] = normallimt * bmwidth / bmheight;
					dispsize[1] = normallimt;

				}
			}
			break;

		default:
			dispsize[0] = bmwidth;
			dispsize[1] = bmheight;
			break;
		}

		return dispsize;
	}
}
