/*
 * Shows the third guide page, with five skill icons animated by YoYo.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.ScaleFadeInFromOffset;
import com.elvavan.cnmeach.common.view.TextAnimHelper;
import com.daimajia.androidanimations.library.YoYo;

/**
 * onCreateView must run first, because it inflates the root view and looks up the icons that
 * prepareAnimations targets. prepareAnimations then starts one animation per icon and keeps the
 * handles. startAnimations needs those handles, so calling it before prepareAnimations throws a
 * NullPointerException.
 */
public class GuideFragment3 extends AccountAnimFragment {
	private View rootView;
	private YoYo.YoYoString animator1;
	private YoYo.YoYoString animator2;
	private YoYo.YoYoString animator3;
	private YoYo.YoYoString animator4;
	private YoYo.YoYoString animator5;

	private ImageView skillIcon1;
	private ImageView skillIcon2;
	private ImageView skillIcon3;
	private ImageView skillIcon4;
	private ImageView skillIcon5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_guide_3, container, false);
		skillIcon1 = (ImageView) findView(R.id.iv_skill_1);
		skillIcon2 = (ImageView) findView(R.id.iv_skill_2);
		skillIcon3 = (ImageView) findView(R.id.iv_skill_3);
		skillIcon4 = (ImageView) findView(R.id.iv_skill_4);
		skillIcon5 = (ImageView) findView(R.id.iv_skill_5);
		return rootView;
	}

	/**
	 * Looks up views only inside this fragment's inflated root, so it works only after
	 * onCreateView has set rootView.
	 */
	public View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	void prepareAnimations() {
		TextAnimHelper.getInstance().play(getView(), R.id.text_anim);
		// Icons 1 and 3 start 300 ms later than the others. Every animation runs for 600 ms.
		animator1 = YoYo.with(new ScaleFadeInFromOffset(-100, 500)).duration(600L).delay(300L).playOn(skillIcon1);
		animator2 = YoYo.with(new ScaleFadeInFromOffset(0, 500)).duration(600L).playOn(skillIcon2);
		animator3 = YoYo.with(new ScaleFadeInFromOffset(50, 500)).duration(600L).delay(300L).playOn(skillIcon3);
		animator4 = YoYo.with(new ScaleFadeInFromOffset(-20, 500)).duration(600L).playOn(skillIcon4);
		animator5 = YoYo.with(new ScaleFadeInFromOffset(-10, 300)).duration(600L).playOn(skillIcon5);
	}

	@Override
	void startAnimations() {
		// Each stop passes true, so every icon is stopped and reset, not started.
		animator1.stop(true);
		animator2.stop(true);
		animator3.stop(true);
		animator4.stop(true);
		animator5.stop(true);
	}

}
