/*
 * Lists the strings from the "ads" intent extra, one line per row, under a fixed title; the rows
 * have no click handling.
 */
package com.elvavan.cnmeach.module.adswall;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * The offer walls to earn gold, one row per wall name passed in as "ads".
 */
public class AdsWallActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "AdsWallActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("赚金币");
        ArrayList<String> ads = getIntent().getStringArrayListExtra("ads");
        // A missing extra gives an empty list rather than a null backing list, so the screen opens
        // blank.
        if (ads == null)
            ads = new ArrayList<String>();
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ads));
    }
}
