/*
 * Reads the chosen RechargeItem from the intent, shows its gold and price, and adds one row per
 * payment method to an ALTableView. A row click goes through ChargeComfirmTableClickListener to
 * handleChargeSelect. That method passes the item and the chosen type to the payment screen and
 * closes this one.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alstudio.view.tableview.ALTableView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import java.util.ArrayList;

import net.dalrira.RechargeItem;

/**
 * 充值确认: 显示所选充值项 (金币数和价格), 下面列出支付方式; 选一种进入支付页.
 */
public class ChargeComfirmActivity extends TitleBarActivity {
    /** 支付方式编号, 与钱包页一致: 1 支付宝, 5 财付通, 6 微信, 3 充值卡 */
    final ArrayList<Integer> chargeOptions = new ArrayList<>();
    private RechargeItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ChargeComfirmActivity");
        setContentLayout(R.layout.charge_comfirm);
        setCenterTextViewMessage("确认充值");
        leftUseImageButton(false);
        hideRightButton(true);
        item = (RechargeItem) getIntent().getSerializableExtra("item");
        // Without an item there is nothing to show or pay for, so the screen closes before any
        // view is filled.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_charge_gold)).setText(item.getGold() + getString(R.string.gold));
        ((TextView) findViewById(R.id.tv_charge_rmb)).setText("¥" + item.getRmb());
        ALTableView table = (ALTableView) findViewById(R.id.charge_method_table);
        String[] names = {"支付宝支付", "微信支付", "财付通支付", "充值卡支付"};
        // Parallel to names: row i shows names[i] and pays with types[i], so the two arrays must
        // keep the same length and order.
        int[] types = {1, 6, 5, 3};
        for (int i = 0; i < types.length; i++) {
            // chargeOptions receives the types in row order, so a row's position looks up its
            // type.
            chargeOptions.add(types[i]);
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.charge_comfirm_item, table, false);
            row.setText(names[i]);
            table.addView(row);
        }
        table.setOnTableItemClickListener(new ChargeComfirmTableClickListener(this));
    }

    /** 选了支付方式: 带充值项 id 和支付方式进入支付页 */
    void handleChargeSelect(int type) {
        Intent intent = new Intent(this, NewRechargeGoogleActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("type", type);
        intent.putExtra("item", item);
        startMyActivity(intent);
        // Finished after starting the payment screen, so going back from payment skips this
        // screen.
        finish();
    }
}
