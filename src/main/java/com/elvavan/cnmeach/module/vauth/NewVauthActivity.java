/*
 * Shows a title bar and one text line with the V label on a plain layout, and sends no request.
 */
package com.elvavan.cnmeach.module.vauth;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The V authentication screen: apply for the verified (V) mark.
 */
public class NewVauthActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with App under the class name, as the other screens do.
        App.registerActivity(this, "NewVauthActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("V认证");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        textView.setText("V认证");
    }
}
