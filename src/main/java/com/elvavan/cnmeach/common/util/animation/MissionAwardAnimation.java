/*
 * Starts the award-success effect after a mission reward is claimed. It builds an intent through
 * AnimationHelper, marks it as not from the plaza and adds the gold amount and a line of
 * experience and glamour text. It then hands the intent to AnimationHelper.start.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity.PalazaAnimationType;

import net.dalrira.GetMissionAwardResult;

/**
 * 领取任务奖励后的奖励特效.
 */
public class MissionAwardAnimation {

	public static void show(GetMissionAwardResult result) {
		Intent intent = AnimationHelper.intent(PalazaAnimationType.TYPE_AWARD_SUCCESS);
		intent.putExtra("fromPlaza", false);
		try {
			// Gold that is not a whole number leaves the gold extra out instead of failing.
			intent.putExtra("gold", Integer.parseInt(result.getGold()));
		} catch (NumberFormatException e) {
		}
		StringBuilder desc = new StringBuilder();
		if (!TextUtils.isEmpty(result.getExp()))
			desc.append(App.ctx.getString(R.string.string_reward_exp, result.getExp())).append(' ');
		if (!TextUtils.isEmpty(result.getGlamour()))
			desc.append(App.ctx.getString(R.string.string_reward_glamour, result.getGlamour()));
		// trim removes the trailing space left when exp is set but glamour is empty. With both
		// empty, desc is an empty string.
		intent.putExtra("desc", desc.toString().trim());
		AnimationHelper.start(intent);
	}
}
