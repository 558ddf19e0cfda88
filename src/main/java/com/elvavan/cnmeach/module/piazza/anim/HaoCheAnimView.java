/*
 * Builds a car animation panel with the poster's avatar, nickname, an optional pet picture and an
 * optional plate number. onFinishInflate adds the layout, caches the children, hides ll_cool,
 * starts the car image's background AnimationDrawable and posts a HaoCheStarter that carries this
 * view and the iv_haoche_line image. setTweet fills the cached views afterwards. It relies on
 * fields set only during XML inflation, so it must not be called on an instance that was never
 * inflated.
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

public class HaoCheAnimView extends RelativeLayout {

	YoYo.AnimatorCallback animCallback;
	NetworkedCacheableImageView headImage;
	NetworkedCacheableImageView petImage;

	View coolLayout;

	TextView nameView;
	TextView carNumView;
	RelativeLayout contentLayout;

	public HaoCheAnimView(Context context) {
		super(context);
	}

	public HaoCheAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HaoCheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The pet image is shown only when both the pet id and the pet file id are non-empty; if
	 * either is empty, its visibility is left as it was.
	 */
	public void setTweet(Tweet tweet) {
		headImage.loadImage(
				App.getBareFileId(tweet.getAvatar()), false, true, 360, "" );

		nameView.setText(tweet.getNick());

		if (!TextUtils.isEmpty(tweet.getUser_petid())
				&& !TextUtils.isEmpty(tweet.getPet_fileid())) {
			petImage.setVisibility(View.VISIBLE);
			String petId = App.getBareFileId(tweet.getPet_fileid());
			App.displayImage(App.getPicDownloadUrl(true) + petId, petImage,
					App.normalImageDisplayOptions);
		}
		

		// The plate is shown only when both the number and its type are non-empty. Type "1" and
		// type "2" each pick a plate background, and any other type, for example "3", shows the
		// text on whatever background the layout gave it.
		if (!TextUtils.isEmpty(tweet.getCarnum())
				&& !TextUtils.isEmpty(tweet.getCarnum_type())) {
			carNumView.setVisibility(View.VISIBLE);
			carNumView.setText(tweet.getCarnum());
			if (tweet.getCarnum_type().equals("1")) {//1：蓝牌
				carNumView.setBackgroundResource(R.drawable.cheku_chepai_lan_xiao);
			} else if (tweet.getCarnum_type().equals("2")) {//2：黑牌
				carNumView.setBackgroundResource(R.drawable.cheku_chepai_hei_xiao);
			}
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// A null inflate root discards the root's XML layout parameters, so this view sets
		// MATCH_PARENT for the child.
		View shuangrencheView = View.inflate(getContext(), R.layout.anim_haoche, null);
		RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(shuangrencheView, params);

		ImageView ivShuangrencheBtn = (ImageView) this.findViewById(R.id.iv_haoche);
		// addFlow is not kept in a field; it reaches HaoCheStarter only through that starter's
		// constructor below.
		ImageView addFlow = (ImageView) this.findViewById(R.id.iv_haoche_line);
		contentLayout = (RelativeLayout) this.findViewById(R.id.rl_content);

		headImage = (NetworkedCacheableImageView) this.findViewById(R.id.iv_head);
		petImage = (NetworkedCacheableImageView) this.findViewById(R.id.iv_pet);
		coolLayout = this.findViewById(R.id.ll_cool);
		nameView = (TextView) this.findViewById(R.id.name);
		carNumView = (TextView) this.findViewById(R.id.tv_car_num);
		// ll_cool begins INVISIBLE, which keeps its space in the layout while it is hidden.
		coolLayout.setVisibility(INVISIBLE);
		AnimationDrawable anim = (AnimationDrawable) ivShuangrencheBtn.getBackground();
		anim.start();
		// The starter runs on the UI thread after this method returns, by which time the car
		// animation has already started.
		post(new HaoCheStarter(this, addFlow));
	}

	public void setAnimCallback(YoYo.AnimatorCallback animCallback) {
		this.animCallback = animCallback;
	}

}
