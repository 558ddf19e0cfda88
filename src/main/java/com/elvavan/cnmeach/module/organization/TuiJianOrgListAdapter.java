/*
 * Adapter for a list of recommended organizations. getView passes each item to setContentView,
 * which reuses rows through a RankViewHolder tag and applies night or day text colors. It fills in
 * the name, logo, member count and weekly glory, shows up to three labels and wires the join
 * button to the OnCreateOrgClickListener given at construction. setNightMode switches the color
 * scheme and redraws the rows.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import net.dalrira.OrgLabel;
import net.dalrira.RecommendOrgInfo;

public class TuiJianOrgListAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<RecommendOrgInfo> list;
	/**
	 * Called with the row's organization when that row's button is clicked.
	 */
	OnCreateOrgClickListener btnListen;
	private boolean isNight;
	private String TAG;
	private boolean fromOrg;
	
	
	/**
	 * The list is kept by reference and must not be null, since getCount calls size on it
	 * directly.
	 */
	public TuiJianOrgListAdapter(Context mContext, ArrayList<RecommendOrgInfo> list,  String TAG,OnCreateOrgClickListener btnListen, boolean fromOrg){
		this.mContext = mContext;
		this.list = list;
		this.TAG = TAG;
		this.btnListen = btnListen;
		this.fromOrg = fromOrg;
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Does no range check; positions come from the list view within getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row's view comes from setContentView, which reuses convertView when the list view
		// supplies one.
		return setContentView(list.get(position), convertView);
	}

	public void setNightMode(boolean nightMode) {
		// Refreshing makes every visible row run setContentView again and pick up the new colors.
		isNight = nightMode;
		notifyDataSetChanged();
	}
	/**
	 * Binds one organization to a row, inflating it only when no recycled view is given, and
	 * returns the filled view.
	 */
	public View setContentView(final RecommendOrgInfo tuijianOrg, View convertView){
		RankViewHolder rankViewHolder = null;
		
		if (convertView == null) {
			
			rankViewHolder = new RankViewHolder();
			convertView = App.layoutinflater.inflate(R.layout.tuijian_org_list_item, null);
			
			rankViewHolder.tuijian_org_join_org_btn = (Button) convertView.findViewById(R.id.tuijian_org_join_org_btn);
			rankViewHolder.tuijian_org_name = (TextView)convertView.findViewById(R.id.tuijian_org_name);
			rankViewHolder.tuijian_org_num = (TextView)convertView.findViewById(R.id.tuijian_org_num);
			rankViewHolder.tuijian_org_avatar = (RoundedImageView) convertView.findViewById(R.id.tuijian_org_avatar);
			rankViewHolder.tuijian_org_glory = (TextView)convertView.findViewById(R.id.tuijian_org_glory);
			rankViewHolder.tuijian_tag_1 = (TextView)convertView.findViewById(R.id.tuijian_tag_1);
			rankViewHolder.tuijian_tag_2 = (TextView)convertView.findViewById(R.id.tuijian_tag_2);
			rankViewHolder.tuijian_tag_3 = (TextView)convertView.findViewById(R.id.tuijian_tag_3);
			rankViewHolder.iv_div = (ImageView) convertView.findViewById(R.id.iv_div);
			


			// The holder is stored as the tag so later binds of this view skip the lookups.
			convertView.setTag(rankViewHolder);
		} else {
			rankViewHolder = (RankViewHolder) convertView.getTag();
		}

		// Colors are set on every bind, not only on inflate, because a recycled row may have been
		// drawn in the other mode.
		if (isNight){
			rankViewHolder.tuijian_org_name.setTextColor(mContext.getResources().getColor(R.color.white));
			rankViewHolder.tuijian_org_num.setTextColor(mContext.getResources().getColor(R.color.recommend_org_item_content_night));
			rankViewHolder.tuijian_org_glory.setTextColor(mContext.getResources().getColor(R.color.recommend_org_item_content_night));
		}else{
			rankViewHolder.tuijian_org_name.setTextColor(mContext.getResources().getColor(R.color.tweet_default));
			rankViewHolder.tuijian_org_num.setTextColor(mContext.getResources().getColor(R.color.user_center_id_color));
			rankViewHolder.tuijian_org_glory.setTextColor(mContext.getResources().getColor(R.color.user_center_id_color));
		}


		rankViewHolder.tuijian_org_name.setText("");
		rankViewHolder.tuijian_org_name.setText(tuijianOrg.getOrgName());


		// The logo URL is the cache prefix followed by the org's logo value.
		App.displayImage(NetworkedCacheableImageView.getImageUrlPrefix(false)
                + tuijianOrg.getOrgLogo(),
				rankViewHolder.tuijian_org_avatar, App.commonImageDisplayOpt);

    	rankViewHolder.tuijian_org_num.setText("");
    	// The member count is turned into a string and placed in the resource's format slot.
    	rankViewHolder.tuijian_org_num.setText(App.ctx.getString(R.string.org_people_num,
				tuijianOrg.getOrgCurNum()+""));
		rankViewHolder.tuijian_org_glory.setText(App.ctx.getString(R.string.org_week_glory, tuijianOrg.getGlory()+""));
		
		ArrayList<OrgLabel> orgTagList = tuijianOrg.getLabels();
		// All three tags are cleared and hidden first, so a recycled row cannot keep labels from
		// another organization.
		rankViewHolder.tuijian_tag_1.setText("");
		rankViewHolder.tuijian_tag_2.setText("");
		rankViewHolder.tuijian_tag_3.setText("");
		rankViewHolder.tuijian_tag_1.setVisibility(View.GONE);
		rankViewHolder.tuijian_tag_2.setVisibility(View.GONE);
		rankViewHolder.tuijian_tag_3.setVisibility(View.GONE);
		if(orgTagList != null){
			// Example: with two labels, tags 1 and 2 are shown and tag 3 stays hidden; labels past
			// the third are never shown.
			if(orgTagList.size() > 0){
				rankViewHolder.tuijian_tag_1.setVisibility(View.VISIBLE);
				rankViewHolder.tuijian_tag_1.setText(""+orgTagList.get(0).getLabelName());
				OrgConstant.setViewBgColor(rankViewHolder.tuijian_tag_1);
			}
			if(orgTagList.size() > 1){
				rankViewHolder.tuijian_tag_2.setVisibility(View.VISIBLE);
				rankViewHolder.tuijian_tag_2.setText(""+orgTagList.get(1).getLabelName());
				OrgConstant.setViewBgColor(rankViewHolder.tuijian_tag_2);
			}
			if(orgTagList.size() > 2){
				rankViewHolder.tuijian_tag_3.setVisibility(View.VISIBLE);
				rankViewHolder.tuijian_tag_3.setText(""+orgTagList.get(2).getLabelName());
				OrgConstant.setViewBgColor(rankViewHolder.tuijian_tag_3);
			}
		}
    	// A new listener on each bind captures this row's organization and replaces the one from
    	// the view's earlier use.
    	rankViewHolder.tuijian_org_join_org_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnListen.onClickCreateOrgBtn(tuijianOrg);
			}
		});
		
		return convertView;
	}

    /**
     * Holds the views of one recommended-org row so they are looked up once per inflated view.
     */
    public class RankViewHolder {
    	public RoundedImageView tuijian_org_avatar;
    	public TextView tuijian_org_name;
    	public TextView tuijian_org_num;
    	public TextView tuijian_org_glory;
    	public TextView tuijian_tag_1;
    	public TextView tuijian_tag_2;
    	public TextView tuijian_tag_3;
    	public Button tuijian_org_join_org_btn;
    	public ImageView iv_div;
    }
    
	/**
	 * Callback for the row button; it receives the organization of the row that was clicked.
	 */
	public interface OnCreateOrgClickListener{
		public void onClickCreateOrgBtn(RecommendOrgInfo org);
	}
}
