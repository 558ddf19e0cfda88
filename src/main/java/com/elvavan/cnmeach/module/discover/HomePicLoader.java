/*
 * Takes the "homepage" entry from DynamicPicParser.pics and downloads its first file into the ball
 * folder of external storage. PicDownloadListener then shows the picture and schedules its
 * removal. Without a homepage entry, nothing happens.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Environment;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;

import net.calnovan.DynamicPicParser;
import net.calnovan.Pic;

class HomePicLoader implements Runnable {
	final FaXianFragment fragment;

	HomePicLoader(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Pic pic = (Pic) DynamicPicParser.pics.get("homepage");
		if (pic == null)
			return;
		TalreraHttp http = TalreraHttp.createHttp();
		// Only the first file id is used, both for the network path and as the local file name. An
		// empty fileids list makes get(0) throw.
		String url = App.getNetImgPath((String) pic.fileids.get(0));
		String dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ball";
		String fileName = (String) pic.fileids.get(0);
		PicDownloadListener listener = new PicDownloadListener(
				this, pic);
		http.download(url, dir, fileName, true, false,
				listener);
	}
}
