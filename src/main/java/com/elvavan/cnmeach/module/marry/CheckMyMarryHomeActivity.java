package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The current user's love home of the marriage passed in as "marryId".
 */
public class CheckMyMarryHomeActivity extends TitleBarActivity {

    String marryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "CheckMyMarryHomeActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("我的爱巢");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        marryId = getIntent().getStringExtra("marryId");
        textView.setText("我的爱巢");
    }
}
