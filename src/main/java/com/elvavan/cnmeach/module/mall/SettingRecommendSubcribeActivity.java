/*
 * Sets up a titled screen whose only content is a list of recommended users, with an image back
 * button and no right button; the list gets an empty view here but no adapter.
 */
package com.elvavan.cnmeach.module.mall;

import android.os.Bundle;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

/**
 * 上线通知订阅的推荐设置: 从道具购买页的"推荐订阅"进入, 列出可订阅的推荐用户 (列表由订阅包应答填充).
 */
public class SettingRecommendSubcribeActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SettingRecommendSubcribeActivity");
        setContentLayout(R.layout.setting_recommend_subcribe);
        setCenterTextViewMessage("推荐订阅");
        leftUseImageButton(false);
        hideRightButton(true);
        ListView listView = (ListView) findViewById(R.id.lv_recommend_subscribe);
        // With no adapter, or an empty one, the ListView hides itself and shows the empty text
        // instead, so the screen reads as empty until rows are supplied.
        listView.setEmptyView(findViewById(R.id.tv_recommend_subscribe_empty));
    }
}
