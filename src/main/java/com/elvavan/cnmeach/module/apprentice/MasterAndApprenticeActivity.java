package com.elvavan.cnmeach.module.apprentice;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The master and apprentice hall: the current user's master and apprentices.
 */
public class MasterAndApprenticeActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "MasterAndApprenticeActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("师徒");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        textView.setText("师徒");
    }
}
