/*
 * Restarts an audio animation on a plaza list item, showing either the loading animation or the
 * play-music icon animation depending on whether the item is marked as playing.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

class PlayAudioAnimationTask implements Runnable {
	final PlazaSweetListItem item;
	PlayAudioAnimationTask(PlazaSweetListItem item) {
		this.item = item;
	}
	@Override
	public void run() {
		// Acts only when PlazaFragment has no current tweet or item, or the current tweet's audio
		// URL equals this item's. A task for another item therefore changes nothing. A null audio
		// URL on the current tweet throws.
		if (PlazaFragment.curTweetItem == null
				|| PlazaFragment.curTweet == null
				|| PlazaFragment.curTweet.getAudioUrl().equals(
						item.mTweet.getAudioUrl())) {
			item.loadingAnimation.stop();
			// A playing item gets the loading animation and its voice button is hidden.
			if (item.isPlayingItem) {
				item.loading
						.setBackgroundResource(R.anim.plaza_audio_loading);
				item.loading.setVisibility(View.VISIBLE);
				item.loadingAnimation = (AnimationDrawable) item.loading
						.getBackground();
				item.loadingAnimation.start();
				item.voice_intro_buttom.setVisibility(View.GONE);
			} else {

				item.setButtonAppMusicIcon(R.drawable.play_music_anim);

				((AnimationDrawable) item.voice_intro_buttom
						.getBackground()).start();
			}
		}

	}
}
