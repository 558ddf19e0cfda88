package com.elvavan.cnmeach.module.marry;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * Propose to the user passed in as "marJid" ("jid" is the proposer, "avatar" the picture shown).
 */
public class ProposeActivity extends TitleBarActivity {

    String jid;
    String marJid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ProposeActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("求婚");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        jid = getIntent().getStringExtra("jid");
        marJid = getIntent().getStringExtra("marJid");
        textView.setText("求婚");
    }
}
