/*
 * Takes the next queued gift off the static WeddingHallActivity.animationGiftList and plays the
 * effect that matches its type in the hall activity's views. Each item pairs a type with a data
 * object whose class depends on that type: couple-gift info, guest-gift info, a User or FastData.
 * Most gift branches also show the sender's nickname and queue message 0 on the activity's
 * animationHandler. The effect branches (gold, butterfly, flight) fill an effect banner instead.
 * Global flags on App decide whether anything runs at all.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.animation.WeddingEffectHelper;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.FastData;
import net.dalrira.WeddingSendGiftForGuestInfo;
import net.dalrira.WeddingSendGiftForHusbandAndWifeInfo;

class WeddingGiftAnimationRunner implements Runnable {
    /**
     * The hall whose views, handler and wedding data every branch reads; the queue itself is
     * static on WeddingHallActivity, so it is not tied to this instance.
     */
    final WeddingHallActivity activity;

    WeddingGiftAnimationRunner(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    /**
     * Does nothing, and leaves the queue untouched, unless App.weddingGiftAnimationIsShou is false
     * and App.wedding6AnimationIsFinish is true.
     */
    public void run() {
        if (!App.weddingGiftAnimationIsShou && App.wedding6AnimationIsFinish) {
            WeddingHallActivity.GiftAnimationItem giftItem;
            // Cleared before the queue is checked, so it is reset even when no item is waiting.
            App.weddingAnimationIsShow = false;
            // A null or empty list gives no item and the call ends; otherwise the head is taken,
            // so items play in the order they were added.
            if (WeddingHallActivity.animationGiftList == null || WeddingHallActivity.animationGiftList.size() <= 0) {
                giftItem = null;
            } else {
                // The item leaves the list here, before its branch tests anything else, so an item
                // whose branch then shows nothing is dropped rather than kept for a later call.
                giftItem = WeddingHallActivity.animationGiftList.remove(0);
            }
            if (giftItem != null) {
                // Each branch casts giftItem.data to the class its type carries; a data object of
                // another class throws ClassCastException, and a null one is only tolerated where
                // a null check follows the cast.
                switch (giftItem.type) {
                    case WEDDING_REDPACKET:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            // Red packet and sugar hand the activity's weddingInfo and
                            // coupleGiftExtra to the animation and read their sender from
                            // couple-gift info.
                            AnimationUtils.playRedPacketAnimation(this.activity.giftAnimationLayout, this.activity, this.activity.weddingInfo, this.activity.coupleGiftExtra);
                            WeddingSendGiftForHusbandAndWifeInfo weddingSendGiftForHusbandAndWifeInfo = (WeddingSendGiftForHusbandAndWifeInfo) giftItem.data;
                            // The sender banner is filled only when there is data with a non-blank
                            // nickname; otherwise the animation plays without a name and the
                            // delayed message is still queued.
                            if (weddingSendGiftForHusbandAndWifeInfo != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForHusbandAndWifeInfo.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForHusbandAndWifeInfo.getFromNick());
                            }
                            // Message 0 after three seconds lets the handler clear the banner and
                            // run this again for the next item, keeping one gift on screen at a time.
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_SUGAR:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            AnimationUtils.playSugarAnimation(this.activity.giftAnimationLayout, this.activity, this.activity.weddingInfo, this.activity.coupleGiftExtra);
                            WeddingSendGiftForHusbandAndWifeInfo weddingSendGiftForHusbandAndWifeInfo2 = (WeddingSendGiftForHusbandAndWifeInfo) giftItem.data;
                            if (weddingSendGiftForHusbandAndWifeInfo2 != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForHusbandAndWifeInfo2.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForHusbandAndWifeInfo2.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_QIQIU:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            // Balloon, flower and bouquet animate from the layout and activity
                            // alone; their guest-gift data is used only for the sender name.
                            AnimationUtils.playBalloonAnimation(this.activity.giftAnimationLayout, this.activity);
                            WeddingSendGiftForGuestInfo weddingSendGiftForGuestInfo = (WeddingSendGiftForGuestInfo) giftItem.data;
                            if (weddingSendGiftForGuestInfo != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForGuestInfo.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForGuestInfo.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_KISS:
                        // Kiss also needs a non-blank husbandAvatar; without it the already
                        // removed item is discarded with no effect and no delayed message.
                        if ((App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) && !TextDateUtils.isNullOrBlankString(this.activity.husbandAvatar)) {
                            // The wife's avatar comes from weddingInfo and the husband's from the
                            // activity field checked above.
                            WeddingEffectHelper.showKissEffect(this.activity.weddingInfo.getWifeAvatar(), true, this.activity.husbandAvatar);
                            WeddingSendGiftForGuestInfo weddingSendGiftForGuestInfo2 = (WeddingSendGiftForGuestInfo) giftItem.data;
                            if (weddingSendGiftForGuestInfo2 != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForGuestInfo2.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForGuestInfo2.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_FLOWER:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            AnimationUtils.playFlowerAnimation(this.activity.giftAnimationLayout, this.activity);
                            WeddingSendGiftForGuestInfo weddingSendGiftForGuestInfo3 = (WeddingSendGiftForGuestInfo) giftItem.data;
                            if (weddingSendGiftForGuestInfo3 != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForGuestInfo3.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForGuestInfo3.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_WANTGIFT:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            // Want-gift does not animate here; it posts wantGiftRunnable to run
                            // one second later, inside the three-second window set below.
                            this.activity.animationHandler.postDelayed(this.activity.wantGiftRunnable, 1000);
                            WeddingSendGiftForGuestInfo weddingSendGiftForGuestInfo4 = (WeddingSendGiftForGuestInfo) giftItem.data;
                            if (weddingSendGiftForGuestInfo4 != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForGuestInfo4.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForGuestInfo4.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_YURUYI:
                    case WEDDING_ZUANSHIXIANGLIAN:
                        // Both types share this branch and post preciousGiftRunnable after one
                        // second, the same timing as want-gift.
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            this.activity.animationHandler.postDelayed(this.activity.preciousGiftRunnable, 1000);
                            WeddingSendGiftForGuestInfo weddingSendGiftForGuestInfo5 = (WeddingSendGiftForGuestInfo) giftItem.data;
                            if (weddingSendGiftForGuestInfo5 != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForGuestInfo5.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForGuestInfo5.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_BOUQUET:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            AnimationUtils.playBouquetAnimation(this.activity.giftAnimationLayout, this.activity);
                            WeddingSendGiftForGuestInfo weddingSendGiftForGuestInfo6 = (WeddingSendGiftForGuestInfo) giftItem.data;
                            if (weddingSendGiftForGuestInfo6 != null && !TextDateUtils.isNullOrBlankString(weddingSendGiftForGuestInfo6.getFromNick())) {
                                this.activity.showViewById(R.id.sender_layout);
                                this.activity.setTextById(R.id.sender_name, weddingSendGiftForGuestInfo6.getFromNick());
                            }
                            this.activity.animationHandler.sendEmptyMessageDelayed(0, 3000);
                            return;
                        }
                        return;
                    case WEDDING_VIP_COMMING:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            // VIP entrance data is a User whose nick and image file id go to the
                            // entrance effect; a null User throws here. No sender banner is set
                            // and no message 0 is queued on this path.
                            User user = (User) giftItem.data;
                            WeddingEffectHelper.showVipEntrance(user.getNick(), user.getImageFileId(), true);
                            return;
                        }
                        return;
                    case WEDDING_GOLD:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            // Gold, butterfly and flight carry FastData whose gold value fills the
                            // gold_value text of the effect banner.
                            FastData fastData = (FastData) giftItem.data;
                            // The two gold effect views are shown only when both exist; the gold
                            // animation and banner still run if either is null.
                            if (this.activity.goldEffectFirstView != null && this.activity.goldEffectSecondView != null) {
                                this.activity.showView(this.activity.goldEffectFirstView);
                                this.activity.showView(this.activity.goldEffectSecondView);
                            }
                            // Plays on the static layout_animation, not on the giftAnimationLayout
                            // that the gift branches use.
                            AnimationUtils.playGoldAnimation(WeddingHallActivity.layout_animation, this.activity.weddingInfo);
                            // The effect banner runs createEffectAnimation once before its texts
                            // are set; like the VIP branch, these effect branches queue no message
                            // 0.
                            WeddingHallActivity.startOneTimesAnimation(this.activity.effectBannerView, this.activity.createEffectAnimation());
                            this.activity.setTextById(R.id.effect_name, this.activity.getString(R.string.string_god_marry));
                            this.activity.setTextById(R.id.gold_value, fastData.getGold());
                            return;
                        }
                        return;
                    case WEDDING_BUTTERFLY:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            FastData fastData2 = (FastData) giftItem.data;
                            // Passes true here, whereas WeddingAnimationStarter passes the
                            // activity's butterflyFlag.
                            AnimationUtils.playButterflyAnimation(this.activity, true);
                            WeddingHallActivity.startOneTimesAnimation(this.activity.effectBannerView, this.activity.createEffectAnimation());
                            this.activity.setTextById(R.id.effect_name, this.activity.getString(R.string.string_butterfly_fly));
                            this.activity.setTextById(R.id.gold_value, fastData2.getGold());
                            return;
                        }
                        return;
                    case WEDDING_FLGHT:
                        if (App.wedding6AnimationIsFinish || this.activity.ceremonyStage == 0) {
                            FastData fastData3 = (FastData) giftItem.data;
                            AnimationUtils.playFlightAnimation(this.activity);
                            WeddingHallActivity.startOneTimesAnimation(this.activity.effectBannerView, this.activity.createEffectAnimation());
                            this.activity.setTextById(R.id.effect_name, this.activity.getString(R.string.string_flght_person));
                            this.activity.setTextById(R.id.gold_value, fastData3.getGold());
                            return;
                        }
                        return;
                    // Types with no branch are dropped, since the item was already removed from
                    // the list.
                    default:
                        return;
                }
            }
        }
    }
}
