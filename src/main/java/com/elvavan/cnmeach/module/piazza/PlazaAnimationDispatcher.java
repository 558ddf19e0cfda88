/*
 * Runs one step of the plaza's animation scheduling over two static queues held by PlazaFragment:
 * the gold-egg queue first, then the magic queue. Each step looks at most at one entry per queue.
 * It uses the static isMagicPlaying flag so that only one animation is started at a time. While
 * the fragment is opened and listening, an entry is played through AnimationHelper or sent back to
 * the tail. Otherwise the head entry is either kept waiting or dropped, depending on who it
 * belongs to and its type.
 */
package com.elvavan.cnmeach.module.piazza;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.animation.AnimationHelper;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment.ANIMTYPE;
import com.elvavan.cnmeach.module.piazza.PlazaFragment.AnimAction;

import net.dalrira.Gifts;
import net.dalrira.GoldEgg;

/**
 * Each run() call is one step. It either starts one animation or removes or keeps the queue heads,
 * so it has to be run again to work through the queues.
 */
class PlazaAnimationDispatcher implements Runnable {

	/**
	 * The fragment whose isOpened, isListening and mActivity decide whether entries play and
	 * supply the string resources for the welfare animations.
	 */
	final PlazaFragment plazaFragment;

	PlazaAnimationDispatcher(PlazaFragment plazaFragment) {
		this.plazaFragment = plazaFragment;
	}

	/**
	 * Nothing runs while NewShareCropMagicViewActivity.instance is set, and both queues stay as
	 * they are. A played gold-egg or gold-egg-queue red packet ends the step before the magic
	 * queue is read. In every other case the step goes on to the magic queue.
	 */
	@Override
	public void run() {
		if (NewShareCropMagicViewActivity.instance == null) {
			// A null or empty gold-egg queue skips straight to the magic queue.
			if (PlazaFragment.pendingGoldEggActions != null && PlazaFragment.pendingGoldEggActions.size() > 0) {
				final AnimAction firstAction = PlazaFragment.pendingGoldEggActions.get(0);
					boolean shouldReturn = false;

					// Both conditions must hold before anything plays. If either is false, the
					// else branch below decides whether the head is kept or dropped.
					if (plazaFragment.isOpened && plazaFragment.isListening) {
						// While another animation is playing, neither queue starts anything in
						// this step. The gold-egg head waits and control falls through to the
						// magic-queue checks.
						if (!PlazaFragment.isMagicPlaying) {
							// The egg animation plays once before the egg itself. Clearing the
							// flag keeps the entry queued, so the next step goes on to the group
							// scan for it. Setting isMagicPlaying holds back further dispatch
							// until the flag is cleared.
							if (firstAction.isEggAnimation) {
								AnimationHelper.playEggAnimation();
								firstAction.isEggAnimation = false;
								PlazaFragment.isMagicPlaying = true;
								return;
							}
							AnimAction action = null;
							// Picks the first entry in queue order whose GoldEgg group fits
							// SHOW_TYPE: group 0 only with SHOW_TYPE 0, group 1 with SHOW_TYPE 1
							// or 2. For example, with SHOW_TYPE 2 and the queue [group 0, group
							// 1], the group 1 entry is chosen and the group 0 entry stays queued.
							// Every scanned entry is cast to GoldEgg, so every entry in this queue
							// must carry one.
							for (AnimAction goldEggAction : PlazaFragment.pendingGoldEggActions) {
								GoldEgg goldEgg = (GoldEgg) goldEggAction.animObject;
								if ((goldEgg.getGroup() == 0 && PlazaFragment.SHOW_TYPE == 0) || (goldEgg.getGroup() == 1 && (PlazaFragment.SHOW_TYPE == 1 || PlazaFragment.SHOW_TYPE == 2))) {
									// 符合条件，为该执行的动画
									action = goldEggAction;
									// The break right after removal stops the for-each loop from
									// going on over the list it just changed.
									PlazaFragment.pendingGoldEggActions.remove(action);
									break;
								}
							}

							// If no entry fits, shouldReturn stays false and the magic queue is
							// processed in this same step.
							if (action != null) {
								// 正在展示的动画
								PlazaFragment.isMagicPlaying = true;

								// This switch handles only REDPACKET and GOLDEGG. For any other
								// type the entry has already been removed, and isMagicPlaying
								// stays true with nothing started.
								switch (action.animType) {
									case REDPACKET:
										GoldEgg redPackage = (GoldEgg) action.animObject;
										// Both matching branches use the same rule as the
										// selection loop and make the same call. A mismatch clears
										// the flag and puts the entry back at the tail.
										if (redPackage.getGroup() == 0 && PlazaFragment.SHOW_TYPE == 0) {

											AnimationHelper.playRedPacket(redPackage);

										} else if (redPackage.getGroup() == 1 && (PlazaFragment.SHOW_TYPE == 1 || PlazaFragment.SHOW_TYPE == 2)) {

											AnimationHelper.playRedPacket(redPackage);

										} else {
											PlazaFragment.isMagicPlaying = false;
											PlazaFragment.pendingGoldEggActions.add(action);
										}
										break;
									case GOLDEGG:
										GoldEgg goldegg = (GoldEgg) action.animObject;

										// A gold egg needs its group to fit SHOW_TYPE by the same
										// rule as the loop above, otherwise it is requeued at the
										// tail.
										if ((goldegg.getGroup() == 0 && PlazaFragment.SHOW_TYPE == 0) || (goldegg.getGroup() == 1 && (PlazaFragment.SHOW_TYPE == 1 || PlazaFragment.SHOW_TYPE == 2))) {

											AnimationHelper.playGoldEgg(goldegg);
										} else {
											PlazaFragment.isMagicPlaying = false;
											PlazaFragment.pendingGoldEggActions.add(action);
										}
										break;
								}

								// A dispatched gold-egg entry uses up the whole step, so the magic
								// queue waits for a later run.
								shouldReturn = true;
							}
						}
					} else {
						// entries of the current user and these types stay queued
						boolean keepInQueue = false;

						if (firstAction.jid != null) {
							if (firstAction.jid.equals(App.myVcard.getJid()))
								keepInQueue = true;
						}

						if (firstAction.sendJid != null) {
							if (firstAction.sendJid.equals(App.myVcard.getJid())) {
								keepInQueue = true;
							}
						}
						if (firstAction.animType.equals(ANIMTYPE.UFO) || firstAction.animType.equals(ANIMTYPE.GOLDEGG)) {
							keepInQueue = true;
						}
						//结拜完成
						if(firstAction.animType.equals(ANIMTYPE.SWORN_COMPLETE)
								|| firstAction.animType.equals(ANIMTYPE.MERRY_CHRISTMAS_PWOPLE_COME)
								|| firstAction.animType.equals(ANIMTYPE.MERRY_CHRISMAS)
								|| firstAction.animType.equals(ANIMTYPE.HAPPY_NEW_YEAR)){
							keepInQueue = true;
						}

						// Entries not kept are dropped only while nothing is playing. This branch
						// runs only when the fragment is closed or not listening.
						if (!keepInQueue) {
							// A red packet is dropped only when the fragment is also closed. If
							// the fragment is opened but not listening, the red packet stays at
							// the head.
							if (firstAction.animType.equals(ANIMTYPE.REDPACKET)) {
								if (!PlazaFragment.isMagicPlaying && !plazaFragment.isOpened) {
									PlazaFragment.pendingGoldEggActions.remove(firstAction);
								}
							} else if (!PlazaFragment.isMagicPlaying) {
								PlazaFragment.pendingGoldEggActions.remove(firstAction);
							}
						}
					}

					// After the else branch, shouldReturn is still false, so the magic queue is
					// also handled in the same step.
					if (shouldReturn)
						return;
			}

			// An empty or null magic queue ends the step.
			if (PlazaFragment.pendingMagicActions == null || PlazaFragment.pendingMagicActions.size() <= 0) {
				return;
			}

			// Only the head is checked here. It is peeked, not removed, until the fragment is
			// ready to play it.
			final AnimAction firstAction = PlazaFragment.pendingMagicActions.get(0);

			if (plazaFragment.isOpened && plazaFragment.isListening) {

				// If something is playing, the head stays queued untouched and the step ends.
				if (!PlazaFragment.isMagicPlaying) {
					// The head is removed before the group check, so a group mismatch drops it
					// rather than requeuing it. For example, groupType 0 with SHOW_TYPE 2 is
					// dropped, while groupType 1 passes with SHOW_TYPE 1 or 2. Any other groupType
					// value passes.
					AnimAction action = PlazaFragment.pendingMagicActions.remove(0);
					if ((action.groupType == 0 && PlazaFragment.SHOW_TYPE != 0) || (action.groupType == 1 && PlazaFragment.SHOW_TYPE == 0)) {
						return;
					}

					// 正在展示的动画
					PlazaFragment.isMagicPlaying = true;

					// Each case casts animObject to the type it expects: MagicItem, String,
					// GoldEgg, Gifts or Tweet. The producer of an action must pair its animType
					// with that object type. Cases that start nothing reset isMagicPlaying
					// themselves.
					switch (action.animType) {
						case MAGIC_3:
							String avatar = ((MagicItem) action.animObject).getAvatar();
							AnimationHelper.playMagic3(avatar);
							break;

						case MAGIC_2:
							AnimationHelper.playMagic2(((MagicItem) action.animObject).getAvatar());
							break;

						case COMING:
							AnimationHelper.playComing((String) action.animObject);
							break;
						case MAGIC_1:
							AnimationHelper.playMagic1();
							break;
						case MAGIC_4:
							AnimationHelper.playMagic4(((MagicItem) action.animObject).getAvatar());
							break;
						case MAGIC_5:

							MagicItem magic5 = (MagicItem) action.animObject;
							String thisAvatar = magic5.getAvatar();
							String thisSex = magic5.getSex();
							boolean isMale = false;

							// isMale is true only for the exact value "male". A null or empty sex,
							// or any other value, plays the animation as not male.
							if (!StringUtil.isEmpty(thisSex)) {
								isMale = thisSex.equals("male");
							}
							AnimationHelper.playMagic5(thisAvatar, isMale);

							break;
						case MAGIC_6:
							AnimationHelper.playMagic6(((MagicItem) action.animObject).getAvatar());
							break;
						case MAGIC_7:
							AnimationHelper.playMagic7();
							break;
						case MAGIC_10:
							MagicItem magicItem10 = (MagicItem) action.animObject;
							AnimationHelper.playMagic10(magicItem10.getAvatar(), magicItem10.getNick());
							break;
						case MAGIC_11:
							MagicItem magicItem11 = (MagicItem) action.animObject;
							AnimationHelper.playMagic11(magicItem11.getAvatar(), magicItem11.getNick());
							break;
						case MAGIC_12:
							AnimationHelper.playMagic12(((MagicItem) action.animObject).getAvatar());
							break;
						case MAGIC_13:
							AnimationHelper.playMagic13(((MagicItem) action.animObject).getAvatar());
							break;

						case REDPACKET:

							GoldEgg redPackage = (GoldEgg) action.animObject;
							// Unlike the gold-egg queue, this requires the group to equal
							// SHOW_TYPE exactly. For example, a group 1 red packet under SHOW_TYPE
							// 2 is sent back to the tail here and isMagicPlaying is cleared.
							if (redPackage.getGroup() == PlazaFragment.SHOW_TYPE) {
								AnimationHelper.playRedPacket(redPackage);
							} else {
								PlazaFragment.isMagicPlaying = false;
								PlazaFragment.pendingMagicActions.add(action);
							}

							break;
						case GOLDEGG:
							GoldEgg goldegg = (GoldEgg) action.animObject;

							if (goldegg.getGroup() == PlazaFragment.SHOW_TYPE) {
								AnimationHelper.playGoldEgg(goldegg);
							} else {
								PlazaFragment.isMagicPlaying = false;
								PlazaFragment.pendingMagicActions.add(action);
							}
							break;

						case UFO:
							Gifts gifts = (Gifts) action.animObject;

							// A UFO without a file id plays nothing. The flag is cleared and the
							// entry, already removed, is dropped.
							if (!TextUtils.isEmpty(gifts.getFileId())) {
								AnimationHelper.playUfo(gifts.getFileId());
							} else {
								PlazaFragment.isMagicPlaying = false;
							}
							break;
						case SWORN_COMPLETE:
							AnimationHelper.playSwornComplete();
							break;

						case MERRY_CHRISMAS:
							AnimationHelper.playMerryChristmas();
							break;
						case HAPPY_NEW_YEAR:
							AnimationHelper.playHappyNewYear();
							break;
						// The Tweet-based cases pass nick and avatar, and some also pass the pet
						// id and pet file id. SUPER_PALACE instead passes the sender and receiver
						// avatar and nick.
						case VIP_COMING:
							Tweet tweet = (Tweet) action.animObject;

							AnimationHelper.playVipComing(tweet.getNick(), tweet.getAvatar(), tweet.getUser_petid(), tweet.getPet_fileid());
							break;

						case VIP_NUMBER_ONE:

							Tweet makingTweet = (Tweet) action.animObject;
							AnimationHelper.playVipNumberOne(makingTweet.getNick(), makingTweet.getAvatar());
							break;
						case NEW_PEOPLE_KING:
							Tweet newpeopleTweet = (Tweet) action.animObject;
							AnimationHelper.playNewPeopleKing(newpeopleTweet.getNick(), newpeopleTweet.getAvatar(), newpeopleTweet.getUser_petid(),
									newpeopleTweet.getPet_fileid());
							break;
						case RICH_PEOPLE_KING:
							Tweet richpeopleTweet = (Tweet) action.animObject;
							AnimationHelper.playRichPeopleKing(richpeopleTweet.getNick(), richpeopleTweet.getAvatar(), richpeopleTweet.getUser_petid(),
									richpeopleTweet.getPet_fileid());
							break;
						case GODDESS_COMING:
							Tweet gogesTweet = (Tweet) action.animObject;
							AnimationHelper.playGoddessComing(gogesTweet.getNick(), gogesTweet.getAvatar(), gogesTweet.getUser_petid(),
									gogesTweet.getPet_fileid());
							break;
						case MEILI_KING:
							Tweet meiliTweet = (Tweet) action.animObject;
							AnimationHelper.playMeiliKing(meiliTweet.getNick(), meiliTweet.getAvatar(), meiliTweet.getUser_petid(),
									meiliTweet.getPet_fileid());
							break;
						case SUPER_MINGREN:
							Tweet superminTweet = (Tweet) action.animObject;
							AnimationHelper.playSuperMingren(superminTweet.getNick(), superminTweet.getAvatar());
							break;
						case ZHIZUN_MINGREN:
							Tweet zhizunminTweet = (Tweet) action.animObject;
							AnimationHelper.playZhizunMingren(zhizunminTweet.getNick(), zhizunminTweet.getAvatar());
							break;
						case PUTONG_MINGREN:
							Tweet putongminTweet = (Tweet) action.animObject;
							AnimationHelper.playPutongMingren(putongminTweet.getNick(), putongminTweet.getAvatar());
							break;
						case SUPER_PALACE:

							Tweet palceTweet = (Tweet) action.animObject;
							// 发送者avatar,接收者avatar,发送者nick,接收者nick
							AnimationHelper.playSuperPalace(palceTweet.getPalaceSendAvatar(), palceTweet.getPalaceRecvAvatar(),
									palceTweet.getPalaceSendNick(), palceTweet.getPalaceRecvNick());
							break;


						case MAGIC_8:
							// MAGIC_8 and MAGIC_9 share the welfare animation and differ only in
							// the string resource read through the fragment's activity.
							AnimationHelper.playWelfare(plazaFragment.mActivity.getString(R.string.string_org_fuli));
							break;
						case MAGIC_9:
							AnimationHelper.playWelfare(plazaFragment.mActivity.getString(R.string.string_plaza_fuli));
							break;
						case KONG_MING_DENG:
							// This type is consumed without playing anything. Clearing the flag
							// lets the next step dispatch right away.
							PlazaFragment.isMagicPlaying = false;
							break;
						case QIXI_WELCOME:
							Tweet qixiWelcomeTweet = (Tweet) action.animObject;
							AnimationHelper.playQixiWelcome(qixiWelcomeTweet.getNick(), qixiWelcomeTweet.getAvatar());
							break;
						case FLY_PIG:
							Tweet flyPigTweet = (Tweet) action.animObject;
							AnimationHelper.playFlyingMount(flyPigTweet.getNick(), flyPigTweet.getAvatar(), false);
							break;
						case FLY_HORSE:
							Tweet flyHorseTweet = (Tweet) action.animObject;
							AnimationHelper.playFlyingMount(flyHorseTweet.getNick(), flyHorseTweet.getAvatar(), true);
							break;

						// Every car type passes its whole Tweet to playCar, so which car is shown
						// depends on the Tweet, not on this case.
						case CAR_BYD:
							Tweet carTweet = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet);
							break;
						case Car_dan:
							Tweet carTweet16 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet16);
							break;
						case Car_shuang:
							Tweet carTweet17 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet17);
							break;
						case sleigh_car:
							Tweet carTweet18 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet18);
							break;
						case Car_pao:
							Tweet carTweet19 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet19);
							break;
						case CAR_SLEIGH:
							Tweet carTweet15 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet15);
							break;
						case Car_hao:
							Tweet carTweet14 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet14);
							break;
						case CAR_QQ:
							Tweet carTweet2 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet2);
							break;
						case CAR_XL:
							Tweet carTweet3 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet3);
							break;
						case CAR_XMAO:
							Tweet carTweet4 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet4);
							break;
						case CAR_BENBEN:
							Tweet carTweet5 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet5);
							break;
						case CAR_ENZO:
							Tweet carTweet6 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet6);
							break;
						case CAR_KONE:
							Tweet carTweet7 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet7);
							break;
						case CAR_LP:
							Tweet carTweet8 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet8);
							break;
						case CAR_BSJ:
							Tweet carTweet9 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet9);
							break;
						case CAR_WEIHANG:
							Tweet carTweet10 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet10);
							break;
						case CAR_REGAL_GS:
							Tweet carTweet11 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet11);
							break;
						case CAR_CC:
							Tweet carTweet12 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet12);
							break;
						case CAR_CAMRY:
							Tweet carTweet20 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet20);
							break;
						case CAR_MONDEO:
							Tweet carTweet21 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet21);
							break;
						case CAR_MALIBU:
							Tweet carTweet22 = (Tweet) action.animObject;
							AnimationHelper.playCar(carTweet22);
							break;

						// Upgrade types likewise pass the whole Tweet to playCarUpgrade.
						case FLY_PIG_UPGRADE:
							Tweet upgradeTweet1 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet1);
							break;
						case FLY_HORSE_UPGRADE:
							Tweet upgradeTweet2 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet2);
							break;
						case CAR_BYD_UPGRADE:
							Tweet upgradeTweet3 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet3);
							break;
						case CAR_QQ_UPGRADE:
							Tweet upgradeTweet4 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet4);
							break;
						case CAR_XL_UPGRADE:
							Tweet upgradeTweet5 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet5);
							break;
						case CAR_XMAO_UPGRADE:
							Tweet upgradeTweet6 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet6);
							break;
						case CAR_BENBEN_UPGRADE:
							Tweet upgradeTweet7 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet7);
							break;
						case CAR_ENZO_UPGRADE:
							Tweet upgradeTweet8 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet8);
							break;
						case CAR_KONE_UPGRADE:
							Tweet upgradeTweet9 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet9);
							break;
						case CAR_LP_UPGRADE:
							Tweet upgradeTweet10 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet10);
							break;
						case CAR_BSJ_UPGRADE:
							Tweet upgradeTweet11 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet11);
							break;
						case CAR_WEIHANG_UPGRADE:
							Tweet upgradeTweet12 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet12);
							break;
						case CAR_REGAL_GS_UPGRADE:
							Tweet upgradeTweet13 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet13);
							break;
						case CAR_CC_UPGRADE:
							Tweet upgradeTweet14 = (Tweet) action.animObject;
							System.out.println("------------CAR_CC_UPGRADE");
							AnimationHelper.playCarUpgrade(upgradeTweet14);
							break;
						case CAR_CAMRY_UPGRADE:
							Tweet upgradeTweet15 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet15);
							break;
						case CAR_MONDEO_UPGRADE:
							Tweet upgradeTweet16 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet16);
							break;
						case CAR_MALIBU_UPGRADE:
							Tweet upgradeTweet17 = (Tweet) action.animObject;
							AnimationHelper.playCarUpgrade(upgradeTweet17);
							break;
						case ORG_MASTER:
							Tweet upgradeTweet18 = (Tweet) action.animObject;
							AnimationHelper.playOrgMaster(upgradeTweet18);
							break;
						// Any type not listed, including MERRY_CHRISTMAS_PWOPLE_COME, is treated
						// as a Tweet and played as a generic tweet animation. Its animObject must
						// therefore be a Tweet.
						default:
							Tweet lastTweet = (Tweet) action.animObject;
							AnimationHelper.playTweetAnimation(lastTweet);
							break;

					}
				}

			} else {

				// This branch runs when the fragment is closed or not listening. Returning keeps
				// the head queued, and the same head blocks the queue until the fragment is ready
				// again. Entries tied to the current user's jid, as receiver or sender, are kept.
				if (firstAction.jid != null) {
					if (firstAction.jid.equals(App.myVcard.getJid()))
						return;
				}

				if (firstAction.sendJid != null) {
					if (firstAction.sendJid.equals(App.myVcard.getJid()))
						return;
				}

				// UFO, gold egg and the festival and sworn types are kept. This list overlaps with
				// the keep rules for the gold-egg queue but is not identical to them.
				if (firstAction.animType.equals(ANIMTYPE.UFO)
						|| firstAction.animType.equals(ANIMTYPE.GOLDEGG)) {
					return;
				}
				//结拜完成
				if(firstAction.animType.equals(ANIMTYPE.SWORN_COMPLETE)
						|| firstAction.animType.equals(ANIMTYPE.MERRY_CHRISTMAS_PWOPLE_COME)
						|| firstAction.animType.equals(ANIMTYPE.MERRY_CHRISMAS)){
					return;
				}
				if(firstAction.animType.equals(ANIMTYPE.HAPPY_NEW_YEAR)){
					return;
				}
				// The named Tweet-based entrance, car and upgrade types are kept as well. Magic,
				// COMING, MAGIC_8/9, UFO-less and default-handled types are not in the list, so
				// they can be dropped below.
				if (firstAction.animType.equals(ANIMTYPE.PUTONG_MINGREN)
						|| firstAction.animType.equals(ANIMTYPE.ZHIZUN_MINGREN)
						|| firstAction.animType.equals(ANIMTYPE.SUPER_MINGREN)
						|| firstAction.animType.equals(ANIMTYPE.GODDESS_COMING)
						|| firstAction.animType.equals(ANIMTYPE.MEILI_KING)
						|| firstAction.animType.equals(ANIMTYPE.NEW_PEOPLE_KING)
						|| firstAction.animType.equals(ANIMTYPE.RICH_PEOPLE_KING)
						|| firstAction.animType.equals(ANIMTYPE.VIP_COMING)
						|| firstAction.animType.equals(ANIMTYPE.VIP_NUMBER_ONE)
						|| firstAction.animType.equals(ANIMTYPE.SUPER_PALACE)
						|| firstAction.animType.equals(ANIMTYPE.KONG_MING_DENG)
						|| firstAction.animType.equals(ANIMTYPE.QIXI_WELCOME)
						|| firstAction.animType.equals(ANIMTYPE.FLY_PIG)
						|| firstAction.animType.equals(ANIMTYPE.FLY_HORSE)
						|| firstAction.animType.equals(ANIMTYPE.HAPPY_NEW_YEAR)
						|| firstAction.animType.equals(ANIMTYPE.CAR_BYD)
						|| firstAction.animType.equals(ANIMTYPE.CAR_QQ)
						|| firstAction.animType.equals(ANIMTYPE.CAR_XL)
						|| firstAction.animType.equals(ANIMTYPE.CAR_XMAO)
						|| firstAction.animType.equals(ANIMTYPE.CAR_BENBEN)
						|| firstAction.animType.equals(ANIMTYPE.CAR_ENZO)
						|| firstAction.animType.equals(ANIMTYPE.CAR_KONE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_LP)
						|| firstAction.animType.equals(ANIMTYPE.CAR_BSJ)
						|| firstAction.animType.equals(ANIMTYPE.CAR_WEIHANG)
						|| firstAction.animType.equals(ANIMTYPE.CAR_REGAL_GS)
						|| firstAction.animType.equals(ANIMTYPE.CAR_CC)
						|| firstAction.animType.equals(ANIMTYPE.CAR_CAMRY)
						|| firstAction.animType.equals(ANIMTYPE.CAR_MONDEO)
						|| firstAction.animType.equals(ANIMTYPE.CAR_MALIBU)
						|| firstAction.animType.equals(ANIMTYPE.FLY_PIG_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.FLY_HORSE_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_BYD_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_QQ_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_XL_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_XMAO_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_BENBEN_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_ENZO_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_KONE_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_LP_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_BSJ_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_WEIHANG_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_REGAL_GS_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_CC_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_CAMRY_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_MONDEO_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.CAR_MALIBU_UPGRADE)
						|| firstAction.animType.equals(ANIMTYPE.ORG_MASTER)
				){
					return;
				}

				// As in the gold-egg queue, a red packet is dropped only when nothing is playing
				// and the fragment is closed. When the fragment is opened but not listening, it
				// stays queued.
				if (firstAction.animType.equals(ANIMTYPE.REDPACKET)) {
					if (!PlazaFragment.isMagicPlaying && !plazaFragment.isOpened) {
						PlazaFragment.pendingMagicActions.remove(firstAction);
						return;
					}
				} else if (!PlazaFragment.isMagicPlaying) {
					// Any other head not kept above is dropped once no animation is playing. Only
					// one entry is removed per step.
					PlazaFragment.pendingMagicActions.remove(firstAction);
				}
			}
		}
	}
}
