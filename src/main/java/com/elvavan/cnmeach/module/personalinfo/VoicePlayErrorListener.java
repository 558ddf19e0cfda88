/*
 * On a playback error, resets the voice state to stopped and redraws the controls, printing the
 * stack trace of any exception the update throws.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

class VoicePlayErrorListener implements MediaPlayer.OnErrorListener{
	final FriendInfo friendInfo;
	VoicePlayErrorListener(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		try {
			friendInfo.voicePlayState = friendInfo.voiceStateStopped;
			friendInfo.UpdateVoicePlayUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false tells MediaPlayer the error was not handled, so a registered completion
		// listener is also called.
		return false;
	}
}
