/*
 * Permission callback for the voice button. Once the microphone group is granted it posts the held
 * message as code 43 with arg1 402, closing the bottom panels, and switches ChatMain to input mode
 * 101. A denial triggers the same permission request again.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;

import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.yanzhenjie.permission.Permission;

class MicrophonePermissionCallback implements PermissionUtil.PermissionCallback {
    final ChatInputClickListener parent;
    /**
     * Message obtained by ChatInputClickListener and not yet sent; it is posted at most once per
     * grant.
     */
    final Message message;

    MicrophonePermissionCallback(ChatInputClickListener parent, Message message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onGranted(int requestCode) {
        // Other request codes are ignored, so this callback reacts only to the microphone group
        // result.
        if (requestCode == MyConstants.PERMISSION_GROUP_MICROPHONE_RESULT_CODE) {
            if (!parent.chatMain.isRecordPopupShowing()) {
                UmengUtils.onEvent(parent.chatMain, "SPEAK", null, null);
                // The message is sent before setInputMode(101), so the handler code is queued when
                // the input mode changes.
                message.what = 43;
                message.arg1 = 402;
                parent.chatMain.mHandler.sendMessage(message);
                parent.chatMain.setInputMode(101);
            }
        }
    }

    @Override
    public void onDenied(int requestCode) {
        // Requests the same group with the same hint and request code as the voice button.
        PermissionUtil.requestPermissions(parent.chatMain, MyConstants.PERMISSION_HINT_MICROPHONE, MyConstants.PERMISSION_GROUP_MICROPHONE_RESULT_CODE, Permission.Group.MICROPHONE);
    }
}
