package com.elvavan.cnmeach.common.util.weixin;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * 一个充值界面的支付过程: 收下单和充值结果的广播, 超时提示, 按支付方式拉起支付.
 * 项目里没有接入支付宝和银联的支付 SDK, 这两种支付都按未支付(用户取消)收场; 微信支付由微信回调广播结果.
 */
public class TalreraPlay {

    final BaseActivity activity;
    /** 0/2 显示等待, 1/3 超时 */
    final Handler handler;
    private final Handler alipayHandler;
    private final PayResultReceiver receiver;
    String mOrder;
    String mFee;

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

    public void release() {
        handler.removeCallbacksAndMessages(null);
        alipayHandler.removeCallbacksAndMessages(null);
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 已经注销
        }
    }

    /** 支付宝: 没有支付 SDK, 直接得到"用户取消"的结果 */
    void launchAlipay(String order, String fee, BaseActivity activity) {
        alipayHandler.obtainMessage(1, "resultStatus={6001};memo={未接入支付宝};result={}").sendToTarget();
    }

    /** 微信支付的结果由微信回调后经 NOTIFY_UI_WEIXIN_PAY_SUCCESS 广播回来, 这里先等待 */
    void launchWeixinPay() {
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessageDelayed(3, 60000L);
    }

    /** 银联: 没有支付 SDK, 不能支付 */
    void getUPPay(String tn) {
        ToastUtil.getInstance().showCenterToast("暂不支持银联支付");
    }

    /** 支付宝结果码对应的提示 */
    String getPayResultMessage(String status, Context context) {
        if ("8000".equals(status)) {
            return "支付结果确认中";
        } else if ("6001".equals(status)) {
            return "支付已取消";
        } else if ("6002".equals(status)) {
            return "网络连接出错";
        } else if ("4000".equals(status)) {
            return "订单支付失败";
        }
        return "支付失败";
    }
}
