/*
 * Toggles playback of a favorited voice message when its play icon is clicked, working on the
 * adapter's shared playback state. The clicked item comes from the view's tag. preVoiceMsg holds
 * the last item acted on, and comparing the two picks pause, resume, stop, restart or a track
 * switch. When the outcome is state 2, the handler resets the displayed time, redraws the list and
 * starts a new player for the item's file.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class AudioClickListener implements View.OnClickListener{


    final FavChatActivityAdapter adapter;

    AudioClickListener(FavChatActivityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The adapter tags each audio icon with its row's item. Items whose id is empty are
        // ignored.
        FavChatResponse.FavChatPage.FavChatItem item = (FavChatResponse.FavChatPage.FavChatItem) v
                .getTag();
        if (!TextUtils.isEmpty(item.getId())) {
            if (adapter.preVoiceMsg != null) {
                if (item.getId().equals(adapter.preVoiceMsg.getId())) {
                    switch (adapter.preVoiceMsg.getPlayState()) {
                        // Same item in state 0: it is set to 2, so the code below builds a new
                        // player and plays from the start.
                        case 0:
                            item.setPlayState(2);
                            break;
                        // State 1 stops playback and resets the item to 0. The state is no longer
                        // 2, so no new play request follows.
                        case 1:
                            if (adapter.voiceChatPlay != null) {
                                adapter.voiceChatPlay.stop();
                            }
                            item.setPlayState(0);
                            break;
                        // Pause and resume return early, which reuses the existing player and
                        // skips building a new one.
                        case 2:
                            if (adapter.voiceChatPlay != null) {
                                adapter.voiceChatPlay.pause();
                            }
                            item.setPlayState(3);
                            adapter.preVoiceMsg = item;
                            adapter.notifyDataSetChanged();
                            return;
                        case 3:
                            if (adapter.voiceChatPlay != null) {
                                adapter.voiceChatPlay.resume();
                            }
                            item.setPlayState(2);
                            adapter.preVoiceMsg = item;
                            adapter.notifyDataSetChanged();
                            return;
                    }
                } else {
                    // A different item was tapped: the old one is stopped and reset to 0, and the
                    // new one becomes 2.
                    if (adapter.voiceChatPlay != null) {
                        adapter.voiceChatPlay.stop();
                    }
                    adapter.preVoiceMsg.setPlayState(0);
                    item.setPlayState(2);
                }
            } else {
                item.setPlaying(!item.isPlaying());
                item.setPlayState(2);
            }

            adapter.isPlayRequest = false;

            // Example: a duration of "75" gives timer_format the arguments 1 and 15. The duration
            // must parse as an int, or parseInt throws.
            if (item.getPlayState() == 2) {
                adapter.audioTime = 0;
                String timeStr = String
                        .format(adapter.context.getResources().getString(
                                R.string.timer_format), Integer.parseInt(item
                                .getDuration()) / 60, Integer.parseInt(item
                                .getDuration()) % 60);
                adapter.timeStr = timeStr;
                adapter.isPlayRequest = true;
            }

            adapter.notifyDataSetChanged();

            adapter.preVoiceMsg = item;

            // initVoiceChat leaves the old player untouched when the file id is empty, so Play
            // runs only for a non-empty id.
            if (adapter.isPlayRequest) {
                adapter.initVoiceChat(item.getFileId());
                if (!TextUtils.isEmpty(item.getFileId()) && adapter.voiceChatPlay != null) {
                    adapter.voiceChatPlay.setAudioPlayCallback(adapter);
                    adapter.voiceChatPlay.Play();
                }
                if (!App.isRingModeEnable) {
                    ToastUtil.getInstance().showCenterToast(
                            adapter.context
                                    .getString(R.string.TxtSlientModeNotice));
                }
            }
        }
    }
}
