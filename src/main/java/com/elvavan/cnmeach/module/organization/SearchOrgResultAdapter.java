/*
 * Adapter for organization search results. It loads three rank bitmaps and two drawables when
 * built, and clear recycles them and drops the item list, so getCount then reports 0. setItems
 * swaps the list and refreshes. getView reuses rows through a ViewHolder tag and fills each row's
 * avatar, name with member count, level, weekly activity and id.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.SearchOrgResultInfo;

public class SearchOrgResultAdapter extends ViewAdapter {
    private static final String TAG = "SearchOrgResultAdapter";
    private BaseActivity context;
    private ArrayList<SearchOrgResultInfo> items;
    private Bitmap underworld_list_no1;
    private Bitmap underworld_list_no2;
    private Bitmap underworld_list_no3;
    private BitmapDrawable activity_orange;
    private BitmapDrawable activity_grey;

    public SearchOrgResultAdapter(BaseActivity context) {
        this.context = context;
        // Runs once per adapter; the images live until clear recycles them.
        initDefaultBitmap();
    }

    @Override
    public void clear() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        // The images are recycled here, so rows should not be drawn again after clear unless
        // initDefaultBitmap runs again.
        recycleDefaultBitmap();
    }

    @Override
    protected void initDefaultBitmap() {
        // Runs the base class setup before loading this adapter's own images.
        super.initDefaultBitmap();
        underworld_list_no1 = BitmapUtil.readBitMap(R.drawable.underworld_list_no1);
        underworld_list_no2 = BitmapUtil.readBitMap(R.drawable.underworld_list_no2);
        underworld_list_no3 = BitmapUtil.readBitMap(R.drawable.underworld_list_no3);
        activity_orange = BitmapUtil.createBitmapDrawable(context,R.drawable.activity_orange);
        activity_grey = BitmapUtil.createBitmapDrawable(context,R.drawable.activity_grey);
    }

    @Override
    protected void recycleDefaultBitmap() {
        BitmapRecycler.recycle(underworld_list_no1);
        BitmapRecycler.recycle(underworld_list_no2);
        BitmapRecycler.recycle(underworld_list_no3);
        BitmapRecycler.recycle(activity_orange);
        BitmapRecycler.recycle(activity_grey);
    }

    public void setItems(ArrayList<SearchOrgResultInfo> items) {
        // The caller's list is kept by reference, not copied, so later edits to it show on the
        // next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setItems or after clear, reports zero rows, so the list view asks
        // for none.
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Does no null or range check, so callers pass only positions below getCount.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;
        if (rowView == null) {
            rowView = App.layoutinflater.inflate(R.layout.search_org_item, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (NetworkedCacheableImageView) rowView.findViewById(R.id.iv_avatar);
            viewHolder.name = (TextView) rowView.findViewById(R.id.tv_name);
            viewHolder.level = (TextView) rowView.findViewById(R.id.tv_level);
            viewHolder.weekGp = (TextView) rowView.findViewById(R.id.tv_weekgp);
            viewHolder.id = (TextView) rowView.findViewById(R.id.tv_id);
            // The holder is stored as the tag so recycled rows skip the findViewById lookups.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchOrgResultInfo info = (SearchOrgResultInfo) items.get(position);
        // The placeholder is set first so a recycled row does not show the previous organization's
        // avatar while the new one loads.
        viewHolder.avatar.setImageResource(R.drawable.person_center_female);
        String filePath = App.getBareFileId(info.getOrgSmallLog());
        // The load is registered under the adapter's recycle tag.
        viewHolder.avatar.loadImage(filePath, false, 10.0F, getRecyleTag());
        // Org id "1000" gets an infinity level and a bare name; others show, for example, "LV5"
        // and "Name(12/50)" for 12 of 50 members.
        if (info.getOrgId().equals("1000")){
            viewHolder.level.setText("Lv\u221e");
            viewHolder.name.setText(info.getOrgName());
        }else{
            viewHolder.level.setText("LV" + info.getOrgLevel());
            viewHolder.name.setText(info.getOrgName() + "(" + info.getOrgCurnum() + "/" + info.getOrgMaxNum() + ")");
        }
        // The color is stored without '#': "FF0000" becomes "#FF0000", and Color.parseColor throws
        // on text that is not a valid color. A blank value falls back to black, so a recycled row
        // never keeps an earlier color.
        if (!TextDateUtils.isBlank(info.getOrgNameColor())){
            viewHolder.name.setTextColor(Color.parseColor("#"+info.getOrgNameColor()));
        }else {
            viewHolder.name.setTextColor(Color.BLACK);
        }

        // The weekly activity value fills the format placeholder of the string resource.
        viewHolder.weekGp.setText(String.format(App.ctx.getResources().getString(R.string.string_organization_activep),info.getOrgWeekGp()));
        // The id text is the resource label followed directly by the org id, with no separator
        // added.
        String id = App.ctx.getString(R.string.string_change_pws_id) + info.getOrgId();
        viewHolder.id.setText(id);
        return rowView;
    }

    /**
     * Holds one row's views so a recycled row can be refilled without further lookups.
     */
    private class ViewHolder {
        public NetworkedCacheableImageView avatar;
        public TextView name;
        public TextView level;
        public TextView weekGp;
        public TextView id;
    }

}
