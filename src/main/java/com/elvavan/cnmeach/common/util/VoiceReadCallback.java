/*
 * Runs when a voice message has been played: it refreshes that row, sends message 3 to
 * ChatMsgUtil's handler and, if the played message was a received one, moves on to the next unread
 * received voice message, either marking it as downloading or playing it. A NullPointerException
 * anywhere ends the callback after printing its trace.
 */
package com.elvavan.cnmeach.common.util;

import net.dalrira.Message;

class VoiceReadCallback implements ResultCallback {
    final ChatMsgUtil chatMsgUtil;
    
    VoiceReadCallback(final ChatMsgUtil chatMsgUtil) {
        this.chatMsgUtil = chatMsgUtil;
    }
    
    @Override
    public void onResult(final Object o) {
        // The loop body runs once; break and return are its only exits.
        while (true) {
            try {
                this.chatMsgUtil.chatAdapte.updateSingleRow(this.chatMsgUtil.mListView, this.chatMsgUtil.currentVoiceMsg);
                this.chatMsgUtil.handler.sendEmptyMessage(3);
                if (this.chatMsgUtil.clickIsLeftVoice) {
                    // continue with the next unread received voice message
                    for (int n = this.chatMsgUtil.totalMsgList.indexOf(this.chatMsgUtil.currentVoiceMsg); n < this.chatMsgUtil.totalMsgList.size(); ++n) {
                        // The scan begins at the current message's own index, so that message is
                        // tested first.
                        final Message message = this.chatMsgUtil.totalMsgList.get(n);
                        if (!this.chatMsgUtil.chatAdapte.isRightMessage(message) && !message.voiceIsRead) {
                            if (this.chatMsgUtil.needsVoiceDownload(message)) {
                                message.isDownLoading = true;
                                this.chatMsgUtil.chatAdapte.updateSingleRow(this.chatMsgUtil.mListView, message);
                            }
                            else {
                                // Audio is stopped only when switching to a different message.
                                if (!message.equals(this.chatMsgUtil.currentVoiceMsg)) {
                                    this.chatMsgUtil.stopAudio();
                                }
                                this.chatMsgUtil.playVoice(message);
                                this.chatMsgUtil.currentVoiceMsg = message;
                                this.chatMsgUtil.chatAdapte.updateSingleRow(this.chatMsgUtil.mListView, message);
                            }
                            break;
                        }
                    }
                }
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
                return;
            }
            break;
        }
    }
}
