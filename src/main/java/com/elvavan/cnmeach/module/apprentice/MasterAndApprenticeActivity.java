/*
 * Shows a fixed two-row menu that opens either the user's apprentice list or the apprentice
 * request screen. The rows are string literals in a simple list adapter, and a tap chooses the
 * target activity from the row position.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The master and apprentice hall: the way to the current user's apprentices and to the users who
 * beg to become one.
 */
public class MasterAndApprenticeActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the app under a fixed name string.
        App.registerActivity(this, "MasterAndApprenticeActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("师徒");
        ((TextView) findViewById(R.id.plain_text)).setText("师徒");
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"我的徒弟", "拜师请求"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens MyApprenticesActivity; any other row, which here can only be row 1,
                // opens TheApprenticeBegActivity.
                startMyActivity(new Intent(MasterAndApprenticeActivity.this,
                        position == 0 ? MyApprenticesActivity.class : TheApprenticeBegActivity.class));
            }
        });
    }
}
