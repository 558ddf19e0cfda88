/*
 * Shows up to two recommended show rooms side by side, each with avatar, name, room number and
 * level image. Callers store the items with setItemInfo and their list indexes with setItemTag,
 * then call bindItems. bindItems hides both halves and re-shows each half that has an item with a
 * non-empty showRoomId. A click on a bound avatar uses its stored index to fetch the entry from
 * the constructor's list and passes it to the SwornIconClickListener.
 */
package com.elvavan.cnmeach.common.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;

import java.util.ArrayList;

import net.dalrira.ShowMainZoneItemInfo;

public class MyRecommendItemView extends LinearLayout {

    /**
     * Passed to each loadImage call along with the avatar file id.
     */
    private final String logTag = "MyShowRecItem";
    private FrameLayout leftLayout;
    private FrameLayout rightLayout;
    private ShowMainZoneItemInfo leftItem;
    /**
     * Index into items that is set as the left avatar's tag and read back on click.
     */
    private int leftTag;

    private NetworkedCacheableImageView leftAvatar;
    private TextView leftName;
    private TextView leftValue;
    private RelativeLayout leftLevelLayout;
    private TextView leftLevelText;
    private ImageView leftLevelImage;

    private ShowMainZoneItemInfo rightItem;
    private int rightTag;

    private NetworkedCacheableImageView rightAvatar;
    private TextView rightName;
    private TextView rightValue;
    private RelativeLayout rightLevelLayout;
    private TextView rightLevelText;
    private ImageView rightLevelImage;
    /**
     * Receives the clicked item; when it is null, clicks do nothing.
     */
    private GiftPopWindow.SwornIconClickListener itemSelectListener;

    /**
     * One listener instance is shared by both avatars; the view's tag tells them apart.
     */
    private View.OnClickListener clickListener = new MyRecommendItemClickListener(this);

    /**
     * Clicks resolve items by tag index from this list, not from leftItem or rightItem.
     */
    private ArrayList<ShowMainZoneItemInfo> items;

    /**
     * Static entry point that lets the click listener reach the private dispatchItemClick.
     */
    static void handleItemClick(MyRecommendItemView itemView, View view, int tag) {
        itemView.dispatchItemClick(view, tag);
    }

    public MyRecommendItemView(BaseActivity activity,
            GiftPopWindow.SwornIconClickListener itemSelectListener, ArrayList<ShowMainZoneItemInfo> item) {
        super(activity);
        // Inflating must come before findViews, which looks up views from this layout.
        App.layoutinflater.inflate(R.layout.show_main_my_recommend_item, this);
        findViews();
        this.itemSelectListener = itemSelectListener;
        this.items = item;
    }

    private void findViews() {
        leftLayout = (FrameLayout) findViewById(R.id.myrec_layout1);
        leftAvatar = (NetworkedCacheableImageView) findViewById(R.id.myrec_avatar1);
        leftName = (TextView) findViewById(R.id.myrec_name1_txt);
        leftValue = (TextView) findViewById(R.id.myrec_value1_txt);
        leftLevelLayout = (RelativeLayout) findViewById(R.id.myrec_level_layout1);
        leftLevelText = (TextView) findViewById(R.id.myrec_level_txt1);
        leftLevelImage = (ImageView) findViewById(R.id.myrec_level_img1);

        rightLayout = (FrameLayout) findViewById(R.id.myrec_layout2);
        rightAvatar = (NetworkedCacheableImageView) findViewById(R.id.myrec_avatar2);
        rightName = (TextView) findViewById(R.id.myrec_name2_txt);
        rightValue = (TextView) findViewById(R.id.myrec_value2_txt);
        rightLevelLayout = (RelativeLayout) findViewById(R.id.myrec_level_layout2);
        rightLevelText = (TextView) findViewById(R.id.myrec_level_txt2);
        rightLevelImage = (ImageView) findViewById(R.id.myrec_level_img2);
    }

    public void hideItems() {
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * Position 0 is the left item and 1 is the right; any other value is ignored.
     */
    public void setItemInfo(int postion, ShowMainZoneItemInfo item) {
        switch (postion) {
        case 0:
            leftItem = item;
            break;
        case 1:
            rightItem = item;
            break;
        default:
            break;
        }
    }

    /**
     * Same position mapping as setItemInfo; the value becomes the avatar's tag, so it must be a
     * valid index into items.
     */
    public void setItemTag(int postion, int value) {
        switch (postion) {
        case 0:
            leftTag = value;
            break;
        case 1:
            rightTag = value;
            break;
        default:
            break;
        }
    }

    public void bindItems() {
        // Hiding first means a half whose item is missing or has no room id stays hidden after
        // binding.
        hideItems();
        bindLeftItem();
        bindRightItem();
    }

    private void bindLeftItem() {
        // An item without a showRoomId counts as empty and is not shown.
        if (leftItem != null && !TextUtils.isEmpty(leftItem.showRoomId)) {
            leftLayout.setVisibility(View.VISIBLE);
            leftAvatar.setTag(leftTag);
            setItemClickListener(leftAvatar);
            leftAvatar.loadImage(App.getBareFileId(leftItem.mcAvatar), false,
                    0.0F, logTag);
            leftName.setText(leftItem.mcName);
            leftValue.setText(leftItem.showRoomNum);
            // A level that cannot be parsed is passed as 0.
            StringEncodeUtils.clearImage(leftLevelImage,
                    SafeParser.parseIntOrDefault(leftItem.showRoomLevel, 0));
        } else {
            // The left half stays GONE from hideItems; clearing the tag keeps old indexes off this
            // avatar.
            leftAvatar.setTag(null);
        }
    }

    private void bindRightItem() {
        if (rightItem != null && !TextUtils.isEmpty(rightItem.showRoomId)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAvatar.setTag(rightTag);
            setItemClickListener(rightAvatar);
            rightAvatar.loadImage(App.getBareFileId(rightItem.mcAvatar), false,
                    0.0F, logTag);
            rightName.setText(rightItem.mcName);
            rightValue.setText(rightItem.showRoomNum);

            StringEncodeUtils.clearImage(rightLevelImage,
                    SafeParser.parseIntOrDefault(rightItem.showRoomLevel, 0));
        } else {
            // INVISIBLE rather than GONE keeps the right half's space, so a lone left item keeps
            // its place.
            rightLayout.setVisibility(View.INVISIBLE);

            rightAvatar.setTag(null);
        }
    }

    private void setItemClickListener(ImageView view) {
        view.setOnClickListener(clickListener);
    }

    private void dispatchItemClick(View view, int tag) {
        if (itemSelectListener != null) {
            // The tag must be a valid index into items, or get throws IndexOutOfBoundsException.
            ShowMainZoneItemInfo item = items.get(tag);
            itemSelectListener.onSwornIconClick(view, item, false);
        }
    }

}
