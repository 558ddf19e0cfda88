package com.elvavan.cnmeach.module.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import java.util.ArrayList;

import net.dalrira.Car;
import net.dalrira.Prop;

/**
 * 飙车排行: 全站速度排行和好友排行两页, 下拉刷新, 上拉加载 (全站最多 100 名).
 * 列表每秒刷新一次显示 (refreshRunnable).
 */
public class CarRankActivity extends TitleBarActivity {
    final ArrayList<Car> rankList = new ArrayList<>();
    final ArrayList<Car> friendRankList = new ArrayList<>();
    PullRefreshAndLoadMoreNewView rankListView;
    PullRefreshAndLoadMoreNewView friendRankListView;
    SpeedPassionAdapter listAdapter;
    SpeedPassionAdapter friendAdapter;
    Car currentCar;
    final Handler refreshHandler = new Handler();
    final Runnable refreshRunnable = new RankRefreshRunnable(this);

    /**
     * arg1: 19 全站加载更多, 20 好友加载更多, 21 全站刷新, 22 好友刷新.
     * 网络层还没有飙车排行的请求, 所以这里只结束加载状态, 列表保持现有内容.
     */
    final Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 19 || msg.arg1 == 21) {
                rankListView.onLoadCompleted();
            } else if (msg.arg1 == 20 || msg.arg1 == 22) {
                friendRankListView.onLoadCompleted();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "CarRankActivity");
        setContentLayout(R.layout.car_rank);
        setCenterTextViewMessage("飙车排行");
        leftUseImageButton(false);
        hideRightButton(true);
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
        showPage(true);
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHandler.postDelayed(refreshRunnable, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    private void showPage(boolean rank) {
        rankListView.setVisibility(rank ? View.VISIBLE : View.GONE);
        friendRankListView.setVisibility(rank ? View.GONE : View.VISIBLE);
    }

    /** 两页都从头刷新 */
    void refreshData() {
        Message msg = requestHandler.obtainMessage();
        msg.arg1 = 21;
        requestHandler.sendMessage(msg);
        Message friendMsg = requestHandler.obtainMessage();
        friendMsg.arg1 = 22;
        requestHandler.sendMessage(friendMsg);
    }

    /** 升级: 买下一级的车 (车是按等级出售的道具) */
    void upgradeCar() {
        if (currentCar == null || TextUtils.isEmpty(currentCar.getcNextLevel())) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_car_upgrage_fail));
            return;
        }
        Prop prop = App.dbUtil.getPropByPropTypeAndPropLevel("car", currentCar.getcNextLevel());
        if (prop == null) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_car_upgrage_fail));
            return;
        }
        Intent intent = new Intent(this, PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        startMyActivity(intent);
    }
}
