/*
 * Launches the plaza effect screen. Every public method builds an Intent for NewAnimationActivity
 * with a PalazaAnimationType under "type" plus effect-specific extras, then starts it from
 * App.ctx. The shared builders are intent, play, playText and playTweet. play sends nick, avatar
 * and the pet id and pet file id; playText sends one "text" extra; playTweet copies fields from a
 * Tweet. onAnimationEnd posts a PlazaAnimationEndRunnable to the main-looper handler in
 * AnimationUtils.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity.PalazaAnimationType;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.dalrira.GoldEgg;

/**
 * 广场的各种特效: 每种特效打开一个 NewAnimationActivity, 特效页关闭后由 onAnimationEnd 通知广场播下一个.
 */
public class AnimationHelper {

	/** 特效页关闭: 停掉飘落特效并发出广场动画结束的事件 */
	public static void onAnimationEnd() {
		// Posting runs the end handling on the main thread whichever thread calls this.
		AnimationUtils.uiHandler.post(new PlazaAnimationEndRunnable());
	}

	static Intent intent(PalazaAnimationType type) {
		// Starting an activity from the application context instead of an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		Intent intent = new Intent(App.ctx, NewAnimationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Enums are Serializable, so the type travels as a Serializable extra under "type".
		intent.putExtra("type", type);
		return intent;
	}

	/**
	 * Every path ends here, launching through App.ctx.
	 */
	static void start(Intent intent) {
		App.ctx.startActivity(intent);
	}

	/**
	 * Callers pass null for fields an effect does not use; putExtra still stores the key with a
	 * null value.
	 */
	static void play(PalazaAnimationType type, String nick, String avatar, String petId, String petFileId) {
		Intent intent = intent(type);
		intent.putExtra("nick", nick);
		intent.putExtra("avatar", avatar);
		intent.putExtra("user_petid", petId);
		intent.putExtra("pet_fileid", petFileId);
		start(intent);
	}

	/**
	 * Text-only effects: the caption goes under "text" and no user fields are set.
	 */
	static void playText(PalazaAnimationType type, String text) {
		Intent intent = intent(type);
		intent.putExtra("text", text);
		start(intent);
	}

	// ---------- 金蛋和红包 ----------

	/** 金蛋和红包出现前的提示 */
	public static void playEggAnimation() {
		// Same type as playGoldEgg, but without a "goldEgg" extra.
		start(intent(PalazaAnimationType.TYPE_PLAZA_GOLD_ZONE));
	}

	public static void playGoldEgg(GoldEgg goldEgg) {
		// putExtra returns the same Intent, which allows the chained call.
		start(intent(PalazaAnimationType.TYPE_PLAZA_GOLD_ZONE).putExtra("goldEgg", goldEgg));
	}

	public static void playRedPacket(GoldEgg redPacket) {
		// Red packets reuse the GoldEgg type and the "goldEgg" key but play TYPE_GIFT_OF_RAIN.
		start(intent(PalazaAnimationType.TYPE_GIFT_OF_RAIN).putExtra("goldEgg", redPacket));
	}

	// ---------- 魔法 ----------

	public static void playMagic1() {
		// Effects without user fields send only the type.
		start(intent(PalazaAnimationType.TYPE_PLAZA_MAGIC_I_LOVE_YOU));
	}

	public static void playMagic2(String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_MAGIC_LIKE, null, avatar, null, null);
	}

	public static void playMagic3(String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY, null, avatar, null, null);
	}

	public static void playMagic4(String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_DROP_SHIT, null, avatar, null, null);
	}

	public static void playMagic5(String avatar, boolean isMale) {
		// isMale picks the boy or girl variant of the sorry effect.
		play(isMale ? PalazaAnimationType.TYPE_PLAZA_SORRY_BOY : PalazaAnimationType.TYPE_PLAZA_SORRY_GIRL, null, avatar, null, null);
	}

	public static void playMagic6(String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_MAGIC_YOUR_BITCH, null, avatar, null, null);
	}

	public static void playMagic7() {
		start(intent(PalazaAnimationType.TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL));
	}

	public static void playMagic10(String avatar, String nick) {
		play(PalazaAnimationType.TYPE_PLAZA_JACKFRUIT, nick, avatar, null, null);
	}

	public static void playMagic11(String avatar, String nick) {
		play(PalazaAnimationType.TYPE_PLAZA_MERRY_CHRISTMAS_PEOPLE_COME, nick, avatar, null, null);
	}

	public static void playMagic12(String avatar) {
		play(PalazaAnimationType.TYPE_KONGMINGDENG, null, avatar, null, null);
	}

	public static void playMagic13(String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_GONGXI, null, avatar, null, null);
	}

	public static void playWelfare(String text) {
		// TYPE_PLAZA_GONGXI is reached two ways: playMagic13 sends an avatar, and this method
		// sends only a text.
		playText(PalazaAnimationType.TYPE_PLAZA_GONGXI, text);
	}

	public static void playComing(String text) {
		// Shares TYPE_SHOW_RANK_PEOPLE_IN with playTweetAnimation; this path sends only text, that
		// one the tweet's user fields.
		playText(PalazaAnimationType.TYPE_SHOW_RANK_PEOPLE_IN, text);
	}

	public static void playUfo(String fileId) {
		start(intent(PalazaAnimationType.TYPE_PLAZA_SHOW_UFO_ANIMATION).putExtra("fileid", fileId));
	}

	public static void playSwornComplete() {
		// The caption is read from the static App.swornCompleteName at call time, so it must be
		// set before this runs.
		playText(PalazaAnimationType.TYPE_PLAZA_SWORN_COMPLETE, App.swornCompleteName);
	}

	public static void playMerryChristmas() {
		start(intent(PalazaAnimationType.TYPE_PLAZA_MERRY_CHRISTMAS));
	}

	public static void playHappyNewYear() {
		start(intent(PalazaAnimationType.TYPE_PLAZA_HAPPY_NEW_YEAR));
	}

	// ---------- 进场 ----------

	public static void playVipComing(String nick, String avatar, String petId, String petFileId) {
		// Entrance effects that show a pet pass its id and file id; the other entrance methods
		// pass null for both.
		play(PalazaAnimationType.TYPE_PLAZA_VIP_COMEING, nick, avatar, petId, petFileId);
	}

	public static void playVipNumberOne(String nick, String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_VIP_NO_ONE_COMEING, nick, avatar, null, null);
	}

	public static void playNewPeopleKing(String nick, String avatar, String petId, String petFileId) {
		play(PalazaAnimationType.TYPE_PLAZA_NEW_PEOPLE_COME, nick, avatar, petId, petFileId);
	}

	public static void playRichPeopleKing(String nick, String avatar, String petId, String petFileId) {
		play(PalazaAnimationType.TYPE_PLAZA_RICH_PEOPLE_COME, nick, avatar, petId, petFileId);
	}

	public static void playGoddessComing(String nick, String avatar, String petId, String petFileId) {
		play(PalazaAnimationType.TYPE_PLAZA_GODDESS_COME, nick, avatar, petId, petFileId);
	}

	public static void playMeiliKing(String nick, String avatar, String petId, String petFileId) {
		play(PalazaAnimationType.TYPE_PLAZA_MEILI_COME, nick, avatar, petId, petFileId);
	}

	public static void playSuperMingren(String nick, String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_SUPER_COLEBRITY, nick, avatar, null, null);
	}

	public static void playZhizunMingren(String nick, String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_MAX_COLEBRITY, nick, avatar, null, null);
	}

	public static void playPutongMingren(String nick, String avatar) {
		play(PalazaAnimationType.TYPE_PLAZA_NORMAL_COLEBRITY, nick, avatar, null, null);
	}

	/** 超级宫殿: 送的人和收的人 */
	public static void playSuperPalace(String sendAvatar, String recvAvatar, String sendNick, String recvNick) {
		// Only the sender's avatar is sent; the receiver appears only in the combined caption, for
		// example "A → B".
		Intent intent = intent(PalazaAnimationType.TYPE_PLAZA_RICH);
		intent.putExtra("avatar", sendAvatar);
		intent.putExtra("nick", sendNick + " → " + recvNick);
		start(intent);
	}

	public static void playQixiWelcome(String nick, String avatar) {
		play(PalazaAnimationType.TYPE_QIXI_COME, nick, avatar, null, null);
	}

	/** 飞马或飞猪坐骑 */
	public static void playFlyingMount(String nick, String avatar, boolean isHorse) {
		// isHorse chooses between the two mount types.
		play(isHorse ? PalazaAnimationType.TYPE_FLY_HORSE : PalazaAnimationType.TYPE_FLY_PIG, nick, avatar, null, null);
	}

	public static void playCar(Tweet tweet) {
		playTweet(PalazaAnimationType.TYPE_PLAZA_CAR, tweet);
	}

	public static void playCarUpgrade(Tweet tweet) {
		playTweet(PalazaAnimationType.TYPE_PLAZA_CAR_UPGRADE, tweet);
	}

	public static void playOrgMaster(Tweet tweet) {
		playTweet(PalazaAnimationType.TYPE_PLAZA_ORG_MASTER, tweet);
	}

	public static void playTweetAnimation(Tweet tweet) {
		playTweet(PalazaAnimationType.TYPE_SHOW_RANK_PEOPLE_IN, tweet);
	}

	/**
	 * Copies the tweet's nick, avatar and pet fields, and puts the car mini file id under
	 * "fileid", the same key playUfo uses for its file id.
	 */
	static void playTweet(PalazaAnimationType type, Tweet tweet) {
		Intent intent = intent(type);
		intent.putExtra("nick", tweet.getNick());
		intent.putExtra("avatar", tweet.getAvatar());
		intent.putExtra("user_petid", tweet.getUser_petid());
		intent.putExtra("pet_fileid", tweet.getPet_fileid());
		intent.putExtra("fileid", tweet.getCar_minifileid());
		start(intent);
	}
}
