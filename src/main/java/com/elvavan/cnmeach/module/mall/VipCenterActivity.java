/*
 * Builds one clickable row per VIP level from a fixed table of text resources, and each row opens
 * the prop purchase screen with a prop made for that level. The current level is read from
 * App.myVcard on every resume, so a level stored while the purchase screen was on top shows when
 * the user comes back.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import net.dalrira.Prop;

/**
 * VIP 中心: 显示自己的 VIP 等级, 列出 VIP1-VIP3, 点一项进道具购买页买或续费.
 */
public class VipCenterActivity extends TitleBarActivity {
    /**
     * Order matters: the row at index i stands for level i + 1, so the first entry is the VIP1
     * text.
     */
    private static final int[] VIP_INFOS = {R.string.string_vip1_info, R.string.string_vip2_info, R.string.string_vip3_info};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "VipCenterActivity");
        setContentLayout(R.layout.vip_center);
        setCenterTextViewMessage("VIP中心");
        leftUseImageButton(false);
        hideRightButton(true);
        LinearLayout items = (LinearLayout) findViewById(R.id.vip_items_layout);
        for (int i = 0; i < VIP_INFOS.length; i++) {
            // Inflated against items but not attached, so the row gets the container's layout
            // parameters; addView attaches it afterwards.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.vip_center_item, items, false);
            item.setText(VIP_INFOS[i]);
            item.setOnClickListener(new VipItemClick(i + 1));
            items.addView(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any level of 0 or less shows the not-a-member text; level 2 shows "当前等级: VIP2".
        int level = App.myVcard.getViplevel();
        ((TextView) findViewById(R.id.vip_level_text)).setText(level > 0 ? "当前等级: VIP" + level : "你还不是VIP会员");
    }

    private class VipItemClick implements View.OnClickListener {
        final int level;

        VipItemClick(int level) {
            this.level = level;
        }

        @Override
        public void onClick(View v) {
            // For level 3 the prop is named "VIP3" with the code "VIP_VIP3"; the purchase screen
            // receives it as the "prop" extra.
            Prop prop = new Prop();
            prop.setPropName("VIP" + level);
            prop.setProp("VIP_VIP" + level);
            Intent intent = new Intent(VipCenterActivity.this, PropsBuyPropActivity.class);
            intent.putExtra("prop", prop);
            startMyActivity(intent);
        }
    }
}
