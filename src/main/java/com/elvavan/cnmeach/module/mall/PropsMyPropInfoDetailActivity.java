/*
 * Shows one of the user's props from the "prop" extra and offers renewal. Icon and description
 * come from the extra first, falling back to the stored prop that getPropByProp returns. The end
 * date is hidden for permanent props, and the renew button passes the same prop to
 * PropsBuyPropActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.dalrira.Prop;

/**
 * 我的道具详情: 图标, 名称, 说明, 到期时间; "续费" 进道具购买页.
 */
public class PropsMyPropInfoDetailActivity extends TitleBarActivity {
    private Prop prop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PropsMyPropInfoDetailActivity");
        setContentLayout(R.layout.props_my_prop_info_detail);
        leftUseImageButton(false);
        hideRightButton(true);
        prop = (Prop) getIntent().getSerializableExtra("prop");
        // With no prop there is nothing to show, so the screen closes before any view is filled.
        if (prop == null) {
            finish();
            return;
        }
        setCenterTextViewMessage(prop.getPropName() == null ? "" : prop.getPropName());
        Prop dbProp = App.dbUtil.getPropByProp(prop.getProp());
        // The extra's file id wins, then the database copy's; when both are null, no icon is
        // loaded.
        String fileId = prop.getPropFileId() != null ? prop.getPropFileId() : dbProp != null ? dbProp.getPropFileId() : null;
        if (fileId != null) {
            ((NetworkedCacheableImageView) findViewById(R.id.iv_prop_icon)).loadImage(App.getBareFileId(fileId), true);
        }
        ((TextView) findViewById(R.id.tv_prop_name)).setText(prop.getPropName());
        // The description follows the same order, and null from both ends up as an empty HTML
        // string.
        String desc = prop.getPropDesc() != null ? prop.getPropDesc() : dbProp != null ? dbProp.getPropDesc() : "";
        ((TextView) findViewById(R.id.tv_prop_desc)).setText(Html.fromHtml(desc == null ? "" : desc));
        // Hidden when forevereffect is "1" or the end time is 0; otherwise the value is multiplied
        // by 1000 for Date, which takes milliseconds (86400 becomes 86,400,000), and formatted in
        // the device's default time zone.
        TextView endView = (TextView) findViewById(R.id.tv_prop_end_time);
        if ("1".equals(prop.getForevereffect()) || prop.getPropEndTime() == 0) {
            endView.setVisibility(View.GONE);
        } else {
            // 到期时间以秒计
            endView.setText("到期时间: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(prop.getPropEndTime() * 1000)));
        }
        findViewById(R.id.btn_prop_renew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropsMyPropInfoDetailActivity.this, PropsBuyPropActivity.class);
                intent.putExtra("prop", prop);
                startMyActivity(intent);
            }
        });
    }
}
