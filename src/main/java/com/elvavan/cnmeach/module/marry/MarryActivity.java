package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The marriage between the applicant "jid" and "other": accept the proposal and hold the wedding.
 */
public class MarryActivity extends TitleBarActivity {

    String jid;
    String other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MarryActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("结婚");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        jid = getIntent().getStringExtra("jid");
        other = getIntent().getStringExtra("other");
        textView.setText("结婚");
    }
}
