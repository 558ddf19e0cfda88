/*
 * Shows the payment screen for one recharge package. It reads the package id, the pay type and an
 * optional RechargeItem from the launching intent, then labels the chosen method and the amount.
 * The pay button hands the type, package id and fee to a TalreraPlay instance. That instance is
 * created in onCreate and released in onDestroy.
 */
package com.elvavan.cnmeach.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.weixin.TalreraPlay;

import net.dalrira.RechargeItem;

/**
 * 支付页: 按支付方式 ("type": 1 支付宝, 3 充值卡, 5 财付通, 6 微信) 为充值包 ("id") 付款.
 * 订单由 TalreraPlay 交给服务器并拉起付款; 到账以服务器核对订单的结果为准 (ACTION_REQUEST_CHECK_RECHARGE_STATUS).
 */
public class NewRechargeGoogleActivity extends TitleBarActivity {
    private TalreraPlay play;
    private String packageId;
    private int type;
    /** 所付的钱 (元), 从钱包入口进来时不知道 */
    private String fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewRechargeGoogleActivity");
        setContentLayout(R.layout.new_recharge_google);
        setCenterTextViewMessage("充值");
        leftUseImageButton(false);
        hideRightButton(true);
        packageId = getIntent().getStringExtra("id");
        // When the intent carries no type it defaults to 1, so the label comes from names[0].
        type = getIntent().getIntExtra("type", 1);
        RechargeItem item = (RechargeItem) getIntent().getSerializableExtra("item");
        // fee stays null when no item was passed, and it is handed to play.pay as it is.
        fee = item != null ? item.getRmb() : null;
        String[] names = getResources().getStringArray(R.array.pay_else_method);
        // Type 6 takes names[1] and type 1 takes names[0]. Type 5 gets a fixed label, and any
        // other value, such as 3, gets the recharge card label. The string array needs at least
        // two entries.
        String method = type == 6 ? names[1] : type == 1 ? names[0] : type == 5 ? "财付通支付" : "充值卡支付";
        ((TextView) findViewById(R.id.tv_recharge_method)).setText(method);
        ((TextView) findViewById(R.id.tv_recharge_item)).setText(item != null ? item.getGold() + getString(R.string.gold) + "  ¥" + item.getRmb() : "");
        play = new TalreraPlay(this);
        findViewById(R.id.btn_recharge_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /** 交订单 (第一次), 拉起支付, 再请服务器核对这张订单; 没付的订单服务器回答未付 */
    private void pay() {
        // When sending is disabled the tap does nothing and shows no feedback.
        if (!App.isSendDataEnable()) {
            return;
        }
        play.pay(type, packageId, fee);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // play is set only near the end of onCreate, so it is null-checked before release.
        if (play != null) {
            play.release();
        }
    }
}
