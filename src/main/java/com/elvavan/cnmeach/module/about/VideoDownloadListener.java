/*
 * Left-button action of the video download prompt: it closes the dialog first, then asks the
 * VideoIntroduceManager singleton to download; nothing here starts playback afterwards.
 */
package com.elvavan.cnmeach.module.about;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.VideoIntroduceManager;

class VideoDownloadListener implements OnActionListener{

	final AboutActivity activity;
	private final AlertDialogCreator dialog;

	VideoDownloadListener(AboutActivity aboutActivity,
			AlertDialogCreator dialog) {
		this.activity = aboutActivity;
		this.dialog = dialog;
	}

	@Override
	public void execute() {
		dialog.dismissDialog();
		VideoIntroduceManager manager = VideoIntroduceManager.getInstance();
		manager.downLoad();
	}
	
}
