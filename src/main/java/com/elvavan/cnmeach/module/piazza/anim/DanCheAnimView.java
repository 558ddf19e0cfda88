/*
 * Builds a ride animation panel that shows the poster's avatar, nickname and optional pet picture.
 * When inflation finishes, onFinishInflate adds the layout, caches the child views in fields,
 * hides ll_cool, starts the ride image's background AnimationDrawable and posts a DanCheStarter
 * with this view. setTweet then fills the cached views from a Tweet. Because the fields are set
 * only in onFinishInflate, setTweet needs an instance inflated from XML that has already finished
 * inflating.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;

public class DanCheAnimView extends RelativeLayout {

	YoYo.AnimatorCallback animCallback;
	NetworkedCacheableImageView headImage;
	NetworkedCacheableImageView petImage;

	View coolLayout;

	TextView nameView;
	RelativeLayout contentLayout;

	public DanCheAnimView(Context context) {
		super(context);
	}

	public DanCheAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DanCheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * The pet image is made VISIBLE only when both the user pet id and the pet file id are
	 * non-empty; otherwise its visibility stays as the layout set it. Its URL is the download
	 * prefix for true followed by the bare pet file id.
	 */
	public void setTweet(Tweet tweet) {
		headImage.loadImage(
				App.getBareFileId(tweet.getAvatar()), false, true, 360, "");

		nameView.setText(tweet.getNick());

		if (!TextUtils.isEmpty(tweet.getUser_petid())
				&& !TextUtils.isEmpty(tweet.getPet_fileid())) {
			petImage.setVisibility(View.VISIBLE);
			String petId = App.getBareFileId(tweet.getPet_fileid());
			App.displayImage(App.getPicDownloadUrl(true) + petId, petImage,
					App.normalImageDisplayOptions);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A null root drops the inflated root's layout parameters, so MATCH_PARENT is given here
		// explicitly.
		View shuangrencheView = View.inflate(getContext(), R.layout.anim_danche, null);
		RelativeLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(shuangrencheView, params);

		// These lookups search the layout that addView has just added, so they must come after it.
		ImageView ivShuangrencheBtn = (ImageView) this.findViewById(R.id.iv_danche);
		contentLayout = (RelativeLayout) this.findViewById(R.id.rl_content);

		headImage = (NetworkedCacheableImageView) this.findViewById(R.id.iv_head);
		petImage = (NetworkedCacheableImageView) this.findViewById(R.id.iv_pet);
		coolLayout = this.findViewById(R.id.ll_cool);
		nameView = (TextView) this.findViewById(R.id.name);
		// INVISIBLE rather than GONE keeps ll_cool's space in the layout while it is hidden.
		coolLayout.setVisibility(INVISIBLE);
		AnimationDrawable anim = (AnimationDrawable) ivShuangrencheBtn.getBackground();
		anim.start();

		// Posting lets DanCheStarter run on the UI thread after onFinishInflate has returned and
		// the view tree is complete.
		post(new DanCheStarter(this));
	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
