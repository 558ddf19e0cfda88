/*
 * Click handler that opens the ViewLargerPic screen for the chat message stored in the clicked
 * view's tag. It prefers the local file path and falls back to the file id.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.album.ViewLargerPic;

import net.dalrira.Message;

class ViewPicClickListener implements View.OnClickListener {
	
	final SecretaryMsgUtil util;
	
	ViewPicClickListener(SecretaryMsgUtil util){
		this.util = util;
	}

	@Override
	public void onClick(View arg0) {
		
		// The view's tag must hold a message object, or the cast throws.
		Message msg = (Message)arg0.getTag();
		/*放大查看*/
		if (TextDateUtils.isNullOrBlankString(msg.getFilePath())) {
			// With no local path and no file id, the click does nothing.
			if (msg.getFIleId() != null && msg.getFIleId().length() > 0) {
				Intent in = new Intent(
						util.activity, ViewLargerPic.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.putExtra("fileid", msg.getFIleId());
				in.putExtra("isIcon", false);
				util.activity.startMyActivity(in);
			}
		} else {
			// With a local path, both the path and the file id are passed to the screen.
			Intent in = new Intent(util.activity,
                    ViewLargerPic.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("pic_path", msg.getFilePath());
			in.putExtra("fileid", msg.getFIleId());
			in.putExtra("isIcon", false);
			util.activity.startMyActivity(in);
		}
	}

}
