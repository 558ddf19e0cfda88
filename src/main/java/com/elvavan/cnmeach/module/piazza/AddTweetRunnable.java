/*
 * Appends one incoming tweet to the fragment's adapter data, creating the list if the adapter has
 * none. It then switches to the data layout and scrolls to the end, unless the shared
 * PlazaFragment.isScrolling flag is set.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.Vector;
import android.view.View;

/**
 * 把新到的一条留言加进列表；用户没有在翻看时滚到底部。
 */
class AddTweetRunnable implements Runnable {
    final PlazaFragment fragment;
    final Tweet tweet;

    AddTweetRunnable(PlazaFragment fragment, Tweet tweet) {
        this.fragment = fragment;
        this.tweet = tweet;
    }

    @Override
    public void run() {
        if (fragment.tweetAdapter == null || tweet == null) {
            return;
        }
        Vector<Tweet> tweets = fragment.tweetAdapter.getDataTweets();
        if (tweets == null) {
            tweets = new Vector<Tweet>();
            fragment.tweetAdapter.setDataSet(tweets);
        }
        // Skips a tweet the adapter already holds, but the layout switch and refresh below still
        // run.
        if (fragment.tweetAdapter.indexOf(tweet) < 0) {
            tweets.add(tweet);
        }
        fragment.showDataLayout.setVisibility(View.VISIBLE);
        fragment.otherLayout.setVisibility(View.GONE);
        fragment.tweetAdapter.notifyDataSetChanged();
        if (!PlazaFragment.isScrolling) {
            fragment.tweetListView.setSelection(fragment.tweetAdapter.getCount());
        }
    }
}
