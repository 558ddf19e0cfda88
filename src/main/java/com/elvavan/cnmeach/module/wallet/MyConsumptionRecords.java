/*
 * Chooses gold or yuanbao from the "isYuanbao" extra, which defaults to gold. It shows that
 * balance from App.myVcard with its unit, and the title follows the same flag.
 */
package com.elvavan.cnmeach.module.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * 金币/元宝账单 ("isYuanbao" 为元宝): 显示当前余额.
 */
public class MyConsumptionRecords extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MyConsumptionRecords");
        setContentLayout(R.layout.my_consumption_records);
        // Read once at creation. The balance is the value in App.myVcard when the screen opens,
        // and no request is sent.
        boolean yuanbao = getIntent().getBooleanExtra("isYuanbao", false);
        setCenterTextViewMessage(yuanbao ? "元宝账单" : "金币账单");
        leftUseImageButton(false);
        hideRightButton(true);
        ((TextView) findViewById(R.id.tv_consumption_balance)).setText(
                yuanbao ? App.myVcard.getMyYuanbao() + getString(R.string.string_yuanbao) : App.myVcard.getMyGold() + getString(R.string.gold));
    }
}
