package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The organization ranking named by "rank_flag".
 */
public class OrganizationRankDetailsActivity extends TitleBarActivity {

    String rankFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "OrganizationRankDetailsActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("公会排行");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        rankFlag = getIntent().getStringExtra("rank_flag");
        textView.setText(rankFlag);
    }
}
