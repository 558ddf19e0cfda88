/*
 * Plays plaza effects at once, with no queue. The two flower effects differ only in the animation
 * type they pass to playFlowers. playFlowers puts the sender's file id in as the avatar and the
 * flower count as text. The user-entry effect goes through AnimationHelper.play instead.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.content.Intent;

import com.elvavan.cnmeach.module.animation.NewAnimationActivity.PalazaAnimationType;

/**
 * 广场上不排队、直接播放的特效: 送花和用户进场.
 */
public class PlazaAnimationUtil {

	/** 99 朵花 */
	public static void playNormalFlowerAnimation(String senderFileId, String receiverFileId, long flowers) {
		playFlowers(PalazaAnimationType.TYPE_PLAZA_SEND_FLOWER_ONE_RESULT, senderFileId, receiverFileId, flowers);
	}

	/** 999 朵以上 */
	public static void playLuxuryFlowerAnimation(String senderFileId, String receiverFileId, long flowers) {
		playFlowers(PalazaAnimationType.TYPE_PLAZA_SEND_FLOWER_TWO_RESULT, senderFileId, receiverFileId, flowers);
	}

	public static void playUserAnimation(String nick, String avatar) {
		AnimationHelper.play(PalazaAnimationType.TYPE_SHOW_RANK_PEOPLE_IN, nick, avatar, null, null);
	}

	/**
	 * Shared by both flower effects; the type passed in is the only thing that tells the normal
	 * effect from the luxury one.
	 */
	static void playFlowers(PalazaAnimationType type, String senderFileId, String receiverFileId, long flowers) {
		Intent intent = AnimationHelper.intent(type);
		intent.putExtra("avatar", senderFileId);
		// The count travels as a string, so 999 becomes "999".
		intent.putExtra("text", "" + flowers);
		AnimationHelper.start(intent);
	}
}
