/*
 * Handles the download of one file of a multi-file Pic. Every listener created for the same
 * fragment adds its decoded bitmap to the fragment's shared bitmaps list. Once that list holds one
 * bitmap per file id, the listener starts the picture animation over the fragment's root view.
 */
package com.elvavan.cnmeach.module.discover;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.talrera.lib.http.CommonDownloadListener;

import net.calnovan.Pic;

class FragmentPicDownloadListener extends CommonDownloadListener {
	final FaXianFragment fragment;
	final Pic pic;

	FragmentPicDownloadListener(FaXianFragment fragment,
			Pic pic) {
		this.fragment = fragment;
		this.pic = pic;
	}

	@Override
	public void onDownloadError(Exception e) {
	}

	@Override
	public void onFinish(String path) {
		// decodeFile returns null for an unreadable file, and that null still counts. With 3 file
		// ids, the third finished file starts the animation.
		this.fragment.bitmaps.add(BitmapFactory.decodeFile(path));
		// Start the animation once every picture has been downloaded
		if (this.fragment.bitmaps.size() == this.pic.fileids.size()) {
			AnimationUtils.startPicAnimation(this.fragment.getActivity(), this.fragment.bitmaps,
					(ViewGroup) this.fragment.getView(), false, false);
		}
	}
}
