/*
 * Opens the app's gift, honour, medal, luck and marriage popups. Each call builds a fresh content
 * view, wraps it with a PopupCallback and passes both to PopupWindowFactory to show against the
 * anchor view. Calls that take a Gifts first look the gift up through App.dbUtil. Only when that
 * record exists and has a non-empty desc2 do they copy its id, file id and name into a PlazaGift
 * and hand it to the matching showPlazaGift variant. Where a caller listener is accepted, the
 * dismiss listener cleans up the content view first and then forwards, so caller code runs after
 * the view's recycle step. The only shared state is the lazily created singleton.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.popup.PopupCallback;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.view.gift.BuyLuckPopWindow;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.common.view.gift.GiftRankActivity;
import com.elvavan.cnmeach.module.gift.GifeListAdapter;
import com.elvavan.cnmeach.module.marry.GiftRankAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaGift;

import java.util.ArrayList;

import net.dalrira.ALMedal;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.MarryInfo;
import net.dalrira.MarrySendGiftInfo;
import net.dalrira.OrgHonor;

public class GiftPopupManager {
    /**
     * Single shared manager, created on the first getInstance call and never cleared by this
     * class; it has no other fields, so every popup method works only on its arguments.
     */
    private static GiftPopupManager instance;

    /**
     * Creates the manager on the first call and returns that same object on every later call.
     */
    public static GiftPopupManager getInstance() {
        if (instance == null) {
            instance = new GiftPopupManager();
        }
        return instance;
    }

    /**
     * Wraps a bare id in a Gifts and follows the same path as showGift. Nothing is shown if the id
     * is null or empty, if App.dbUtil has no record for it, or if that record's desc2 is empty; in
     * those cases no listener is registered, so the caller's callback is never invoked.
     */
    public void showGiftById(Context context, View view, String giftId, String recycleTag, PopupWindowFactory.DismissListener callback) {
        Gifts gift = new Gifts();
        gift.setId(giftId);

        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());

            // The desc2 check gates display, so a stored gift without desc2 silently opens no
            // popup.
            if (curGift != null && !TextUtils.isEmpty(curGift.getDesc2())) {
                PlazaGift plazaGift = new PlazaGift();
                plazaGift.setId(curGift.getId());
                plazaGift.setFileid(curGift.getFileId());
                plazaGift.setName(curGift.getName());
                // Only id, file id and name are carried into the PlazaGift; showPlazaGift queries
                // the database again by id to pick the label.
                showPlazaGift(context, view, plazaGift, recycleTag, callback);
            }
        }
    }

    /**
     * Same database gate as showGift, but it ends in the send-button variant, passing showConfirm,
     * the send callback and the button label through unchanged.
     */
    public void showGiftWithOptions(Context context, View view, Gifts gift, String recycleTag,
                                    PopupWindowFactory.DismissListener callback, boolean showConfirm,
                                    GiftPopWindow.SendGiftCallback sendGiftCallback, String buttonText) {
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());

            if (curGift != null && !TextUtils.isEmpty(curGift.getDesc2())) {
                PlazaGift plazaGift = new PlazaGift();
                plazaGift.setId(curGift.getId());
                plazaGift.setFileid(curGift.getFileId());
                plazaGift.setName(curGift.getName());
                showPlazaGiftWithOptions(context, view, plazaGift, recycleTag, callback, showConfirm,
                        sendGiftCallback, buttonText);
            }
        }
    }

    /**
     * Shows a gift with its send area visible, the button reading buttonText and presses going to
     * sendGiftCallback. Nothing happens unless the gift reports isAvaliable.
     */
    public void showPlazaGiftWithOptions(Context context, View view, PlazaGift gift, String recycleTag,
                                         PopupWindowFactory.DismissListener callback, boolean showConfirm,
                                         GiftPopWindow.SendGiftCallback sendGiftCallback, String buttonText) {
        if (gift != null && gift.isAvaliable()) {
            GiftPopWindow window = createGiftWindow(context, gift, recycleTag);
            window.setSendGiftButtonClickCallback(sendGiftCallback);
            // send_gift_layout is switched on here, after createGiftWindow has already filled the
            // view through showGifts.
            window.send_gift_layout.setVisibility(View.VISIBLE);
            window.getButtonText().setText(buttonText);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    // showConfirm chooses the cleanup on close: true calls doRecycle and false
                    // calls doRecycleSelected. The caller's listener, if given, runs after either
                    // one.
                    if (showConfirm) {
                        window.doRecycle();
                    } else {
                        window.doRecycleSelected();
                    }

                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            // Outside touch is turned off here; sendGiftList is the only method in this class that
            // turns it on.
            popupCallback.setOutsideTouchable(false);
            // The PopupWindow is created before sendGifts and handed to it, so the content view
            // already holds its own popup when showPopupWindow displays it.
            PopupWindow sendGiftPopWindow = PopupWindowFactory.createSendGiftPopupWindow(window, popupCallback);
            window.sendGifts(gift, sendGiftPopWindow);
            PopupWindowFactory.showPopupWindow(view, sendGiftPopWindow);
        }
    }

    /**
     * Database-gated entry into showPlazaGiftWithLabel; showConfirm is forwarded to choose the
     * cleanup performed on dismiss.
     */
    public void showGiftWithLabel(Context context, View view, Gifts gift, String recycleTag,
                                  PopupWindowFactory.DismissListener callback, boolean showConfirm) {
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());

            if (curGift != null && !TextUtils.isEmpty(curGift.getDesc2())) {
                PlazaGift plazaGift = new PlazaGift();
                plazaGift.setId(curGift.getId());
                plazaGift.setFileid(curGift.getFileId());
                plazaGift.setName(curGift.getName());
                showPlazaGiftWithLabel(context, view, plazaGift, recycleTag, callback, showConfirm);
            }
        }
    }

    /**
     * Database-gated entry into showPlazaGift, which has no custom-gift label step and always uses
     * doRecycle on close.
     */
    public void showGift(Context context, View view, Gifts gift, String recycleTag, PopupWindowFactory.DismissListener callback) {
        if (gift != null && !TextUtils.isEmpty(gift.getId())) {
            Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());

            if (curGift != null && !TextUtils.isEmpty(curGift.getDesc2())) {
                PlazaGift plazaGift = new PlazaGift();
                plazaGift.setId(curGift.getId());
                plazaGift.setFileid(curGift.getFileId());
                plazaGift.setName(curGift.getName());
                showPlazaGift(context, view, plazaGift, recycleTag, callback);
            }
        }
    }

    /**
     * Shows the gift popup with no send area and at most one label taken from the stored record's
     * flags. As in showPlazaGiftWithOptions, the cleanup on close follows showConfirm.
     */
    public void showPlazaGiftWithLabel(Context context, View view, PlazaGift gift, String recycleTag,
                                       PopupWindowFactory.DismissListener callback, boolean showConfirm) {
        if (gift != null && gift.isAvaliable()) {
            GiftPopWindow window = createGiftWindow(context, gift, recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    if (showConfirm) {
                        window.doRecycle();
                    } else {
                        window.doRecycleSelected();
                    }

                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);

            // A second lookup by id supplies the label flags; if the record is missing, the popup
            // opens without any label.
            Gifts redblue_gift = App.dbUtil.loadCurGiftById(gift.getId());

            // Only the first true flag sets a label, checked in the order discount, limit, custom,
            // isMingren, hot. For example, a gift that is both hot and isMingren gets
            // gift_icon_celebrity_for_window here. In showPlazaGift the same gift gets the hot
            // icon, because that method checks hot before isMingren and has no custom step.
            if (redblue_gift != null) {
                if (redblue_gift.isDiscount()) {
                    window.showLable(R.drawable.gift_icon_discount);
                } else if (redblue_gift.isLimit()) {
                    window.showLable(R.drawable.gift_icon_limit_for_window);
                } else if (redblue_gift.isCustomGift()){
                    window.showLable(R.drawable.gift_icon_customize_10);
                } else if (redblue_gift.isMingren()) {
                    window.showLable(R.drawable.gift_icon_celebrity_for_window);
                } else if (redblue_gift.isHot()) {
                    window.showLable(R.drawable.gift_icon_hot_for_window);
                }
            }

            // Uses PopupWindowFactory.showPopup with the view and callback directly instead of
            // creating the PopupWindow first as the send variants do.
            PopupWindowFactory.showPopup(view, window, popupCallback);
        }
    }

    /**
     * Shows the luck-buying view and returns its PopupWindow so the caller can dismiss it. No
     * dismiss listener or outside-touch setting is applied, so the PopupCallback keeps its
     * defaults.
     */
    public PopupWindow showBuyLuckPopup(Context context, View view, String recycleTag, BaseAdapter callbackAdapter) {
        BuyLuckPopWindow window = createBuyLuckWindow(context, recycleTag, callbackAdapter);
        PopupCallback popupCallback = new PopupCallback(context);
        PopupWindow buyLuckPopWindow = PopupWindowFactory.showPopup(view, window, popupCallback);
        // Set after showing, because the PopupWindow only exists once showPopup has returned it;
        // this is how the banner inside the view receives the shown popup.
        window.moneyBannerView.window = buyLuckPopWindow;
        return buyLuckPopWindow;
    }

    /**
     * Like showBuyLuckPopup, but the view is filled through showPlazaSendFlower with the given
     * title, and the banner is not given the window.
     */
    public PopupWindow showPlazaFlowerPopup(Context context, View view, String recycleTag, BaseAdapter callbackAdapter, String title) {
        BuyLuckPopWindow window = createPlazaFlowerWindow(context, recycleTag, callbackAdapter, title);
        PopupCallback popupCallback = new PopupCallback(context);
        return PopupWindowFactory.showPopup(view, window, popupCallback);
    }

    /**
     * Plain gift popup: requires isAvaliable, labels the gift from the stored record, and on close
     * always calls doRecycle before the caller's listener.
     */
    public void showPlazaGift(Context context, View view, PlazaGift gift, String recycleTag, PopupWindowFactory.DismissListener callback) {
        if (gift != null && gift.isAvaliable()) {
            GiftPopWindow window = createGiftWindow(context, gift, recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    window.doRecycle();
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);
            Gifts redblue_gift = App.dbUtil.loadCurGiftById(gift.getId());

            // The label order here is discount, limit, hot, then isMingren, and the first true
            // flag wins. A gift flagged only as custom gets no label in this method.
            if (redblue_gift != null) {
                if (redblue_gift.isDiscount()) {
                    window.showLable(R.drawable.gift_icon_discount);
                } else if (redblue_gift.isLimit()) {
                    window.showLable(R.drawable.gift_icon_limit_for_window);
                } else if (redblue_gift.isHot()) {
                    window.showLable(R.drawable.gift_icon_hot_for_window);
                } else if (redblue_gift.isMingren()) {
                    window.showLable(R.drawable.gift_icon_celebrity_for_window);
                }
            }

            PopupWindowFactory.showPopup(view, window, popupCallback);
        }
    }

    /**
     * Shows a plaza gift using the stored file id when one exists. The passed PlazaGift is changed
     * in place, so the caller sees the stored file id afterwards.
     */
    public void showPlazaGiftWithFileId(Context context, View view, PlazaGift gift, String recycleTag, PopupWindowFactory.DismissListener callback) {
        if (gift != null && gift.isAvaliable()) {
            Gifts curGift = App.dbUtil.loadCurGiftById(gift.getId());

            // The file id is copied before createPlazaGiftWindow passes the gift to
            // showPlazaGifts. An empty or missing stored file id leaves the gift's own file id as
            // it was.
            if (curGift != null && !TextUtils.isEmpty(curGift.getFileId())) {
                gift.setFileid(curGift.getFileId());
            }

            // Filled through showPlazaGifts rather than the showGifts call used by
            // createGiftWindow.
            GiftPopWindow window = createPlazaGiftWindow(context, gift, recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    window.doRecycle();
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);
            // Reuses the record fetched above instead of querying again; when that record is null,
            // no label is set.
            Gifts fileId_gift = curGift;

            if (fileId_gift != null) {
                if (fileId_gift.isDiscount()) {
                    window.showLable(R.drawable.gift_icon_discount);
                } else if (fileId_gift.isLimit()) {
                    window.showLable(R.drawable.gift_icon_limit_for_window);
                } else if (fileId_gift.isHot()) {
                    window.showLable(R.drawable.gift_icon_hot_for_window);
                } else if (fileId_gift.isMingren()) {
                    window.showLable(R.drawable.gift_icon_celebrity_for_window);
                }

                if (!TextUtils.isEmpty(fileId_gift.getFileId())) {
                    gift.setFileid(fileId_gift.getFileId());
                }
            }

            PopupWindowFactory.showPopup(view, window, popupCallback);
        }
    }

    /**
     * Shows an OrgHonor in the gift popup view. A null honour shows nothing, and close always runs
     * doRecycleSelected, never doRecycle.
     */
    public void showOrgHonorPopup(Context context, View view, OrgHonor orgHonor, String recycleTag, PopupWindowFactory.DismissListener callback) {
        if (orgHonor != null) {
            GiftPopWindow window = createOrgHonorWindow(context, orgHonor, recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    window.doRecycleSelected();
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);
            PopupWindowFactory.showPopup(view, window, popupCallback);
        }
    }

    /**
     * The tag is given both to the constructor and to setRecycleTag before showOrgHonor fills the
     * view; the PopupWindow itself is created later by the factory.
     */
    private GiftPopWindow createOrgHonorWindow(Context context, OrgHonor orgHonor, String recycleTag) {
        GiftPopWindow window = new GiftPopWindow(context, recycleTag);
        window.setRecycleTag(recycleTag);
        window.showOrgHonor(orgHonor);
        return window;
    }

    /**
     * Shows an ALMedal in the gift popup view. A null medal shows nothing, and close always runs
     * doRecycle before the caller's listener.
     */
    public void showMedalPopup(Context context, View view, ALMedal alMedal, String recycleTag, PopupWindowFactory.DismissListener callback) {
        if (alMedal != null) {
            GiftPopWindow window = createMedalWindow(context, alMedal, recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    window.doRecycle();
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);
            PopupWindowFactory.showPopup(view, window, popupCallback);
        }
    }

    private GiftPopWindow createMedalWindow(Context context, ALMedal alMedal, String recycleTag) {
        GiftPopWindow window = new GiftPopWindow(context, recycleTag);
        window.setRecycleTag(recycleTag);
        window.showMedalHonor(alMedal);
        return window;
    }

    /**
     * Shared by every plain gift variant: it builds, tags and fills the view through showGifts,
     * and callers then add labels or the send area.
     */
    private GiftPopWindow createGiftWindow(Context context, PlazaGift gift, String recycleTag) {
        GiftPopWindow window = new GiftPopWindow(context, recycleTag);
        window.setRecycleTag(recycleTag);
        window.showGifts(gift, recycleTag);
        return window;
    }

    /**
     * The luck view's constructor takes only the context; the recycle tag and adapter go to
     * showBuyLuckHeart.
     */
    private BuyLuckPopWindow createBuyLuckWindow(Context context, String recycleTag, BaseAdapter callbackAdapter) {
        BuyLuckPopWindow window = new BuyLuckPopWindow(context);
        window.showBuyLuckHeart(recycleTag, callbackAdapter);
        return window;
    }

    private BuyLuckPopWindow createPlazaFlowerWindow(Context context, String recycleTag, BaseAdapter callbackAdapter, String title) {
        BuyLuckPopWindow window = new BuyLuckPopWindow(context);
        window.showPlazaSendFlower(recycleTag, callbackAdapter, title);
        return window;
    }

    /**
     * Used only by showPlazaGiftWithFileId, after the gift's file id has been updated.
     */
    private GiftPopWindow createPlazaGiftWindow(Context context, PlazaGift gift, String recycleTag) {
        GiftPopWindow window = new GiftPopWindow(context, recycleTag);
        window.setRecycleTag(recycleTag);
        window.showPlazaGifts(gift);
        return window;
    }

    /**
     * Public entry for the gift list. group reaches sendGifts as currentGroup, and showZodiacEvent
     * is forwarded unchanged.
     */
    public void showGiftListPopup(Context context, View view, ArrayList<Gifts> data, int group, GiftPopWindow.SendGiftCallback sendGiftCallback,
                                  final String recycleTag, final PopupWindowFactory.DismissListener callback, boolean showConfirm, boolean showZodiacEvent) {
        sendGiftList(context, view, data, group, sendGiftCallback, recycleTag, callback, showConfirm, showZodiacEvent);
    }

    public void showSwornGiftListPopup(Context context, View view, ArrayList<Gifts> data, int currentGroup,
                                       GiftPopWindow.SendGiftCallback sendGiftCallback, final String recycleTag,
                                       final PopupWindowFactory.DismissListener callback, boolean showConfirm,
                                       ArrayList<Fellow> sworns, String swornname) {
        sendSwornGiftList(context, view, data, currentGroup, sendGiftCallback, recycleTag, callback, showConfirm, sworns, swornname);
    }

    /**
     * Returns the shown PopupWindow, or null when data is null or empty, so callers must check
     * before using it.
     */
    public PopupWindow showMarryGiftListPopup(Context context, View view, ArrayList<Gifts> data, int currentGroup, GiftPopWindow.SendGiftCallback sendGiftCallback, final String recycleTag, final PopupWindowFactory.DismissListener callback, boolean showConfirm,
                                              ArrayList<MarrySendGiftInfo> infos, String swornname) {
        return sendMarryGiftList(context, view, data, currentGroup, sendGiftCallback, recycleTag, callback, showConfirm, infos, swornname);
    }

    /**
     * Shows nothing for a null or empty list. The view is constructed with the send callback, then
     * tagged, and this is the only popup here with outside touch enabled.
     */
    private void sendGiftList(Context context, View view, ArrayList<Gifts> data, int currentGroup, GiftPopWindow.SendGiftCallback sendGiftCallback,
                              final String recycleTag, final PopupWindowFactory.DismissListener callback, boolean showConfirm, boolean showZodiacEvent) {
        if (data != null && data.size() > 0) {
            GiftPopWindow window = new GiftPopWindow(context, sendGiftCallback);
            window.setRecycleTag(recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    if (showConfirm) {
                        window.doRecycle();
                    } else {
                        window.doRecycleSelected();
                    }
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(true);
            // Uses createSendGiftPopupWindow like showPlazaGiftWithOptions, whereas the sworn and
            // marry lists use createPopupWindow. sendGifts receives the window before it is shown.
            PopupWindow sendGiftPopWindow = PopupWindowFactory.createSendGiftPopupWindow(window, popupCallback);
            window.sendGifts(data, currentGroup, sendGiftPopWindow, showZodiacEvent);
            PopupWindowFactory.showPopupWindow(view, sendGiftPopWindow);
        }
    }

    /**
     * Like sendGiftList, except the view is constructed with true as its third argument, outside
     * touch is off, and sendSwornGifts also receives fellows and swornname.
     */
    private void sendSwornGiftList(Context context, View view, ArrayList<Gifts> data, int currentGroup,
                                   GiftPopWindow.SendGiftCallback sendGiftCallback, final String recycleTag,
                                   final PopupWindowFactory.DismissListener callback, boolean showConfirm,
                                   ArrayList<Fellow> fellows, String swornname) {
        if (data != null && data.size() > 0) {
            GiftPopWindow window = new GiftPopWindow(context, sendGiftCallback, true);
            window.setRecycleTag(recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    if (showConfirm) {
                        window.doRecycle();
                    } else {
                        window.doRecycleSelected();
                    }
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);
            PopupWindow sendGiftPopWindow = PopupWindowFactory.createPopupWindow(window, popupCallback);
            window.sendSwornGifts(data, currentGroup, sendGiftPopWindow, fellows, swornname);
            PopupWindowFactory.showPopupWindow(view, sendGiftPopWindow);
        }
    }

    /**
     * Mirrors sendSwornGiftList with false as the constructor flag and MarrySendGiftInfo entries
     * in place of fellows. The window variable stays null unless data has entries, and that value
     * is what gets returned.
     */
    private PopupWindow sendMarryGiftList(Context context, View view, ArrayList<Gifts> data, int currentGroup,
                                          GiftPopWindow.SendGiftCallback sendGiftCallback, final String recycleTag,
                                          final PopupWindowFactory.DismissListener callback, boolean showConfirm,
                                          ArrayList<MarrySendGiftInfo> infos, String swornname) {
        PopupWindow sendGiftPopWindow = null;
        if (data != null && data.size() > 0) {
            GiftPopWindow window = new GiftPopWindow(context, sendGiftCallback, false);
            window.setRecycleTag(recycleTag);
            PopupCallback popupCallback = new PopupCallback(context);
            popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
                @Override
                public void onPopWindowClosed() {
                    if (showConfirm) {
                        window.doRecycle();
                    } else {
                        window.doRecycleSelected();
                    }
                    if (callback != null) {
                        callback.onPopWindowClosed();
                    }
                }
            });
            popupCallback.setOutsideTouchable(false);
            sendGiftPopWindow = PopupWindowFactory.createPopupWindow(window, popupCallback);

            window.sendMarryGifts(data, currentGroup, sendGiftPopWindow, infos, swornname);
            PopupWindowFactory.showPopupWindow(view, sendGiftPopWindow);
        }
        return sendGiftPopWindow;
    }

    /**
     * Shows a GiftRankActivity as popup content and returns that content view rather than its
     * PopupWindow. No caller listener is taken; on close only release is called.
     */
    public GiftRankActivity showMarryGiftPopup(Context context, View view, String recycleTag, User me, User partner,
                                               ArrayList<MarryInfo> marryInfos, GiftRankAdapter adapter, GifeListAdapter giftAdapter) {
        GiftRankActivity window = createMarryGiftWindow(context, recycleTag, me, partner, marryInfos, adapter, giftAdapter);
        PopupCallback popupCallback = new PopupCallback(context);
        popupCallback.setDismissListener(new PopupWindowFactory.DismissListener() {
            @Override
            public void onPopWindowClosed() {
                window.release();
            }
        });
        popupCallback.setOutsideTouchable(false);
        // Marriage data is set after construction and before showing, since createMarryGiftWindow
        // passes only the tag and the two adapters to the constructor.
        window.setMarryInfo(me, partner, marryInfos);
        PopupWindowFactory.showPopup(view, window, popupCallback);
        return window;
    }

    private GiftRankActivity createMarryGiftWindow(Context context, String recycleTag, User me, User partner,
                                                   ArrayList<MarryInfo> marryInfos, GiftRankAdapter adapter, GifeListAdapter giftAdapter) {
        GiftRankActivity window = new GiftRankActivity(context, recycleTag, giftAdapter, adapter);

        return window;
    }

}
