/*
 * Starts the wedding effects, the kiss and the VIP entrance. Each one is an intent built by
 * AnimationHelper, filled with avatar data and started straight away.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.content.Intent;

import com.elvavan.cnmeach.module.animation.NewAnimationActivity.PalazaAnimationType;

/**
 * 婚礼现场的特效: 新人亲吻和贵宾进场; 在婚礼里播放时, 结束后不通知广场.
 */
public class WeddingEffectHelper {

	public static void showKissEffect(String wifeAvatar, boolean inWedding, String husbandAvatar) {
		Intent intent = AnimationHelper.intent(PalazaAnimationType.TYPE_PLAZA_MAGIC_I_LOVE_YOU);
		intent.putExtra("avatar", wifeAvatar);
		// fromPlaza is the inverse of inWedding, so an effect played inside the wedding is flagged
		// as not coming from the plaza.
		intent.putExtra("fromPlaza", !inWedding);
		AnimationHelper.start(intent);
	}

	public static void showVipEntrance(String nick, String avatar, boolean inWedding) {
		Intent intent = AnimationHelper.intent(PalazaAnimationType.TYPE_PLAZA_VIP_COMEING);
		intent.putExtra("nick", nick);
		intent.putExtra("avatar", avatar);
		intent.putExtra("fromPlaza", !inWedding);
		AnimationHelper.start(intent);
	}
}
