/*
 * Drives hold-to-talk voice recording from the record button's touch events. Press stops all
 * playback and starts an AAC recording if external storage is mounted. Moving above the button
 * marks the recording for discard, and release or cancel stops it and sends it only if it lasted
 * long enough. isActivityPaused is the shared keep flag: it is set on press and on moving back
 * inside, cleared on moving above, and must still be true for a send.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.io.File;

class ChatMainRecordTouchListener
    implements android.view.View.OnTouchListener {
    final ChatMain chatMain;

    ChatMainRecordTouchListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
    	// Action 0 is MotionEvent.ACTION_DOWN.
    	if (motionevent.getAction() == 0) {
            chatMain.isActivityPaused = true;
            // The press time, compared with the release time later to get the recording length.
            chatMain.lastSendTime = System.currentTimeMillis();
            chatMain.showRecordPopWindow();
            // All other audio is stopped so it does not play over the microphone.
            chatMain.stopMusic();
            chatMain.stopCurrentScenePlay();
            if (chatMain.chatMsgHelper != null) {
                chatMain.chatMsgHelper.stopPlay();
            }
            com.elvavan.cnmeach.module.piazza.PlazaFragment.stopPlazaAudioPlay();
            // "mounted" is the value of Environment.MEDIA_MOUNTED; without it no recording starts
            // and the music and scene are restored.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                try {
                    ToastHelper.getInstance().showToast(chatMain.getString(R.string.string_no_sd_memory_card));
                    chatMain.playBgmIfEnabled();
                    chatMain.resumeSceneView();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    // The audio directory is created if missing before the recorder writes to it.
                    chatMain.audioDir = new File(App.AUDIO_PATH);
                    if (!chatMain.audioDir.exists()) {
                        chatMain.audioDir.mkdirs();
                    }
                    App.startMusicControlService();
                    chatMain.startAacRecord(App.AUDIO_PATH); 
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } else {
        	// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; both stop the recording the same
        	// way.
        	if (motionevent.getAction() == 1 || motionevent.getAction() == 3) {
	        	// If the popup was already dismissed, the keep flag is cleared so nothing is sent.
	        	if (!chatMain.recordPopup.isShowing()) {
	                chatMain.isActivityPaused = false;
	            }
	            // Pending handler messages from the recording are removed so no updates run after
	            // the recording stops.
	            chatMain.mHandler.removeMessages(2);
	            chatMain.amplitudeHandler.removeMessages(0);
	            App.stopMusicControlService();
	            chatMain.stopAacRecord();
	            if (!chatMain.isCancelled) {
	                chatMain.playBgmIfEnabled();
	                chatMain.resumeSceneView();
	                chatMain.lastRecordTime = System.currentTimeMillis();
	                // Length in whole seconds must exceed 1; for example, press at 10000 ms and
	                // release at 11900 ms gives 1, so no send, while release at 12100 ms gives 2
	                // and is sent.
	                if ((chatMain.lastRecordTime - chatMain.lastSendTime) / 1000L > 1L) {
	                    // A send needs an existing output file and a keep flag that is still set.
	                    if (chatMain.audioRecorderTask != null && chatMain.audioRecorderTask.getOutPutFile() != null && chatMain.audioRecorderTask.getOutPutFile().exists() && chatMain.isActivityPaused) {
	                        chatMain.sendAudioMessage(chatMain.audioRecorderTask.getOutPutPath(), chatMain.getVideoTime()); 
	                    }
	                } else {
	                    // Too-short branch: only the third record layout is shown instead of
	                    // sending.
	                    chatMain.recordLayout1.setVisibility(View.GONE);
	                    chatMain.recordLayout2.setVisibility(View.GONE);
	                    chatMain.recordLayout3.setVisibility(View.VISIBLE);
	                }
	            }
	            // The popup closes after 500 ms, so the last layout stays visible briefly.
	            chatMain.recordLayout3.postDelayed(new RecordPopDismissRunnable(this), 500L);
        	}else if (motionevent.getAction() == 2) {
	            // Finger moved above the button: recording will be discarded on release
	            if (Float.valueOf(motionevent.getY()).floatValue() < 0.0F) {
	                chatMain.isActivityPaused = false;
	                chatMain.recordLayout1.setVisibility(View.GONE);
	                chatMain.recordLayout2.setVisibility(View.VISIBLE);
	                chatMain.recordLayout3.setVisibility(View.GONE);
	            } else {
	                // Back inside the button: the keep flag and the normal recording layout are
	                // restored.
	                chatMain.isActivityPaused = true;
	                chatMain.recordLayout1.setVisibility(View.VISIBLE);
	                chatMain.recordLayout2.setVisibility(View.GONE);
	                chatMain.recordLayout3.setVisibility(View.GONE);
	            }
            }
        }
        // Not consuming the down event means later move and up events arrive only if the view's
        // own handling consumes it.
        return false;
    }
}
