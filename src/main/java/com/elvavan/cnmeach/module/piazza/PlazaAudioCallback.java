/*
 * Forwards audio player events to the plaza screen. Each event goes first to the current tweet
 * item kept in PlazaFragment's static state, when one is set, and then to the fragment itself.
 * Stop also hides the bottom layout and clears that shared item and url. Progress reports the play
 * once per item and updates the organization tip. Error and download error put both the item and
 * the fragment into the stopped state.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.view.FamousIconHelper;

class PlazaAudioCallback implements PlazaFragmentAudioCallbackManager.AudioCallback {

    final PlazaFragment plazaFragment;

    PlazaAudioCallback(PlazaFragment plazaFragment) {
        this.plazaFragment = plazaFragment;
    }

    @Override
    public void onMusicStop() {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doStop();
        }
        plazaFragment.doStop(null);

        FamousIconHelper.hide(plazaFragment.audioBottomLayout);
        plazaFragment.initAudioButtom();

        // Cleared after the UI calls, so later callbacks skip item updates until a new current
        // item is set.
        PlazaFragment.curTweetItem = null;
        PlazaFragment.audioUrl = null;

    }

    @Override
    public void onMusicProgressChanged(int time) {
        if (PlazaFragment.curTweetItem != null) {
            // Report the play once, while at least 15 units remain in the track
            if (!PlazaFragment.curTweetItem.isUploadEvaluate) {
                // For example, with a duration of 60 and time 40 the gap is 20, so the broadcast
                // is sent and the flag set. At time 50 the gap is 10 and nothing is sent.
                if ((PlazaFragment.audioPlayTask.getDuration() - time) >= 15) {
                    System.out.println("上传音频时间");
                    PlazaFragment.curTweetItem.isUploadEvaluate = true;
                    Intent intent = new Intent(
                            Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
                    intent.putExtra("msgid", "" + PlazaFragment.curTweetItem.mTweet.getId());
                    intent.putExtra("orgid", PlazaFragment.curTweetItem.mTweet.getOrgId());
                    intent.putExtra("receiver", PlazaFragment.curTweetItem.mTweet.getUsername());
                    plazaFragment.getActivity().sendBroadcast(intent);
                }
            }
            
            // Runs on every progress tick while an item is current, whether or not the play was
            // already reported.
            plazaFragment.showOrgMessageTip(time);
        }
    }

    @Override
    public void onMusicPlay() {
        plazaFragment.showRefreshHint(false);

        if(PlazaFragment.curTweetItem !=null) {
            PlazaFragment.curTweetItem.doStartPlay();
        }
    }

    @Override
    public void onMusicPause() {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doPause();
        }
        plazaFragment.doPause();
    }

    @Override
    public void onMusicError() {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doStop();
        }
        plazaFragment.doStop(null);
    }

    /**
     * The duration passed here is not used; the remaining-time check reads it from audioPlayTask
     * instead.
     */
    @Override
    public void onMusicDuration(int time) {

    }

    @Override
    public void onMusicLoading() {
        plazaFragment.startAudioLoading();
    }

    @Override
    public void onMusicDownload(String path) {
        // The path argument is ignored; only the item's state changes.
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doDownload();
        }
    }

    @Override
    public void onMusicDownloadError(ALHttpDownloadTask.ALHttpDownloadErrorCode error) {
        if (PlazaFragment.curTweetItem != null) {
            PlazaFragment.curTweetItem.doStop();
        }
        plazaFragment.doStop(null);
    }
}
