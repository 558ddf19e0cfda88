/*
 * Shows a titled page using the shared plain list layout, with the same fixed text as the title
 * placed in its text view; nothing is loaded.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The activity center: the app's current events.
 */
public class ActiveCenterActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with App under its class name, as the other screens do.
        App.registerActivity(this, "ActiveCenterActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("活动中心");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        textView.setText("活动中心");
    }
}
