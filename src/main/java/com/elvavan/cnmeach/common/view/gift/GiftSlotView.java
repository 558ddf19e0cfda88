/*
 * A single selectable gift cell: it loads a gift image into a cached network image view and shows
 * or hides a selection mark over it. The two constructors inflate different layouts, each expected
 * to hold gift_img and iv_select for bindViews to find.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class GiftSlotView extends RelativeLayout {
    private String recycleTag;
    private NetworkedCacheableImageView image;
    private ImageView selectIcon;

    /**
     * recycleTag comes only from setRecycleTag, so call that before setImageUrl to pass a tag to
     * the loader.
     */
    public GiftSlotView(Context context, String tag) {
        super(context);
        App.layoutinflater.inflate(R.layout.new_pop_send_gift_item, this);
        bindViews();
    }

    public GiftSlotView(Context context) {
        super(context);
        App.layoutinflater.inflate(R.layout.pop_new_marray, this);
        bindViews();
    }

    public void setRecycleTag(String recycleTag) {
        this.recycleTag = recycleTag;
    }

    private void bindViews() {
        image = (NetworkedCacheableImageView) findViewById(R.id.gift_img);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
    }

    public void setImageUrl(String url) {
        // Clearing first keeps a reused cell from showing its old image when the url is null or
        // empty.
        image.setImageBitmap(null);
        if (!TextUtils.isEmpty(url)) {
            String bareFileId = App.getBareFileId(url);
            image.loadImageExtended(bareFileId, false, 0f, recycleTag, false, false, true);
        }
    }

    public void setSelectedState(boolean selected) {
		// INVISIBLE keeps the mark's space, so the cell layout does not shift when selection
		// changes.
		this.selectIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
