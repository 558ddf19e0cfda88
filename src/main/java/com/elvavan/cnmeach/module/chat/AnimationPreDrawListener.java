/*
 * Keeps a recycled chat row's voice animation in step with the audio player that is shared through
 * the adapter's chatMsgUtil, and makes that check once per listener.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.elvavan.cnmeach.common.util.ChatMsgUtil;

import net.dalrira.Message;

// 首次绘制前，根据当前播放的语音启动或停止动画
class AnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	int drawCount;

	final ChatAdapter adapter;
	final Message message;
	final AnimationDrawable anim;
	final ChatMsgUtil.ViewHolder holder;

    AnimationPreDrawListener(ChatAdapter chatAdapter, Message mMessage, AnimationDrawable mAnimationDrawable, ChatMsgUtil.ViewHolder viewHolder) {
        adapter = chatAdapter;
        message = mMessage;
        anim = mAnimationDrawable;
        holder = viewHolder;
        drawCount = 0;
    }

	@Override
	public boolean onPreDraw() {
		// drawCount starts at 0 and goes up on the first call, so only that call acts; every call
		// returns true, so drawing is never cancelled.
		if (drawCount <= 0) {
			drawCount++;
			 if (adapter.chatMsgUtil.video.isPlayAudio() && adapter.chatMsgUtil.video.getViewId().equals(message.getMsgId())) {
			 	Log.i("chatdebug", "msgId:" + message.getMsgId() + ";viewId:" + adapter.chatMsgUtil.video.getViewId());
			 	anim.start();
			 	// Storing the message lets VoiceClickListener tell whether a tap hits the bubble
			 	// that is already playing.
			 	adapter.chatMsgUtil.currentVoiceMsg = message;
			 } else if (anim.isRunning()) {
			 	adapter.stopAnim(holder, anim);
			 }
		}
		return true;
	}
}
