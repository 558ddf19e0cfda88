package com.elvavan.cnmeach.module.auditorium;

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
 * The peach garden (桃园结义): where sworn brotherhoods are made; leads to the temple of Guan Gong
 * and to the wedding ranking.
 */
public class TaoYuanJieYiActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TaoYuanJieYiActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("桃园结义");
        ((TextView) findViewById(R.id.plain_text)).setText("桃园结义");
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"关公庙", "婚礼排行"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startMyActivity(new Intent(TaoYuanJieYiActivity.this, position == 0 ? GuanGongMiaoActivity.class : WedRankListActivity.class));
            }
        });
    }
}
