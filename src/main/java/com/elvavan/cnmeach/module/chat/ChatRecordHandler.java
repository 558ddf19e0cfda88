/*
 * Turns recording messages posted to it into calls on ChatMain's record UI methods; as a Handler
 * it runs them on the thread whose Looper it was created with.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Recording events on the UI thread, by ChatMain's msgRecord* codes: 1 start shows the record
 * window, 6 volume (arg1) moves the volume bars, 2 to 5 and 7 stop the recording, 8 is a
 * recording error, and 21 sends the voice file in obj with the length in arg1.
 */
class ChatRecordHandler extends Handler {
    final ChatMain chatMain;

    ChatRecordHandler(ChatMain chatmain) {
        chatMain = chatmain;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed here, for example 9, are ignored.
        switch (msg.what) {
            case 1:
                chatMain.showRecordPopWindow();
                break;
            case 6:
                chatMain.updateVolumeBars(msg.arg1);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                chatMain.stopAacRecord();
                break;
            case 8:
                chatMain.handleUiErrorEventForRecordAudio();
                break;
            case 21:
                // obj must be a String path or the cast throws; the int length in arg1 is passed
                // on as text.
                chatMain.sendAudioMessage((String) msg.obj, String.valueOf(msg.arg1));
                break;
        }
    }
}
