/*
 * Binds a list of recommended organizations to rows built from the tuijian_org_list_item layout.
 * getView looks up the item by position and hands it to setContentView. That method inflates a row
 * only when no recycled row is given, and caches the row's child views in a Holder stored as the
 * view's tag. On every call it rewrites all row state, because a recycled row still shows the
 * previous item. Each row shows name, logo, member count, weekly glory and up to three labels with
 * random background colors from OrgConstant, and row clicks go to a HotOrgItemClickListener built
 * for that item.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import net.dalrira.OrgLabel;
import net.dalrira.RecommendOrgInfo;

public class HotOrgListAdapter extends NewViewAdapter {


	/**
	 * The list is kept as passed in, without copying, and must not be null, since getCount,
	 * getItem, getView and getRealCount call it directly.
	 */
	private ArrayList<RecommendOrgInfo> mData;
	Context mContext;
	
    public HotOrgListAdapter(Context context
    		,ArrayList<RecommendOrgInfo> data
    		) {
    	mContext = context;
    	mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id follows the slot, not the organization, when the list
        // changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RecommendOrgInfo item = mData.get(position);
        return setContentView(item, convertView);
    }


	/**
	 * Returns the same list size as getCount.
	 */
	@Override
	public int getRealCount() {
		return mData.size();
	}
	
	
	/**
	 * Returns the row to display for item, reusing convertView when one is given so that inflation
	 * and view lookups happen only once per row.
	 */
	public View setContentView(RecommendOrgInfo item, View convertView) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = App.layoutinflater.inflate(
                    R.layout.tuijian_org_list_item, null);
            
            holder.tuijian_org_item_layout = (RelativeLayout) convertView.findViewById(R.id.tuijian_org_item_layout);
            holder.tuijian_org_join_org_btn = (Button) convertView.findViewById(R.id.tuijian_org_join_org_btn);
            holder.tuijian_org_name = (TextView) convertView.findViewById(R.id.tuijian_org_name);
            holder.tuijian_org_num = (TextView) convertView.findViewById(R.id.tuijian_org_num);
            holder.tuijian_org_avatar = (RoundedImageView) convertView.findViewById(R.id.tuijian_org_avatar);
            holder.tuijian_org_glory = (TextView) convertView.findViewById(R.id.tuijian_org_glory);
            holder.tuijian_tag_1 = (TextView) convertView.findViewById(R.id.tuijian_tag_1);
            holder.tuijian_tag_2 = (TextView) convertView.findViewById(R.id.tuijian_tag_2);
            holder.tuijian_tag_3 = (TextView) convertView.findViewById(R.id.tuijian_tag_3);
            holder.iv_div = (ImageView) convertView.findViewById(R.id.iv_div);
            
            // The Holder is stored as the tag so a recycled row skips the findViewById lookups.
            // The else branch relies on every row passed back here carrying this tag.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        
        
        // Colors are set on every bind, not only at inflation, so a recycled row always ends with
        // these colors.
        holder.tuijian_org_name.setTextColor(mContext.getResources().getColor(R.color.tweet_default));
        holder.tuijian_org_num.setTextColor(mContext.getResources().getColor(R.color.user_center_id_color));
        holder.tuijian_org_glory.setTextColor(mContext.getResources().getColor(R.color.user_center_id_color));

        
        holder.tuijian_org_name.setText("");
        holder.tuijian_org_name.setText(item.getOrgName());
        
        // The logo field is appended to the prefix from NetworkedCacheableImageView.getImageUrlPrefix(false) to
        // form the image address.
        App.displayImage(NetworkedCacheableImageView.getImageUrlPrefix(false) + item.getOrgLogo(),
        		holder.tuijian_org_avatar, App.commonImageDisplayOpt);

        holder.tuijian_org_num.setText("");
        // The numbers are turned into strings before formatting, so org_people_num and
        // org_week_glory receive text arguments.
        holder.tuijian_org_num.setText(App.ctx.getString(R.string.org_people_num,item.getOrgCurNum()+""));

        holder.tuijian_org_glory.setText(App.ctx.getString(R.string.org_week_glory,item.getGlory()+""));
        
        ArrayList<OrgLabel> labels = item.getLabels();
        
        holder.tuijian_tag_1.setText("");
        holder.tuijian_tag_2.setText("");
        holder.tuijian_tag_3.setText("");
        
        // All three tags are cleared and hidden first, so a recycled row that showed more labels
        // keeps no stale ones.
        holder.tuijian_tag_1.setVisibility(View.GONE);
        holder.tuijian_tag_2.setVisibility(View.GONE);
        holder.tuijian_tag_3.setVisibility(View.GONE);

        // Only the first three labels are shown, each with its own random color. For example, two
        // labels make tags 1 and 2 visible while tag 3 stays hidden, and a null or empty list
        // leaves all three hidden.
        if(labels != null){
        	if (labels.size() > 0) {
        		holder.tuijian_tag_1.setVisibility(View.VISIBLE);
				holder.tuijian_tag_1.setText(""+labels.get(0).getLabelName());
				OrgConstant.setViewBgColor(holder.tuijian_tag_1);
			}

			if (labels.size() > 1) {
				holder.tuijian_tag_2.setVisibility(View.VISIBLE);
				holder.tuijian_tag_2.setText(""+labels.get(1).getLabelName());
				OrgConstant.setViewBgColor(holder.tuijian_tag_2);
			}
			
			if (labels.size() > 2) {
				holder.tuijian_tag_3.setVisibility(View.VISIBLE);
				holder.tuijian_tag_3.setText(""+labels.get(2).getLabelName());
				OrgConstant.setViewBgColor(holder.tuijian_tag_3);
			}
        }
        
        // The join button is hidden on every row.
        holder.tuijian_org_join_org_btn.setVisibility(View.GONE);
        
        // The listener is replaced on each bind, so a click refers to the item now shown and not
        // to one from an earlier use of the row.
        holder.tuijian_org_item_layout.setOnClickListener(new HotOrgItemClickListener(this, item));
        return convertView;
    }
	
    /**
     * Cached child views of one row, filled once when the row is inflated.
     */
    public class Holder {
    	public RelativeLayout tuijian_org_item_layout;
    	public RoundedImageView tuijian_org_avatar;
    	public TextView tuijian_org_name;
    	public Button tuijian_org_join_org_btn;
    	public TextView tuijian_org_num,tuijian_org_glory;
    	public TextView tuijian_tag_1;
    	public TextView tuijian_tag_2;
    	public TextView tuijian_tag_3;
    	public ImageView iv_div;
    	
    }
}
