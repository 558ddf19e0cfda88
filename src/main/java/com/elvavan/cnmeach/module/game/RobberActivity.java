/*
 * Shows the robber game title in the shared plain layout and keeps the "orgid" extra in orgId;
 * when the extra is absent orgId stays null, and nothing else here reads it.
 */
package com.elvavan.cnmeach.module.game;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The robber game of the organization passed in as "orgid".
 */
public class RobberActivity extends TitleBarActivity {

    String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "RobberActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("劫匪");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        orgId = getIntent().getStringExtra("orgid");
        textView.setText("劫匪");
    }
}
