/*
 * Sets up the meet screen on the shared plain list layout and only fills its text line with the
 * screen title; the list in that layout gets no adapter.
 */
package com.elvavan.cnmeach.module.meet;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The meet screen: meeting new people nearby.
 */
public class XieHouActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "XieHouActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("邂逅");
        // The plain_text line of the shared layout repeats the title.
        TextView textView = (TextView) findViewById(R.id.plain_text);
        textView.setText("邂逅");
    }
}
