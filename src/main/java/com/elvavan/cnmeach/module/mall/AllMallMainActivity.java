/*
 * Runs the mall screen with three tabbed pages: a gift grid filled from the locally stored gift
 * list, a props page built by fushMyPropsView, and a package list that grows as gifts are bought
 * into it. onCreate reads the target user and cached balances, registers MallBroadcastReceiver for
 * gift, balance and prop-list results, opens the requested page and asks for the recharge package
 * list. Tapping a gift opens the shared gift popup; its send callback checks the balance before
 * broadcasting the gift request, and the handleSendGiftFail methods turn result codes into dialogs
 * or toasts. Many fields are package-private, so the receiver and listener classes in this package
 * can read and set them.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.view.NewPropItem;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.gift.GifeListAdapter;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.Prop;

/**
 * 商城主页: 三个分页 (礼物商城, 我的道具, 我的背包), 上方显示金币和元宝余额.
 * 送礼结果, 余额和道具列表都由 MallBroadcastReceiver 转到这里.
 */
public class AllMallMainActivity extends TitleBarActivity implements GiftPopWindow.SendGiftCallback, PopupWindowFactory.DismissListener {
    /**
     * Page indexes are used for both tabs and pages, so the order of the views built in onCreate
     * must match them.
     */
    final int propsMallPage = 0;
    final int myPropsPage = 1;
    final int myPackagePage = 2;
    /**
     * Stays -1 until switchPage runs at the end of onCreate.
     */
    int currentPage = -1;
    /**
     * Reset to myPropsPage on every switch to the props page.
     */
    int propMessageType = myPropsPage;
    /**
     * The what code of the delayed props-list timeout message.
     */
    final int loadPropsMessage = 1;

    View popupParent;
    View animatedView;
    /**
     * Recipient of sent gifts, taken from the "user" extra; while it is null or has an empty jid,
     * every send stops with the no-recipient toast.
     */
    User targetUser;
    /**
     * Balances shown in the header, seeded in onCreate; updateMoneyView must run after they
     * change.
     */
    long myGold;
    long myYuanbao;
    String bagId;
    /**
     * Written into each prop just before its detail page opens.
     */
    int propSubscribeCount;
    final ArrayList<Prop> myPropsList = new ArrayList<>();
    private final ArrayList<Gifts> mallGifts = new ArrayList<>();
    private final ArrayList<Gifts> packageGifts = new ArrayList<>();
    private View[] tabs;
    private View[] pages;
    private TextView moneyView;
    private LinearLayout myPropsLayout;
    private GifeListAdapter mallAdapter;
    private GifeListAdapter packageAdapter;
    /**
     * Price of the last gift the user tried to send, kept so the no-money dialog can show the
     * shortfall.
     */
    private long lastGiftPrice;
    private final MallBroadcastReceiver receiver = new MallBroadcastReceiver(this);

    /** 我的道具: 点中的道具进详情页 */
    final Handler propHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(AllMallMainActivity.this, PropsMyPropInfoDetailActivity.class);
            // msg.obj must be a Prop, or the cast throws ClassCastException.
            Prop prop = (Prop) msg.obj;
            prop.setPropsSubscribeCount(propSubscribeCount);
            intent.putExtra("prop", prop);
            startMyActivity(intent);
        }
    };

    /** 道具列表超时: 收起加载框 */
    final Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the timeout code closes the spinner; other what values are ignored.
            if (msg.what == loadPropsMessage) {
                dismissLoadingProgress();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "AllMallMainActivity");
        setContentLayout(R.layout.all_mall_main);
        setCenterTextViewMessage(R.string.string_meach_mall);
        targetUser = (User) getIntent().getSerializableExtra("user");
        popupParent = findViewById(R.id.all_mall_root);
        animatedView = findViewById(R.id.mall_anim_view);
        moneyView = (TextView) findViewById(R.id.mall_money_text);
        myPropsLayout = (LinearLayout) findViewById(R.id.my_props_layout);
        // Tabs and pages are parallel arrays in page-index order: gift mall, my props, package.
        tabs = new View[]{findViewById(R.id.props_mall_view), findViewById(R.id.my_props_view), findViewById(R.id.my_package_view)};
        pages = new View[]{findViewById(R.id.props_mall_page), findViewById(R.id.my_props_page), findViewById(R.id.my_package_page)};
        AllMallClickListener tabListener = new AllMallClickListener(this);
        for (View tab : tabs) {
            tab.setOnClickListener(tabListener);
        }

        // The gift grid shows the locally stored gift list, read only once here.
        mallGifts.addAll(App.dbUtil.loadCurGiftsList());
        mallAdapter = new GifeListAdapter(this, mallGifts);
        // pages[propsMallPage] must be a GridView and pages[myPackagePage] a ListView, or these
        // casts fail.
        GridView mallGrid = (GridView) pages[propsMallPage];
        mallGrid.setAdapter(mallAdapter);
        mallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup gets the whole list and the tapped position, with this activity as
                // both its send callback and its dismiss listener.
                showGiftPopup(mallGifts, position);
            }
        });
        packageAdapter = new GifeListAdapter(this, packageGifts);
        ((ListView) pages[myPackagePage]).setAdapter(packageAdapter);

        // The header first shows the cached balances, before any server reply.
        myGold = GoldBalanceUtil.getGold();
        myYuanbao = GoldBalanceUtil.getYuanbao();
        updateMoneyView();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
        filter.addAction(Events.NOTIFY_UI_GET_MY_INFOMATION);
        filter.addAction(Events.NOTIFY_UI_BUY_GIFTS_TO_PACKAGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
        filter.addAction(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        // Registered before switchPage and the recharge request, so their first results are
        // caught.
        registerReceiver(receiver, filter);

        // The "page" extra picks the opening tab, and with no extra the gift grid opens; a value
        // outside 0 to 2 matches no index, so every page is hidden.
        switchPage(getIntent().getIntExtra("page", propsMallPage));
        sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout, so it can't reach the spinner after the screen is destroyed.
        loadingHandler.removeMessages(loadPropsMessage);
        // unregisterReceiver throws for a receiver that isn't registered; the error is logged and
        // teardown goes on.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 切换分页; 进入"我的道具"时先显示加载框, 10 秒内没有列表就收起 */
    void switchPage(int page) {
        currentPage = page;
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(i == page);
        }
        // Each visit sends a fresh props IQ, a get with an empty child list addressed to PROPS in
        // the my-props namespace; fushMyPropsView or the timeout closes the spinner.
        if (page == myPropsPage) {
            propMessageType = myPropsPage;
            showLoadingProgress();
            loadingHandler.sendEmptyMessageDelayed(loadPropsMessage, 10000);
            net.calnovan.IqPacketSender.send(net.calnovan.IqPacketSender.createGetIq(new ArrayList<net.calnovan.IqChild>(),
                    net.calnovan.IQTo.PROPS, net.calnovan.TalreraService.NS_MY_PROPS));
        }
    }

    private void showGiftPopup(ArrayList<Gifts> list, int position) {
        GiftPopupManager.getInstance().showGiftListPopup(App.ctx, popupParent, list, position, this, "AllMallMainActivity", this, false, true);
    }

    @Override
    public void onSendGiftButtonClickCallback(Gifts gift, boolean broadcast, boolean isLimitWay) {
        // A null gift or disabled sending ends here with no message.
        if (gift == null || !App.isSendDataEnable()) {
            return;
        }
        if (targetUser == null || TextUtils.isEmpty(targetUser.getJid())) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.chat_main_sendgift_faill_noman_tips));
            return;
        }
        // The cost string is parsed with 0 as the fallback, and the price is stored before the
        // check so the shortfall dialog can use it.
        long price = SafeParser.parseLongOrIntDefault(gift.getCost(), 0);
        lastGiftPrice = price;
        // Yuanbao-priced gifts are checked against the gold-equivalent balance; all others are
        // checked against gold alone.
        boolean enough = Gifts.MONEY_TYPE_YUANBAO.equals(gift.getMoneyType())
                ? GoldBalanceUtil.hasEnoughGoldEquivalent(price) : GoldBalanceUtil.hasEnoughGold(price);
        // A short balance opens the same dialog as a server 405, and no request is sent.
        if (!enough) {
            handleSendGiftFail405();
            return;
        }
        // The request carries the gift id, the recipient's jid and the broadcast flag as "notice";
        // the spinner stays up until a result comes back.
        Intent intent = new Intent(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
        intent.putExtra("id", gift.getId());
        intent.putExtra("jid", targetUser.getJid());
        intent.putExtra("notice", broadcast);
        sendBroadcast(intent);
        showLoadingProgress();
    }

    @Override
    public void onPopWindowClosed() {
    }

    void updateMoneyView() {
        // Both balances fill one format string, boxed as Long for its two placeholders.
        moneyView.setText(String.format(getString(R.string.string_my_gold_and_yuanbao), Long.valueOf(myGold), Long.valueOf(myYuanbao)));
    }

    /**
     * Accepts only 1 to 9 ASCII digits: "123" passes, while "", "-5" and "1234567890" fail, so any
     * passing value fits in an int.
     */
    boolean isValidNumber(String value) {
        return value != null && value.matches("\\d{1,9}");
    }

    /** 我的道具列表到了: 每个道具一格, 点中交给 propHandler */
    void fushMyPropsView() {
        // The layout is rebuilt from scratch each time, so a second list replaces the first
        // instead of stacking under it.
        myPropsLayout.removeAllViews();
        PropSelectListener listener = new PropSelectListener(this);
        for (Prop prop : myPropsList) {
            NewPropItem item = new NewPropItem(this);
            item.setProp(prop);
            item.setOnPropSelectedListener(listener);
            myPropsLayout.addView(item);
        }
        // Closes the spinner opened by switchPage, also when the list is empty.
        dismissLoadingProgress();
    }

    /** 礼物已买进背包: 放进背包页, 问要不要马上送出 */
    void onGiftsBoughtToPackage(ArrayList<Gifts> list, int index, String bagId) {
        // A null list or an index outside it is ignored.
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        // Only the one bought gift is added here; the left button gets the whole list and the
        // index through GiftSendClickListener.
        packageGifts.add(list.get(index));
        packageAdapter.notifyDataSetChanged();
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null, getString(R.string.string_look_at_package), null);
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setRightKeyListener(new DialogDismissClick(dialog));
        dialog.setLeftKeyListener(new GiftSendClickListener(this, dialog, list, index));
        dialog.showDialog();
    }

    /** 405: 金币不足, 去充值 */
    void handleSendGiftFail405() {
        // Math.abs makes the amount shown positive whatever sign getGoldDeficit returns, e.g. -30
        // is shown as 30.
        final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null,
                String.format(getString(R.string.chat_main_sendgift_fail_nomoney_tips), Math.abs(GoldBalanceUtil.getGoldDeficit(lastGiftPrice))), null);
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setRightKeyListener(new DialogDismissClick(dialog));
        // Closes the dialog first, then opens MyWallet.
        dialog.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                startMyActivity(new Intent(AllMallMainActivity.this, MyWallet.class));
            }
        });
        dialog.showDialog();
    }

    /** 844: 这个礼物要 VIP 才能送, 去开通 */
    void handleSendGiftFail844() {
        final AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.string_send_gift_fail),
                getString(R.string.TxtSendGiftFail844), null);
        dialog.setLeftButtonName(getString(R.string.TxtGotoStartNow));
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setRightKeyListener(new DialogDismissClick(dialog));
        dialog.setLeftKeyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                startMyActivity(new Intent(AllMallMainActivity.this, VipCenterActivity.class));
            }
        });
        dialog.showDialog();
    }

    /** 804: 背包已满 */
    void handleSendGiftFail804() {
        // The code 804 is appended to the hint text.
        ToastUtil.getInstance().showCenterToast(getString(R.string.string_package_not_enough_hint) + 804);
    }

    /** 601/602 要更高的 VIP 特权; 其它码只提示失败 */
    void handleSendGiftFail(int code) {
        // 601 and 602 share the yellow VIP dialog; any other code, e.g. 500, shows the failure
        // text followed by 500.
        if (code == 601 || code == 602) {
            DialogHelper.showYellowVipDialog(this);
        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_send_gift_fail) + code);
        }
    }

    /**
     * Static and holding only its dialog, so the cancel buttons keep no reference to the activity.
     */
    private static class DialogDismissClick implements View.OnClickListener {
        final AlertDialogUtil dialog;

        DialogDismissClick(AlertDialogUtil dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismissDialog();
        }
    }
}
