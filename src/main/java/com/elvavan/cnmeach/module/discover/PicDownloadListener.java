/*
 * Handles the single homepage picture fetched by HomePicLoader. When the file arrives, it is
 * decoded into a one-bitmap list and animated over the fragment's root view. A HidePicTask is then
 * posted to stop the animation after keep_time, and the bottom image is loaded from bottom_fileid
 * and shown.
 */
package com.elvavan.cnmeach.module.discover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.talrera.lib.http.CommonDownloadListener;

import java.util.ArrayList;

import net.calnovan.Pic;

class PicDownloadListener extends CommonDownloadListener {
	final HomePicLoader loader;
	final Pic pic;

	PicDownloadListener(HomePicLoader loader, Pic pic) {
		this.loader = loader;
		this.pic = pic;
	}

	@Override
	public void onDownloadError(Exception e) {
	}

	@Override
	public void onFinish(String path) {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(BitmapFactory.decodeFile(path));
		AnimationUtils.startPicAnimation(this.loader.fragment.getActivity(), bitmaps,
				(ViewGroup) this.loader.fragment.getView(), true,
				!this.pic.direction.equals("down"));
		this.loader.fragment.bubbleView.postDelayed(new HidePicTask(this),
				Integer.parseInt(this.pic.keep_time) * 60 * 1000);
		this.loader.fragment.bottomImage.loadFileId(this.pic.bottom_fileid);
		// 0 is View.VISIBLE, so the bottom image is shown once its file id is set.
		this.loader.fragment.bottomImage.setVisibility(0);
	}
}
