/*
 * Screen for choosing a gift from four tabbed pages and sending it to the user passed in the
 * launching intent, or returning the chosen gift to the caller in throw-ball mode. When a gift is
 * picked, onSendGiftButtonClickCallback checks block state and balance. It then sends a give-gift
 * broadcast, routes a custom gift through an edit screen whose result comes back through
 * onActivityResult, or shows a shortfall dialog. Results arrive as broadcasts at a receiver
 * registered in onCreate and unregistered in finish. The static instance and priceText are the
 * state shared between these paths and the receiver.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.popup.PopupCallback;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.task.ColorConfig;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.Prop;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class GiftCategoryActivity extends TitleBarActivity implements BaseActivity.BaseActivityListener, PopupCallback.DismissListener, GiftPopWindow.SendGiftCallback {
    /**
     * Set in onCreate and cleared in finish; the close-after-send paths use it to finish the
     * screen through the static reference as well.
     */
    public static GiftCategoryActivity instance = null;
    View titleLayout;
    ScrollIndicatorView tabIndicator;
    private ViewPager tabViewPager;
    private View backButtonView;
    private ImageView newMessageHint;
    private boolean directOpen;

    /**
     * Read from the "user" extra; it may be null only in throw-ball mode, otherwise
     * readIntentExtras throws.
     */
    User targetUser;
    /**
     * Request code for launching EditGiftAcitivty; onActivityResult compares against this field
     * explicitly because its parameter has the same name.
     */
    private final int requestCode = 100;
    private boolean closeAfterSend = false;
    private boolean showMenu = true;
    private boolean throwBallMode = false;
    /**
     * Filled in tab order by initTabs, so list index equals adapter position;
     * GiftTabAdapter.getFragmentForPage indexes it directly.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Read when a tab view is bound to decide which tab shows its underline.
     */
    int currentTab = 0;
    private boolean popWindowShowing = false;
    private View.OnClickListener leftClickListener = new LeftButtonClickListener(this);
    /**
     * Distinguishes the yuanbao branch in showShortfallDialog from the default money type chosen
     * in onSendGiftButtonClickCallback.
     */
    private final int yuanbaoMoneyType = 602;

    /**
     * Consumed by the no-argument getGoiddifference, which subtracts it from the price whenever it
     * is non-zero.
     */
    long goidOffset = -1;
    long goidLimit = -1;
    /**
     * Decimal price of the last gift the user tried to send, written by
     * onSendGiftButtonClickCallback and read by both getGoiddifference overloads when a shortfall
     * dialog is built.
     */
    private String priceText = "0";
    private IndicatorViewPager indicatorViewPager;


    /**
     * Shortfall for the last attempted gift, as reported by GoldBalanceUtil: the combined check
     * for yuanbao gifts, the gold-only check otherwise. It returns 0 when priceText is empty or
     * has a non-digit. A digit string too long for an int makes parseInt throw
     * NumberFormatException.
     */
    public long getGoiddifference(boolean isYuanbao){
        long goid = 0;
        if(this.priceText != null && this.priceText.length() > 0 && this.priceText.matches("\\d*")) {
            int price = Integer.parseInt(this.priceText);
            if (isYuanbao){
                goid = GoldBalanceUtil.getCombinedShortfall(price);
            }else{
                goid = GoldBalanceUtil.getGoldDeficit(price);
            }
        }
        // Absolute value so the amount shown in the dialog is positive whatever sign the utility
        // reports.
        return Math.abs(goid);
    }

    /**
     * return the difference of the coin
     * @return the difference that you minus then send a gift
     */
    public int getGoiddifference() {
        int goid = 0;

        if(this.priceText != null && this.priceText.length() > 0 && this.priceText.matches("\\d*")) {
            goid = Integer.parseInt(priceText);

            // Example: priceText "100" with goidOffset 30 gives 70; with goidOffset 0 the full
            // price 100 is returned.
            if(goidOffset != 0) {
                goid = (int) (goid - goidOffset);
            }
        }

        return goid;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        App.registerActivity(this,"GiftCategoryActivity");

        setContentLayout(R.layout.gift_category_activity);
        enableSlidFinish(false);

        GiftCategoryActivity.instance = this;
        // Runs before any view or receiver is set up, so a missing user aborts onCreate with
        // IllegalArgumentException before registerGiftReceivers is reached.
        readIntentExtras();
        initTitleBar();
        // The receiver must be registered before tabs are built, so that results requested by the
        // pages or by onResume are not missed.
        registerGiftReceivers();

        initTabs();
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        this.targetUser = (User) intent.getSerializableExtra("user");
        this.closeAfterSend = intent.getBooleanExtra("close", false);
        this.showMenu = intent.getBooleanExtra("showMenu", true);
        this.throwBallMode = intent.getBooleanExtra("isThrowBall", false);
        this.directOpen = intent.getBooleanExtra("direct", false);
        if (!throwBallMode && targetUser == null) {
            throw new IllegalArgumentException("user can't be empty");
        }
    }

    @Override
    public void onPopWindowClosed() {
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Requested on every resume; the answer comes back as NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST,
        // one of the actions the receiver listens for.
        Intent intent = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping clears the bitmap cache under this screen's tag with false; onDestroy repeats
        // it with true.
        App.getApplication(this).getBitmapCache().clearCache(false, "GiftCategoryActivity");
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared only after super.finish, so the close paths that test instance after
        // this.finish() see null and skip a second call.
        GiftCategoryActivity.instance = null;

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when onCreate threw before registering or finish runs again; the catch keeps
        // finish from failing.
        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBitmapDrawable();
        App.getApplication(this).getBitmapCache().clearCache(true, "GiftCategoryActivity");
    }

    private void initTitleBar() {
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        // Inflated without a parent because setCustomTitleView attaches it to the title bar
        // afterwards.
        View titleContainer = App.layoutinflater.inflate(R.layout.send_gift_cutom_title, null);
        titleLayout = titleContainer.findViewById(R.id.layout_title);
        backButtonView = titleContainer.findViewById(R.id.view_back);

        setViewOnclickListener(backButtonView, new BackClickListener(this));
        setViewOnclickListener(titleLayout, new TitleClickListener(this));
        setCustomTitleView(titleContainer);

        setCenterTextViewMessage(R.string.string_choose_gift);
        setCenterMsgDrawable(R.drawable.gift_bar_icon_arrow,2);
        leftUseImageButton(false);
        setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
        setLeftButtonClickListener(leftClickListener);

        newMessageHint = (ImageView) findViewById(R.id.iv_message_hint);

        bindRechargeButton();
        // Layout listener receives the title container so it can act once the title has been
        // measured.
        titleContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this, titleContainer));
    }

    private void initTabs() {
        // The pages are built with indices 0, 1, 3 and 4, while the adapter positions are 0 to 3.
        fragments.add(GiftPageFragment.getFragment(this.getIntent(), 0));
        fragments.add(GiftPageFragment.getFragment(this.getIntent(), 1));
        fragments.add(GiftPageFragment.getFragment(this.getIntent(), 3));
        fragments.add(GiftPageFragment.getFragment(this.getIntent(), 4));
        tabIndicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        tabViewPager = (ViewPager) findViewById(R.id.moretab_viewPager);

        int textColor = ContextCompat.getColor(this, R.color.msg_fragment_text_color);
        int selectedColor = ContextCompat.getColor(this, R.color.c_FD906F);

        tabIndicator.setOnTransitionListener(new ColorConfig().setColor(selectedColor, textColor).setSize(14.0F, 14.0F));

        tabIndicator.setScrollBar(new ColorBar(this, ContextCompat.getColor(this, R.color.thranslate), 4));

        indicatorViewPager = new IndicatorViewPager(tabIndicator, tabViewPager);
        // With four pages, an offscreen limit of 4 keeps every page alive while switching tabs.
        indicatorViewPager.setPageOffscreenLimit(4);

        indicatorViewPager.setOnIndicatorPageChangeListener(new TabChangeListener(this));

        indicatorViewPager.setAdapter(new GiftTabAdapter(getSupportFragmentManager()));
    }

    /**
     * The throw-ball request forwards a successful result and its data to this screen's caller and
     * closes. The edit-gift request with RESULT_OK sends the edited gift. Any other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        if(requestCode==NewThrowBallIndexActivity1.THROW_BALL_REQUEST_CODE){
            if(resultCode==RESULT_OK){
                setResult(RESULT_OK, arg2);
                finish();
            }
        }else if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            this.handleEditedGiftResult(arg2);
        }
    }

    @Override
    public void onSendGiftButtonClickCallback(Gifts myGift, boolean notice, boolean extendParams) {
        if (myGift != null) {
            UmengUtils.onEvent(this, "SEND_GIFT",
                    new String[]{"礼物ID", "是否免费", "是否全站通告"},
                    new String[]{myGift.getId(), "free".equals(myGift.getType()) ? "是" : "否", (notice ? "是" : "否")});
            int priceOfMe = 0;

            if (App.isSendDataEnable()) {
                try {
                    // A target with a non-empty jid goes through the block, price and balance
                    // checks. A missing target, which is only possible in throw-ball mode, or an
                    // empty jid falls to the else branch.
                    if (this.targetUser != null && !TextUtils.isEmpty(this.targetUser.getJid())) {
                        if (this.targetUser != null) {
                            if (this.targetUser.isBlackme()) {
                                ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat));
                                // With closeAfterSend the refusal also closes this screen and the
                                // friend-info screen, so the user returns past them.
                                if (closeAfterSend) {
                                    finish();
                                    if (GiftCategoryActivity.instance != null)
                                        GiftCategoryActivity.instance.finish();
                                    if (NewFriendInfo.instance != null)
                                        NewFriendInfo.instance.finish();
                                }
                                return;// 如果是在黑名单中，不让发送礼物
                            } else if (this.targetUser.isInblacklist()) {
                                ToastUtil.getInstance().showCenterToast(getString(R.string.TxtBlockChat2));
                                if (closeAfterSend) {
                                    finish();
                                    if (GiftCategoryActivity.instance != null)
                                        GiftCategoryActivity.instance.finish();
                                    if (NewFriendInfo.instance != null)
                                        NewFriendInfo.instance.finish();
                                }
                                return;// 如果是在自己黑名单中，不让发送礼物
                            }
                        }

                        // Price for the current user is tried first; if it is not a number the
                        // base price is used, and if that also fails the outer catch swallows it
                        // and nothing is sent.
                        try {
                            priceOfMe = Integer.parseInt(myGift.getPriceOf(App.myVcard));
                        } catch (NumberFormatException e) {
                            priceOfMe = Integer.parseInt(myGift.getPrice());
                        }
                        // Saved so a shortfall dialog opened later can compute the missing amount.
                        this.priceText = "" + priceOfMe;
                        boolean goldEnough;
                        // Default money type; yuanbao gifts switch to yuanbaoMoneyType and check
                        // the balance with hasEnoughGoldEquivalent instead of hasEnoughGold.
                        int moneyType = 821;

                        if(myGift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {
                            moneyType = yuanbaoMoneyType;
                            goldEnough = GoldBalanceUtil.hasEnoughGoldEquivalent(priceOfMe);
                        } else {
                            goldEnough = GoldBalanceUtil.hasEnoughGold(priceOfMe);
                        }
                        if (goldEnough) {
                            // Custom gifts are not sent here: the gift carries the jid and notice
                            // flag to EditGiftAcitivty, and handleEditedGiftResult sends it when
                            // that screen returns RESULT_OK.
                            if (myGift.isCustomGift()) {
                                Intent intent = new Intent(this, EditGiftAcitivty.class);
                                myGift.setNotice(notice);
                                myGift.setJid(targetUser.getJid());
                                myGift.setNotice(notice);
                                intent.putExtra("gift", myGift);
                                startMyActivityForResult(intent, requestCode);
                            }else{
                                Intent intent = new Intent();

                                // Send request goes out as a broadcast; success or failure returns
                                // as NOTIFY_UI_GIVE_GIFTS_SUCCESS or NOTIFY_UI_GIVE_GIFTS_FAIL to
                                // resultReceiver. The recharge list is requested again right
                                // after.
                                intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
                                intent.putExtra("id", myGift.getId());
                                intent.putExtra("jid", this.targetUser.getJid());
                                intent.putExtra("notice", notice);
                                sendBroadcast(intent);

                                intent = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
                                sendBroadcast(intent);
                                if (this.closeAfterSend) {
                                    // Result code 102 comes together with
                                    // ChatMain.isGoToCateGoryAc so the chat screen can tell that a
                                    // gift was sent; it is set before finish, which hands it back.
                                    setResult(102);
                                    this.finish();
                                    if (GiftCategoryActivity.instance != null)
                                        GiftCategoryActivity.instance.finish();
                                    if (NewFriendInfo.instance != null)
                                        NewFriendInfo.instance.finish();
                                    ChatMain.isGoToCateGoryAc = true;
                                }else{
                                    // Without closeAfterSend the screen stays open behind a
                                    // progress indicator while the result broadcast is awaited.
                                    showLoadingProgress();
                                }
                            }

                        } else {
                            // Insufficient balance: the money type decides which message and which
                            // shortfall calculation the dialog uses.
                            this.showShortfallDialog(moneyType);
                        }
                    } else {
                        // Outside throw-ball mode this is a missing recipient. In throw-ball mode
                        // a custom gift is refused, and any other gift is handed back with a
                        // category that carries only the gift's category id.
                        if (!this.throwBallMode) {
                            Toast.makeText(this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
                        } else {
                            if (myGift.isCustomGift()) {
                                ToastUtil.getInstance().showCenterCustomToast("不能抛出定制礼物");
                            } else {
                                Intent data = new Intent();
                                data.putExtra("gift", myGift);
                                GiftCategory category = new GiftCategory();
                                category.setId(myGift.getCategoryId());
                                data.putExtra("category",category);
                                setResult(RESULT_OK, data);
                                finish();
                            }

                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks the gold or yuanbao message and fills its placeholder with getGoiddifference for the
     * same type. The old dialog style gets a cancel button on the right and handlers on both keys;
     * the new style sets only the left key handler.
     */
    private void showShortfallDialog(int moneyType) {
        String message = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
         boolean isYuanbao = false;
        if(moneyType == yuanbaoMoneyType) {
            isYuanbao = true;
            message = getResources().getString(R.string.chat_main_sendgift_fail_no_yuanbao_tips);
        }
        message = String.format(message, getGoiddifference(isYuanbao));

        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null, message, null);
            dialog.setRightButtonName(getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new ShortfallDialogRightListener(this, dialog));
            dialog.setLeftKeyListener(new ShortfallDialogLeftListener(this, dialog));
            dialog.showDialog();
        } else {
            final AlertDialogCreator alertDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            alertDialogCreator.setMessage(message);
            alertDialogCreator.setLeftKeyListener(new NewShortfallDialogLeftListener(this, alertDialogCreator));
            alertDialogCreator.showDialog();
        }
    }

    /**
     * Six actions share one receiver; it covers send results, recharge package lists, time-gift
     * results, receive errors and limit-gift counts.
     */
    private void registerGiftReceivers() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        filter.addAction(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT);
        filter.addAction(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR);
        filter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);

        registerReceiver(resultReceiver, filter);
    }

    /**
     * Scans from the last character and stops at the first non-digit, so "12a" returns false on
     * 'a'. An empty string returns true, and null throws NullPointerException.
     */
    boolean isNumeric(String value) {
        int length = value.length();

        while (--length >= 0) {
            char digit = value.charAt(length);
            if (digit < '0' || digit > '9') {
                return false;
            }
        }

        return true;
    }

    /**
     * Initialised with the instance fields, so it already exists when onCreate registers it and
     * when finish unregisters it.
     */
    private BroadcastReceiver resultReceiver = new GiftCategoryReceiver(this);

    /**
     * Same dialog layout as showShortfallDialog, but the amount comes from the no-argument
     * getGoiddifference, which is the price minus goidOffset rather than GoldBalanceUtil's figure.
     */
    final void showCoinShortfallDialog() {
        String message = String.format(getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips), getGoiddifference());

        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null, message, null);
            dialog.setRightButtonName(getString(R.string.dialog_cancel));
            dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialog.setRightKeyListener(new CoinShortfallDialogRightListener(this, dialog));
            dialog.setLeftKeyListener(new CoinShortfallDialogLeftListener(this, dialog));
            dialog.showDialog();
        } else {
            final AlertDialogCreator alertDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            alertDialogCreator.setMessage(message);
            alertDialogCreator.setLeftKeyListener(new NewCoinShortfallDialogLeftListener(this, alertDialogCreator));
            alertDialogCreator.showDialog();
        }
    }

    @Override
    public void onShow() {
        // Tracks whether the gift pop-up is visible; onDismiss resets it and restores the title's
        // selector background.
        popWindowShowing = true;
    }

    @Override
    public void onDismiss() {
        popWindowShowing = false;
        setBackgroundRes(R.id.layout_title, R.drawable.send_gift_title_selector);
    }

    public void onTimeout() {

    }

    private void bindRechargeButton() {
        this.setViewOnclickListener(R.id.recharge, new RechargeClickListener(this));
    }

    /**
     * Send step for a custom gift after editing: the jid and notice flag come from the gift set up
     * before EditGiftAcitivty was launched, and the edit screen adds fileid, txt and the gift's
     * voclen. Closing or showing progress follows the same rule as a plain send.
     */
    private void handleEditedGiftResult(Intent result) {
        String fileid = result.getStringExtra("fileid");
        String txt = result.getStringExtra("txt");
        Gifts gift = (Gifts) result.getSerializableExtra("gift");
        Mylog2.logError("fileid " + fileid);
        Mylog2.logError("txt " + txt);
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
            intent.putExtra("id", gift.getId());
            intent.putExtra("jid", gift.getJid());
            intent.putExtra("notice", gift.isNotice());
            intent.putExtra("fileid", fileid);
            intent.putExtra("txt", txt);
            intent.putExtra("voclen", gift.getVoclen());
            sendBroadcast(intent);

            if (this.closeAfterSend) {
                this.finish();
                if (GiftCategoryActivity.instance != null)
                    GiftCategoryActivity.instance.finish();
                if (NewFriendInfo.instance != null)
                    NewFriendInfo.instance.finish();
            }else{
                showLoadingProgress();
            }
        }
    }


    /**
     * Its left button uses the same SendGiftFailDialogListener as the VIP dialog below.
     */
    final void showSendGiftFailDialog() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_send_gift_fail));
        creator.setMessage(getString(R.string.TxtSendGiftFail844));
        creator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        creator.setLeftKeyListener(new SendGiftFailDialogListener(this));
        creator.showDialog();
    }


    /**
     * 601/602: the gift needs a higher VIP level; offers the VIP purchase.
     */
    final void dialogForGetMoreSpecialPrivileges(int code) {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        // The failure code is appended to the title so both codes share one dialog.
        creator.setTitle(getString(R.string.string_send_gift_fail) + code);
        creator.setMessage(getString(R.string.TxtBuyVipInfo));
        creator.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        creator.setLeftKeyListener(new SendGiftFailDialogListener(this));
        creator.showDialog();
    }

    /**
     * Builds a fixed VIP2 prop with its name, key and file id and opens the prop purchase screen
     * for it.
     */
    final void openVipPropBuy() {
        Prop prop = new Prop();
        prop.setPropName("VIP2");
        prop.setProp("VIP_VIP2");
        prop.setPropFileId("8ff801a7-693b-4838-0097-733e2fdcaccb");

        Intent intent = new Intent(getBaseContext(), PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        startMyActivity(intent);
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
            DataUtils.setNewMessageHintAnim(this, newMessageHint);
        }
    }

    /**
     * Tab count comes from tabTitles and must stay equal to the size of fragments, which
     * getFragmentForPage indexes by position.
     */
    private class GiftTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] tabTitles = new String[]{"推荐", "道具", "金币礼物", "银币礼物"};

        public GiftTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when there is one and only rebinds the underline and
            // title.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top_divid_line, container, false);
            }
            View lineView = convertView.findViewById(R.id.lineView);
            // The underline reflects currentTab at bind time, so tab views have to be rebound
            // after currentTab changes for the line to move.
            if (currentTab == position) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.INVISIBLE);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
            tv.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed whenever the
            // adapter is notified, so pages are re-placed instead of kept.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
