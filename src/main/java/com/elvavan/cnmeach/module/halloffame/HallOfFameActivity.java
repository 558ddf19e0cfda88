package com.elvavan.cnmeach.module.halloffame;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The hall of fame: the famous users of the app.
 */
public class HallOfFameActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "HallOfFameActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("名人堂");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        textView.setText("名人堂");
    }
}
