/*
 * Runs a recharge. The first pay call submits an order over HTTP. When the server answers with an
 * order id, the chosen payment channel is launched and the server is asked by broadcast whether
 * that order was paid. mOrder is the shared state: checkRecharge, launch and launchAlipay set it,
 * and while it is set, pay skips submission and reuses it. The constructor registers a receiver on
 * the activity, so release must be called before the activity goes away.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.HttpDataAsynHelper;
import net.dalrira.GoogleChargeHttpResultWrap;
import net.dalrira.GoogleChargeHttpRqWrap;
import net.dalrira.HttpResultWrap;

/**
 * 充值支付的流程: 订单上传后按渠道拉起支付, 支付结果交服务器核对 (ACTION_REQUEST_CHECK_RECHARGE_STATUS),
 * 以服务器的充值结果为准. 支付宝, 微信和银联的客户端 SDK 不在这个构建里, 拉起支付时一律按"未付款"
 * (用户取消, 6001) 回报, 不会把订单记为已付.
 */
public class TalreraPlay {
    /**
     * Used as the outcome on all three launch paths; getPayResultMessage turns it into the
     * cancelled text.
     */
    static final String STATUS_CANCELLED = "6001";

    final BaseActivity activity;
    /** 进度和超时: 0/2 显示进度, 1/3 超时提示 */
    final Handler handler;
    /** 支付宝结果: what 1 带原始结果串 */
    final Handler alipayHandler;
    /**
     * Once an order is known this is non-null, and pay then reuses it instead of submitting
     * another order.
     */
    String mOrder;
    String mFee;
    /**
     * Registered on the activity in the constructor and unregistered only in release.
     */
    private final PayResultReceiver receiver;

    public TalreraPlay(BaseActivity activity) {
        this.activity = activity;
        this.handler = new PayTimeoutHandler(this);
        this.alipayHandler = new AlipayResultHandler(this);
        this.receiver = new PayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_RECHARGE_FAIL);
        filter.addAction(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS);
        filter.addAction(Events.ACTION_PAGE_OPENED);
        filter.addAction(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO);
        filter.addAction(Events.NOTIFY_UI_WEIXIN_PAY_SUCCESS);
        activity.registerReceiver(receiver, filter);
    }

    /** 请服务器核对订单是否到账, 60 秒没有结果提示超时; 结果由 PayResultReceiver 处理 */
    public void checkRecharge(String order) {
        mOrder = order;
        // Each call queues its own delayed message 3; release removes any that are still pending.
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessageDelayed(3, 60000L);
        Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
        intent.putExtra("order", order);
        activity.sendBroadcast(intent);
    }

    /** 付款: 第一次先交订单; 订单交好之后再付款就为这张订单拉起支付, 再请服务器核对 */
    public void pay(int type, String productId, String fee) {
        // A null mOrder means no order exists yet. The first call only submits the order, and the
        // launch and the check happen in submitOrder's callback.
        if (mOrder == null) {
            submitOrder(type, productId, fee);
            return;
        }
        launch(type, mOrder, fee);
        checkRecharge(mOrder);
    }

    /**
     * 按支付方式把订单 (本机生成的订单号) 交给服务器 (1 支付宝, 6 微信, 其它易宝), 交好后拉起支付并请服务器核对这张订单;
     * 没交成时以 NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL 告知
     */
    void submitOrder(final int type, String productId, final String fee) {
        GoogleChargeHttpRqWrap wrap = new GoogleChargeHttpRqWrap();
        wrap.setUsername(App.myAccount.getUsername());
        wrap.setToken(App.myAccount.getToken());
        wrap.setProductId(productId);
        // The order id is the username followed by the current time in milliseconds, for example
        // user1 with 123456 gives user1123456. Two submits in the same millisecond produce the
        // same id.
        wrap.setOrderId(App.myAccount.getUsername() + System.currentTimeMillis());
        // A null fee is sent as an empty string.
        wrap.setFee(fee == null ? "" : fee);
        handler.sendEmptyMessage(0);
        HttpDataAsynHelper.HttpCallback callback = new HttpDataAsynHelper.HttpCallback() {
            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onResult(HttpResultWrap result) {
                // Any result code other than 200 is broadcast as a failed submission, and nothing
                // is launched.
                if (result.getResultCode() != 200) {
                    activity.sendBroadcast(new Intent(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL));
                    return;
                }
                // The order id returned by the server is used for the launch and the check, not
                // the id built locally.
                final String order = ((GoogleChargeHttpResultWrap) result).getOrderId();
                // Posted to the UI thread because launch shows toasts and dismisses the loading
                // view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        launch(type, order, fee);
                        checkRecharge(order);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                activity.sendBroadcast(new Intent(Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL));
            }
        };
        // Types 1 and 6 use their own upload calls; every other value, including unknown ones,
        // uses the Yeepay upload.
        if (type == 1) {
            HttpDataAsynHelper.uploadAlipayOrder(wrap, callback);
        } else if (type == 6) {
            HttpDataAsynHelper.uploadWeixinOrder(wrap, callback);
        } else {
            HttpDataAsynHelper.uploadYeepayOrder(wrap, callback);
        }
    }

    /** 按支付方式拉起支付 (1 支付宝, 6 微信, 其它银联/卡) */
    public void launch(int type, String order, String fee) {
        // Storing the order and the fee here lets a later pay call reuse this order without
        // submitting again.
        mOrder = order;
        mFee = fee;
        if (type == 1) {
            launchAlipay(order, fee, activity);
        } else if (type == 6) {
            launchWeixinPay();
        } else {
            getUPPay(null);
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        alipayHandler.removeCallbacksAndMessages(null);
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so a second release is caught here and only logged.
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 支付宝: 没有 SDK, 回报用户取消 */
    void launchAlipay(String order, String fee, BaseActivity activity) {
        mOrder = order;
        mFee = fee;
        // Builds a result string in the resultStatus={...};memo={};result={} form with status 6001
        // and sends it to alipayHandler.
        Message msg = alipayHandler.obtainMessage(1, "resultStatus={" + STATUS_CANCELLED + "};memo={};result={}");
        alipayHandler.sendMessage(msg);
    }

    /** 微信支付: 没有 SDK, 收起进度并提示未付款 */
    void launchWeixinPay() {
        activity.dismissLoadingProgress();
        ToastUtil.getInstance().showCenterToast(getPayResultMessage(STATUS_CANCELLED, activity));
    }

    /** 银联: 没有 SDK, 提示未付款 */
    void getUPPay(String tn) {
        ToastUtil.getInstance().showCenterToast(getPayResultMessage(STATUS_CANCELLED, activity));
    }

    /** 支付宝结果码的说明 */
    String getPayResultMessage(String status, Context context) {
        // Codes 8000, 6001 and 6002 get fixed texts. Any other code, including null, falls back to
        // the string resource, which is the only use of context.
        if ("8000".equals(status)) {
            return "支付结果确认中";
        } else if ("6001".equals(status)) {
            return "支付已取消";
        } else if ("6002".equals(status)) {
            return "网络连接出错";
        }
        return context.getString(R.string.string_page_recharge_fail);
    }
}
