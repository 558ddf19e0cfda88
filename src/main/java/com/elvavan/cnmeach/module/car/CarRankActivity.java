/*
 * Shows two car speed rankings, all users and friends, each in its own pull-to-refresh list with
 * load-more. Every request goes through requestHandler, which sends a GET IQ of type, start and
 * count. It records the page kind in pendingFriendPages and a stale flag in pendingStale.
 * onEventMainThread reads no page kind from the reply; it matches each reply by polling both
 * queues in order. A refresh marks earlier requests of the same kind stale, so their rows are
 * dropped. The user's own car, found by jid in any reply, drives the upgrade flow, whose result
 * also arrives through onEventMainThread.
 */
package com.elvavan.cnmeach.module.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQNameSpace;
import net.calnovan.IQTo;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;

import net.dalrira.Car;

/**
 * 飙车排行: 全站速度排行和好友排行两页, 下拉刷新, 上拉加载 (全站最多 100 名).
 * 列表每秒刷新一次显示 (refreshRunnable).
 */
public class CarRankActivity extends TitleBarActivity {
    /**
     * Rows of the all-users rank. Its size is the start offset of the next request, so it must
     * hold exactly the rows received since the last refresh.
     */
    final ArrayList<Car> rankList = new ArrayList<>();
    final ArrayList<Car> friendRankList = new ArrayList<>();
    PullRefreshAndLoadMoreNewView rankListView;
    PullRefreshAndLoadMoreNewView friendRankListView;
    SpeedPassionAdapter listAdapter;
    SpeedPassionAdapter friendAdapter;
    /** 排行里我自己的车 */
    Car currentCar;
    /**
     * Carries the refresh runnable between onResume and onPause.
     */
    final Handler refreshHandler = new Handler();
    final Runnable refreshRunnable = new RankRefreshRunnable(this);

    /** 已发出, 还没回来的排行请求 (true 为好友排行), 应答按发出的顺序到来 */
    final java.util.LinkedList<Boolean> pendingFriendPages = new java.util.LinkedList<>();
    /** 与 pendingFriendPages 一一对应, true 为已被之后的刷新作废的请求 */
    final java.util.LinkedList<Boolean> pendingStale = new java.util.LinkedList<>();

    /**
     * arg1: 19 全站加载更多, 20 好友加载更多, 21 全站刷新, 22 好友刷新.
     * 热情榜 (NS_GET_SPEED_PASSION_LIST) 一页 20 名, 结果见onEventMainThread.
     */
    final Handler requestHandler = new Handler() {
        // Builds and sends one rank request. For a refresh (21 or 22) it first empties that list,
        // so start becomes 0, and marks every pending request of the same kind stale. Example: a
        // load-more for all users is pending at index 0 when 21 arrives. Index 0 is marked stale
        // and the new request is queued at index 1, so the first reply is thrown away and the
        // second fills the list.
        @Override
        public void handleMessage(Message msg) {
            // Codes 20 and 22 select the friend rank; 19, 21 and any other value fall to the
            // all-users rank.
            boolean friend = msg.arg1 == 20 || msg.arg1 == 22;
            ArrayList<Car> list = friend ? friendRankList : rankList;
            if (msg.arg1 == 21 || msg.arg1 == 22) {
                list.clear();
                (friend ? friendAdapter : listAdapter).notifyDataSetChanged();
                // get(i) returns a Boolean, and == against the boolean friend unboxes it, so
                // values are compared, not references.
                for (int i = 0; i < pendingFriendPages.size(); i++) {
                    if (pendingFriendPages.get(i) == friend) {
                        pendingStale.set(i, true);
                    }
                }
            }
            ArrayList<IqChild> children = new ArrayList<>();
            // start is the current row count: 0 after a refresh, 40 after two pages of 20. count
            // is always 20.
            String[][] values = {{"type", friend ? "friend" : "all"}, {"start", String.valueOf(list.size())}, {"count", "20"}};
            for (String[] value : values) {
                IqChild child = new IqChild(value[0]);
                child.setValue(value[1]);
                children.add(child);
            }
            // Both queues grow together before the send, so index i in each describes the same
            // request.
            pendingFriendPages.add(friend);
            pendingStale.add(false);
            IqPacketSender.send(IqPacketSender.createGetIq(children, IQTo.CAR, IQNameSpace.NS_GET_SPEED_PASSION_LIST));
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        // Upgrade results are handled first and never consume a rank queue entry.
        if (event.getType() == ALXmppEventType.UPGRADE_CAR) {
            onUpgradeCar(event.getResponseCode());
            return;
        }
        // A rank reply with nothing pending is ignored, so the poll below never returns null and
        // unboxing cannot fail.
        if (event.getType() != ALXmppEventType.GET_SPEED_PASSION_LIST || pendingFriendPages.isEmpty()) {
            return;
        }
        // Both queues are polled for every rank reply, including stale and failed ones, to keep
        // them aligned with the requests still outstanding.
        boolean friend = pendingFriendPages.poll();
        // A stale reply belongs to a list that was cleared after it was requested. Nothing is
        // touched, not even the load-complete state, which the newer request's reply will set.
        if (pendingStale.poll()) {
            return;
        }
        // On failure no rows are added, but the adapter is still notified and the load marked
        // complete, so the list leaves its loading state.
        if (event.getResponseCode() == 0) {
            for (HashMap<String, String> item : (ArrayList<HashMap<String, String>>) event.getData()) {
                Car car = new Car();
                car.setJid(item.get("jid"));
                car.setNick(item.get("nick"));
                car.setAvatar(item.get("avatar"));
                car.setScore(item.get("score"));
                car.setcName(item.get("cname"));
                car.setcId(item.get("cid"));
                car.setuNext(item.get("unext"));
                car.setcLevel(item.get("clevel"));
                car.setFamouslevel(item.get("famouslevel"));
                // A missing or empty nickcolor falls back to #333333.
                car.setNickColor(TextUtils.isEmpty(item.get("nickcolor")) ? "#333333" : item.get("nickcolor"));
                // The row whose jid maps to the logged-in username becomes currentCar. A later
                // matching row, such as the same user appearing in the friend rank, replaces it.
                if (App.myAccount.getUsername().equals(User.getIdFromJid(car.getJid()))) {
                    currentCar = car;
                }
                (friend ? friendRankList : rankList).add(car);
            }
        }
        (friend ? friendAdapter : listAdapter).notifyDataSetChanged();
        (friend ? friendRankListView : rankListView).onLoadCompleted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "CarRankActivity");
        setContentLayout(R.layout.car_rank);
        setCenterTextViewMessage("飙车排行");
        leftUseImageButton(false);
        rightUseImageButton(false);
        setRightButtonName(R.string.string_car_anim_select);
        setRightButtonClickListener(new RankAnimSelectClickListener(this));
        rankListView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.car_rank_list);
        friendRankListView = (PullRefreshAndLoadMoreNewView) findViewById(R.id.car_friend_rank_list);
        listAdapter = new SpeedPassionAdapter(rankList, this);
        friendAdapter = new SpeedPassionAdapter(friendRankList, this);
        rankListView.setAdapter(listAdapter);
        friendRankListView.setAdapter(friendAdapter);
        rankListView.setLoadStateListener(new RankPageLoadListener(this));
        friendRankListView.setLoadStateListener(new RankPageFetchListener(this));
        findViewById(R.id.tv_car_rank_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        findViewById(R.id.tv_car_friend_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        // Starts on the all-users page and asks for the first page of both ranks.
        showPage(true);
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first run comes one second after resume and is removed on pause. Any repeating after
        // that is up to RankRefreshRunnable.
        refreshHandler.postDelayed(refreshRunnable, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Exactly one of the two lists is visible; true shows the all-users list.
     */
    private void showPage(boolean rank) {
        rankListView.setVisibility(rank ? View.VISIBLE : View.GONE);
        friendRankListView.setVisibility(rank ? View.GONE : View.VISIBLE);
    }

    /** 两页都从头刷新 */
    void refreshData() {
        // Sends 21 and then 22 to the same handler, which runs them in that order, so the
        // all-users request is queued before the friend one.
        Message msg = requestHandler.obtainMessage();
        msg.arg1 = 21;
        requestHandler.sendMessage(msg);
        Message friendMsg = requestHandler.obtainMessage();
        friendMsg.arg1 = 22;
        requestHandler.sendMessage(friendMsg);
    }

    /** 点了自己的车: 先问是否升级 */
    void askUpgrade() {
        // The left button confirms through RankUpgradeClickListener and the right button cancels;
        // both listeners are given the dialog.
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null, getString(R.string.string_car_upgrade_confirm), null);
        dialog.setLeftButtonName(getString(R.string.string_car_upgrade));
        dialog.setLeftKeyListener(new RankUpgradeClickListener(this, dialog));
        dialog.setRightButtonName(getString(R.string.dialog_cancel));
        dialog.setRightKeyListener(new RankCancelClickListener(this, dialog));
        dialog.showDialog();
    }

    /** 升级: 当前的车换成下一级的车, 结果见onUpgradeCar */
    void upgradeCar() {
        // currentCar must be non-null here. CarImageClickListener reaches askUpgrade only after
        // checking it.
        ArrayList<IqChild> children = new ArrayList<>();
        IqChild child = new IqChild("cid");
        child.setValue(currentCar.getcId());
        children.add(child);
        IqPacketSender.send(IqPacketSender.createSetIq(children, IQTo.CAR, IQNameSpace.NS_UPGRADE_CAR));
    }

    /** 升级的结果: 成功后刷新排行, 822 金币不足去充值 */
    private void onUpgradeCar(int code) {
        // Code 0 shows a success dialog whose listener, RankDismissRefreshListener, gets the
        // dialog. Code 822 opens the recharge prompt. Any other code shows a failure toast.
        if (code == 0) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null, getString(R.string.string_car_upgrade_success), null);
            dialog.setLeftButtonName(getString(R.string.dialog_accp));
            dialog.setLeftKeyListener(new RankDismissRefreshListener(this, dialog));
            dialog.showDialog();
        } else if (code == 822) {
            // App.isUseNewDialog chooses the style. The older dialog has recharge and cancel
            // buttons; the newer one gets only the recharge listener here.
            if (!App.isUseNewDialog) {
                AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, null, getString(R.string.string_no_money_alert_content), null);
                dialog.setLeftButtonName(getString(R.string.string_recharge));
                dialog.setLeftKeyListener(new RankWalletClickListener(this, dialog));
                dialog.setRightButtonName(getString(R.string.dialog_cancel));
                dialog.setRightKeyListener(new RankDismissClickListener(this, dialog));
                dialog.showDialog();
            } else {
                AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
                creator.setMessage(getString(R.string.string_no_money_alert_content));
                creator.setLeftButtonName(getString(R.string.string_recharge));
                creator.setLeftKeyListener(new CreatorWalletRedirectListener(this, creator));
                creator.showDialog();
            }
        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_car_upgrage_fail));
        }
    }
}
