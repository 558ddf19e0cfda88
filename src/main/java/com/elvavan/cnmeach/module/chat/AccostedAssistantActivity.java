/*
 * Lists opening lines given in the "tips" string-list extra. A tap returns the chosen line to the
 * caller as the "WORD" extra with RESULT_OK and finishes. The back view and the next-list button
 * share one AccostedAssistantClickListener. The lines shown are fixed when the activity is
 * created.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * The strike-up assistant (ChatMain request 764): a list of opening lines ("tips" extra); a tap
 * returns the line as "WORD", the next-page button asks the service for more tips.
 */
public class AccostedAssistantActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        setContentView(R.layout.accosted_assistant_activity);
        AccostedAssistantClickListener click = new AccostedAssistantClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(click);
        findViewById(R.id.btn_get_next_list).setOnClickListener(click);
        ArrayList<String> tips = getIntent().getStringArrayListExtra("tips");
        // A missing extra gives an empty list, so the adapter and the item click never see null.
        final ArrayList<String> list = tips == null ? new ArrayList<String>() : tips;
        ListView listView = (ListView) findViewById(R.id.accosted_tips_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly because the adapter shows that same list in
                // order.
                setResult(RESULT_OK, new Intent().putExtra("WORD", list.get(position)));
                finish();
            }
        });
    }
}
