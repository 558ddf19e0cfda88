/*
 * Reads the Message from the clicked view's tag, so each row must set that tag. A non-blank local
 * path wins, and the viewer gets pic_path plus fileid. With no path it falls back to a non-empty
 * file id alone. With neither, the click does nothing. Both intents add FLAG_ACTIVITY_NEW_TASK and
 * set isIcon to false.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.module.album.ViewLargerPic;

import net.dalrira.Message;

// 点击图片消息，打开大图浏览
class LargePicClickListener implements View.OnClickListener {

	final ChatAdapter adapter;

    LargePicClickListener(ChatAdapter mAdapter) {
        adapter = mAdapter;
    }

	@Override
	public void onClick(View arg0) {
		Message msg = (Message) arg0.getTag();
		if (!TextDateUtils.isNullOrBlankString(msg.getFilePath())) {
			Intent intent = new Intent(adapter.chatMsgUtil.ctx, ViewLargerPic.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("pic_path", msg.getFilePath());
			intent.putExtra("fileid", msg.getFIleId());
			intent.putExtra("isIcon", false);
			adapter.chatMsgUtil.ctx.startMyActivity(intent);
		} else {
			if (msg.getFIleId() != null && msg.getFIleId().length() > 0) {
				Intent intent = new Intent(adapter.chatMsgUtil.ctx, ViewLargerPic.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fileid", msg.getFIleId());
				intent.putExtra("isIcon", false);
				adapter.chatMsgUtil.ctx.startMyActivity(intent);
			}
		}
	}

}
