/*
 * Handler that dispatches on msg.what to recording, music, scene, gift and menu actions, calling
 * back into ChatMain for each. It shares ChatMain's state, including recordingProgress,
 * audioRecorderTask, recordFinished and mHandler. For scene selection it does no work itself but
 * posts new messages to chatMain.mHandler. A fresh Intent is built on every call but used only by
 * the cases that send a broadcast or start an activity.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.module.setting.SystemSetting;

import net.dalrira.Gifts;

/**
 * 处理消息的Handler
 */
class ChatMessageHandler extends Handler {
    final ChatMain chatMain;

    ChatMessageHandler(ChatMain chatMain) {
        super();
        this.chatMain = chatMain;
    }

    @Override
    public void handleMessage(Message msg) {
        Message gdMsg = null;
        Intent intent = new Intent();
        switch (msg.what) {
            case 0: {
                // 录音音量，最大为100
                int volume = msg.arg1 * 100 / 32768;
                if (volume > 100) {
                    volume = 100;
                }
                if (chatMain.recordingProgress != null) {
                    chatMain.recordingProgress.setProgress(volume);
                }
                break;
            }
            // Ends recording: stops the recorder, closes the popup, resumes music and the scene
            // view, then sends audio only if an output file was actually written.
            case 1:
                chatMain.stopAacRecord();

                chatMain.recordPopup.dismiss();

                chatMain.playBgmIfEnabled();

                chatMain.resumeSceneView();

                if (chatMain.audioRecorderTask != null
                        && chatMain.audioRecorderTask.getOutPutFile().exists()) {
                    chatMain.sendAudioMessage(chatMain.audioRecorderTask.getOutPutPath(), chatMain.getVideoTime());
                }

                // recordFinished is set after the send, and message 604 is posted to mHandler
                // using guardTaskType as its delay in milliseconds.
                chatMain.recordFinished = true;
                chatMain.mHandler.sendEmptyMessageDelayed(604, chatMain.guardTaskType);
                break;
            // 2 pauses background music and scene playback; 3 resumes both.
            case 2:
                chatMain.stopMusic();

                chatMain.stopCurrentScenePlay();
                break;
            case 3:
                chatMain.playBgmIfEnabled();

                chatMain.resumeSceneView();
                break;
            case 10243:
                chatMain.moreFun.showFlowPackages();
                intent.setAction(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                chatMain.sendBroadcast(intent);
                break;
            case 10244:
                chatMain.moreFun.showSkillSearch();
                break;
            case 10245:
                intent.setClass(chatMain, SystemSetting.class);
                chatMain.startMyActivity(intent);
                break;
            // 礼物
            case 10246: {
                Gifts gift = (Gifts) msg.obj;
                int getcount = msg.arg1;
                // arg1 of 1 calls showGiftAnimation; any other count calls playGiftAnimation.
                if (getcount == 1) {
                    chatMain.showGiftAnimation(gift);
                } else {
                    chatMain.playGiftAnimation(gift);
                }
                break;
            }
            // 选择场景
            case 11000: {
                // Message 43 is queued before 701, so mHandler handles it first.
                gdMsg = chatMain.mHandler.obtainMessage();
                gdMsg.what = 43;
                chatMain.mHandler.sendMessage(gdMsg);
                Message msg1 = chatMain.mHandler.obtainMessage();
                msg1.what = 701;
                // The incoming bundle is extended in place and forwarded with 701. "sex" is the
                // own vcard's sex when isFromMe is set. Otherwise it is the chat user's sex when
                // there is a user with a non-blank jid, and the own sex if not. isnowuse defaults
                // to false.
                Bundle bundle = msg.getData();
                boolean isFromMe = bundle.getBoolean("isFromMe");
                boolean isnowuse = bundle.getBoolean("isnowuse", false);
                if (isFromMe) {
                    bundle.putString("sex", App.myVcard.getSex());

                } else {
                    if (chatMain.user != null && !TextDateUtils.isBlank(chatMain.user.getJid())) {
                        bundle.putString("sex", chatMain.user.getSex());
                    } else {
                        bundle.putString("sex", App.myVcard.getSex());
                    }
                }
                bundle.putBoolean("isnowuse", isnowuse);
                msg1.setData(bundle);
                chatMain.mHandler.sendMessage(msg1);
            }
            break;
            default:
                break;
        }
    }
}
