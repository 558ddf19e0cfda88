/*
 * Drives the voice recording UI for ChatRecordUtil: message 1 shows a given volume level, message
 * 2 polls the recorder's amplitude every 250 ms, and message 3 ends recording, reads the clip
 * length and clears the recording views.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Message;

class RecordTimerHandler extends Handler {
    final ChatRecordUtil chatRecordUtil;
    
    RecordTimerHandler(final ChatRecordUtil chatRecordUtil) {
        this.chatRecordUtil = chatRecordUtil;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.chatRecordUtil.showVolume(message.arg1);
                break;
            }
            case 2: {
                // Polling stops once the recorder is null, because no next message is sent.
                if (this.chatRecordUtil.recorder != null) {
                    // map the recorder amplitude to a level from 1 to 9 and poll again
                    this.chatRecordUtil.showVolume(this.chatRecordUtil.recorder.getMaxAmplitude() * 8 / 32768 + 1);
                    this.chatRecordUtil.timerHandler.sendEmptyMessageDelayed(2, 250L);
                    break;
                }
                break;
            }
            case 3: {
                // The recording state is cleared first, even when no file was written.
                this.chatRecordUtil.setRecording(false);
                if (this.chatRecordUtil.recordFile != null && this.chatRecordUtil.recordFile.exists()) {
                    this.chatRecordUtil.getVideoTime();
                    if (this.chatRecordUtil.recordViewContainer != null && this.chatRecordUtil.recordViewContainer.getChildCount() > 0) {
                        this.chatRecordUtil.recordViewContainer.removeAllViews();
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
