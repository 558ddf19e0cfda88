/*
 * Builds the title bar and content layout, then fills the views from three intent extras. Each
 * extra is handled on its own, so a missing one leaves only its own views unset.
 */
package com.elvavan.cnmeach.module.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Gifts;

/**
 * 定制礼物详情: 礼物图, 名称, 送礼人写的话和配图 (extras "gift", "txt", "fileid").
 */
public class ShowCustomGiftDetailActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with App under its class name before any view is set up.
        App.registerActivity(this, "ShowCustomGiftDetailActivity");
        setContentLayout(R.layout.show_custom_gift_detail);
        setCenterTextViewMessage("定制礼物");
        // The left title button is set to its non-image form and the right button is hidden.
        leftUseImageButton(false);
        hideRightButton(true);
        // The gift arrives serialized; a missing extra gives null and skips the name and gift
        // picture.
        Gifts gift = (Gifts) getIntent().getSerializableExtra("gift");
        String txt = getIntent().getStringExtra("txt");
        String fileid = getIntent().getStringExtra("fileid");
        // Without a gift, the name and gift image keep whatever the layout gives them.
        if (gift != null) {
            ((TextView) findViewById(R.id.tv_custom_gift_name)).setText(gift.getName());
            ((NetworkedCacheableImageView) findViewById(R.id.iv_custom_gift)).loadImage(App.getBareFileId(gift.getFileId()), true);
        }
        ((TextView) findViewById(R.id.tv_custom_gift_text)).setText(txt == null ? "" : txt);
        // The sender's picture loads only when fileid is non-empty; a null txt is shown as an
        // empty line.
        if (!TextUtils.isEmpty(fileid)) {
            ((NetworkedCacheableImageView) findViewById(R.id.iv_custom_gift_pic)).loadImage(App.getBareFileId(fileid), false);
        }
    }
}
