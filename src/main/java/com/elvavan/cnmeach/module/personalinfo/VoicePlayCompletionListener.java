/*
 * When voice playback finishes, sets FriendInfo's voice state to stopped and redraws the play
 * controls.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener{
	final FriendInfo friendInfo;

	VoicePlayCompletionListener(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		friendInfo.voicePlayState = friendInfo.voiceStateStopped;
		friendInfo.UpdateVoicePlayUI();
	}
}
