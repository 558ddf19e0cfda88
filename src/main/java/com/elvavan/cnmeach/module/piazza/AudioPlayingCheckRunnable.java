/*
 * Decides whether the bottom audio bar is shown. It hides fragment.audioBottomLayout when the
 * tweet matching the static PlazaFragment.audioUrl lies between start (inclusive) and end
 * (exclusive), and shows the bar otherwise.
 */
package com.elvavan.cnmeach.module.piazza;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.view.FamousIconHelper;

import java.util.Vector;

class AudioPlayingCheckRunnable implements Runnable {
    final PlazaFragment fragment;
    final int start;
    final int end;

    AudioPlayingCheckRunnable(PlazaFragment fragment, int start, int end) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {

        // With no adapter or no data list, nothing changes and the bar keeps its current
        // visibility.
        if (fragment.tweetAdapter != null && fragment.tweetAdapter.getDataTweets() != null) {
            final Vector<Tweet> tweetList = new Vector<>();
            // Works on a copy, so the indices stay fixed while looping. Callers must keep end
            // within the list size, or Vector.get throws.
            tweetList.addAll(fragment.tweetAdapter.getDataTweets());
            // the tweet whose audio is playing lies in the visible range
            for (int i = start; i < end; i++) {
                Tweet tweet = tweetList.get(i);
                // An empty audioUrl never matches, so the loop falls through and the bar is shown.
                if (tweet != null && !TextUtils.isEmpty(PlazaFragment.audioUrl) && PlazaFragment.audioUrl.equals(tweet.getAudioUrl())) {
                    FamousIconHelper.hideView(fragment.audioBottomLayout);
                    return;
                }
            }
            FamousIconHelper.showView(fragment.audioBottomLayout);
        }
    }
}
