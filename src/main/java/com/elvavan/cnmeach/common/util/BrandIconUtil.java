/*
 * Maps a fixed set of string keys to square logo drawables and shows the chosen one in an
 * ImageView; setBrandIcon clears the view, then sets the id that getBrandIconRes returns.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.ImageView;

import com.elvavan.cnmeach.R;

public class BrandIconUtil {
	public static void setBrandIcon(ImageView logoView, String barndName) {
		// Removes any bitmap set earlier, so an old picture does not stay visible when the key has
		// no logo.
		logoView.setImageBitmap(null);
		// An unknown or null key gives 0, and a resource id of 0 shows no image.
		logoView.setImageResource(getBrandIconRes(barndName));
	}

	/** The square logo's resource id for a car model key; an unknown or null key leaves resid at 0. */
	public static int getBrandIconRes(String barndName) {
		int resid = 0;
		// Keys match exactly and case-sensitively, and the first match wins; for example "cc"
		// returns R.drawable.square_icon_auto.
		if ("bydf0".equals(barndName)) {
			resid = R.drawable.square_icon_byd;
		} else if ("qr_qq".equals(barndName)) {
			resid = R.drawable.square_icon_chery;
		} else if ("xiali".equals(barndName)) {
			resid = R.drawable.square_icon_pentium;
		} else if ("xmao".equals(barndName)) {
			resid = R.drawable.square_icon_geely;
		} else if ("benben".equals(barndName)) {
			resid = R.drawable.square_icon_changan;
		} else if ("enzo".equals(barndName)) {
			resid = R.drawable.square_icon_ferrari;
		} else if ("kone".equals(barndName)) {
			resid = R.drawable.square_icon_coneyseck;
		} else if ("lp700-4".equals(barndName)) {
			resid = R.drawable.square_icon_lamborghini;
		} else if ("bsj911".equals(barndName)) {
			resid = R.drawable.square_icon_porsche;
		} else if ("weihang".equals(barndName)) {
			resid = R.drawable.square_icon_bugatti;
		} else if ("regal_gs".equals(barndName)) {
			resid = R.drawable.square_icon_buick;
		} else if ("cc".equals(barndName)) {
			resid = R.drawable.square_icon_auto;
		} else if ("camry".equals(barndName)) {
			resid = R.drawable.square_icon_ft;
		} else if ("mondeo".equals(barndName)) {
			resid = R.drawable.square_icon_furd;
		} else if ("malibu".equals(barndName)) {
			resid = R.drawable.square_icon_sflan;
		}
		return resid;
	}
}
