/*
 * Takes the Message from the clicked view's tag and zeroes the adapter's three index fields before
 * clickOrientation. If processingWhetherDownload returns false, audio from a different current
 * message is stopped, voicePlayAndStop handles this one, and it becomes currentVoiceMsg. A second
 * tap on the same bubble therefore skips stopAudio and reaches voicePlayAndStop directly.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import net.dalrira.Message;

// 点击语音消息：必要时下载，否则播放或停止
class VoiceClickListener implements View.OnClickListener {

	final ChatMsgUtil.ViewHolder holder;
	final ChatAdapter adapter;

    VoiceClickListener(ChatAdapter mAdapter, ChatMsgUtil.ViewHolder mViewHolder) {
        adapter = mAdapter;
        holder = mViewHolder;
    }

	@Override
	public void onClick(View arg0) {
		Message message = (Message) arg0.getTag();
		adapter.currentUnReadIndex = 0;
		adapter.currentNoViewIndex = 0;
		adapter.currentNoReadIndex = 0;
		adapter.clickOrientation(message);
		if (!adapter.processingWhetherDownload(message, holder)) {
			if (!message.equals(adapter.chatMsgUtil.currentVoiceMsg)) {
				adapter.chatMsgUtil.stopAudio();
			}
			adapter.voicePlayAndStop(message, holder);
			adapter.chatMsgUtil.currentVoiceMsg = message;
		}
	}
}
