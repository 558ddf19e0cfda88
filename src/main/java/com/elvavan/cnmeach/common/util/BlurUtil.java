/*
 * Blurs a bitmap and returns the result as a BitmapDrawable. blurBitmap copies the pixels into an
 * int array, runs passCount rounds of a horizontal then vertical boxBlur, and finishes with one
 * weightedBlur pair. Each routine reads rows and writes its output transposed, so two calls in a
 * row blur both axes and restore the first orientation, with source and dest swapping roles each
 * time.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BlurUtil {
	/**
	 * Shared by every call; boxBlur truncates the radius to whole pixels and weightedBlur uses
	 * only its fractional part.
	 */
	private static float horizontalRadius = 8f;
	private static float verticalRadius = 8f;
	private static int passCount = 4;

	public static Drawable blurBitmap(Bitmap bmp) {
		int[] source;
		int[] dest;

		int width = bmp.getWidth();
		int height = bmp.getHeight();
		float hRadius = horizontalRadius;
		float vRadius = verticalRadius;

		source = new int[width * height];
		dest = new int[width * height];
		Bitmap tarBit = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bmp.getPixels(source, 0, width, 0, 0, width, height);
		// Each round blurs rows, then the columns of the transposed copy; after the pair, source
		// is back in row order.
		for (int i = 0; i < passCount; i++) {
			boxBlur(source, dest, width, height, hRadius);
			boxBlur(dest, source, height, width, vRadius);
		}
		// With the default radii of 8f the remainder is 0 and fraction is 1, so these two passes
		// keep every pixel value and only transpose the array twice.
		weightedBlur(source, dest, width, height, hRadius);
		weightedBlur(dest, source, height, width, vRadius);
		tarBit.setPixels(source, 0, width, 0, 0, width, height);
		Drawable result = new BitmapDrawable(tarBit);
		return result;
	}

	public static void boxBlur(int[] source, int[] dest, int width, int height,
			float blurRadius) {
		int radius = (int) blurRadius;
		int windowSize = radius * 2 + 1;
		int radiusPlus1 = radius + 1;
		int sumA;
		int sumR;
		int sumG;
		int sumB;

		// lookup table that divides a window sum by the window size
		int[] table = new int[windowSize * 256];
		// The largest channel sum is 255 * windowSize, which stays below table.length, so every
		// sum is a valid index; a window of 17 gives at most 4335 within 4352 entries.
		for (int i = 0; i < table.length; i++) {
			table[i] = i / windowSize;
		}

		// the result is written transposed so the next pass can blur the other axis
		for (int y = 0, yw = 0; y < height; y++) {
			sumA = sumR = sumG = sumB = 0;
			// Seeds the window centred on x = 0; clamp repeats the edge pixel for positions
			// outside the row.
			for (int x = -radius; x <= radius; x++) {
				int argb = source[yw + clamp(x, 0, width - 1)];
				sumA += (argb >> 24) & 0xff;
				sumR += (argb >> 16) & 0xff;
				sumG += (argb >> 8) & 0xff;
				sumB += argb & 0xff;
			}
			int yi = y;
			for (int x = 0; x < width; x++) {
				dest[yi] = (table[sumA] << 24 | table[sumR] << 16
						| table[sumG] << 8 | table[sumB]);
				// Slides the window one step by adding the pixel entering at x + radius + 1 and
				// dropping the one leaving at x - radius, both clamped to the row ends.
				int newX = x + radiusPlus1;
				if (newX > width - 1)
					newX = width - 1;
				int argb = source[yw + newX];
				sumA += ((argb >> 24) & 0xff);
				sumR += (argb & 0xff0000) >> 16;
				sumG += (argb & 0xff00) >> 8;
				sumB += (argb & 0xff);

				newX = x - radius;
				if (newX < 0)
					newX = 0;
				argb = source[yw + newX];
				sumA -= ((argb >> 24) & 0xff);
				sumR -= (argb & 0xff0000) >> 16;
				sumG -= (argb & 0xff00) >> 8;
				sumB -= (argb & 0xff);
				// Next output row of the transposed layout, where this source row becomes column
				// y.
				yi += height;
			}

			yw += width;
		}
	}

	public static int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;
	}

	public static void weightedBlur(int[] source, int[] dest, int width,
			int height, float blurRadius) {
		int radius = (int) blurRadius;
		float remainder = blurRadius - radius;
		float fraction = 1.0f / (1.0f + 2 * remainder);
		int as, rs, gs, bs;

		for (int y = 0, yw = 0; y < height; y++, yw += width) {
			int yi = y;
			// The first and last pixels of a row have one neighbour each and are copied unchanged.
			dest[yi] = source[yw];
			yi += height;
			for (int x = 1; x < width - 1; x++, yi += height) {
				int j = yw + x;
				int temp = source[j - 1];
				int temp2 = source[j + 1];
				int temp3 = source[j];

				as = (int) (((int) ((((temp >> 24) & 0xff) + ((temp2 >> 24) & 0xff)) * remainder) + ((temp3 >> 24) & 0xff)) * fraction);
				rs = (int) (((int) ((((temp >> 16) & 0xff) + ((temp2 >> 16) & 0xff)) * remainder) + ((temp3 >> 16) & 0xff)) * fraction);
				gs = (int) (((int) ((((temp >> 8) & 0xff) + ((temp2 >> 8) & 0xff)) * remainder) + ((temp3 >> 8) & 0xff)) * fraction);
				bs = (int) (((int) (((temp & 0xff) + (temp2 & 0xff)) * remainder) + (temp3 & 0xff)) * fraction);

				dest[yi] = as << 24 | rs << 16 | gs << 8 | bs;
			}
			dest[yi] = source[yw + width - 1];
		}
	}
}
