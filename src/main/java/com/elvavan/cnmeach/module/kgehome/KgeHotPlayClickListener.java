/*
 * Play-button handler for KgeHotFragment rows that steps a per-item audio state and drives the
 * fragment's shared audioTask. The clicked item comes from the view tag. fragment.currentHot holds
 * the item last acted on: tapping it again steps its state, while tapping another row first stops
 * the old one and resets it. Only a resulting state of 2 starts new playback, through playVoice
 * and audioTask.Play.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class KgeHotPlayClickListener implements View.OnClickListener {
    final KgeHotFragment fragment;

    KgeHotPlayClickListener(final KgeHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KgeHot hot = (KgeHot) view.getTag();

        // Items without a msgid are ignored, because msgid is how two taps are matched to the same
        // item.
        if (TextUtils.isEmpty(hot.msgid)) {
            return;
        }

        if (fragment.currentHot != null) {
            if (hot.msgid.equals(fragment.currentHot.msgid)) {
                switch (fragment.currentHot.getAudioState()) {
                    // From state 0 the item moves to 2 and falls through to the playback start
                    // below.
                    case 0:
                        hot.setAudioState(2);
                        break;
                    // From state 1 the audio stops and the item moves to 0, so the tail below
                    // starts nothing.
                    case 1:
                        if (fragment.audioTask != null) {
                            fragment.audioTask.stop();
                        }
                        hot.setAudioState(0);
                        break;
                    // Pause and resume return early. They only switch between 2 and 3 and redraw,
                    // without restarting the voice file.
                    case 2:
                        if (fragment.audioTask != null) {
                            fragment.audioTask.pause();
                        }
                        hot.setAudioState(3);
                        fragment.currentHot = hot;
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    case 3:
                        if (fragment.audioTask != null) {
                            fragment.audioTask.resume();
                        }
                        hot.setAudioState(2);
                        fragment.currentHot = hot;
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    default:
                        break;
                }
            } else {
                if (fragment.audioTask != null) {
                    fragment.audioTask.stop();
                }
                // The previous item is reset to 0, so only the newly tapped row carries state 2.
                fragment.currentHot.setAudioState(0);
                hot.setAudioState(2);
            }
        } else {
            // With no previous item, the playing flag is toggled and the item goes straight to 2.
            hot.setPlaying(!hot.isPlaying());
            hot.setAudioState(2);
        }
        fragment.loading = false;
        if (hot.getAudioState() == 2) {
            // currentTimeText is cleared before each new playback.
            fragment.currentTimeText = "";
            fragment.loading = true;
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.currentHot = hot;
        if (fragment.loading) {
            fragment.playVoice(hot.voicefile);
            // The fragment is registered as the callback before Play() runs.
            fragment.audioTask.setAudioPlayCallback(fragment);
            fragment.audioTask.Play();
            // When App.isRingModeEnable is false, a centered toast shows the silent-mode notice
            // string.
            if (!App.isRingModeEnable) {
                ToastUtil.getInstance().showCenterToast(fragment.getString(R.string.TxtSlientModeNotice));
            }
        }
    }
}
