package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The treasure box of the organization passed in as "orgid".
 */
public class OrgBoxActivity extends TitleBarActivity {

    String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "OrgBoxActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("公会宝箱");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        orgId = getIntent().getStringExtra("orgid");
        textView.setText("公会宝箱");
    }
}
