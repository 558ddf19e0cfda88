/*
 * Binds a list of User objects to rows inflated from protector_item, reusing row views through a
 * ViewHolder stored in each view's tag. getView first resets every field a recycled row may still
 * show, then fills in the avatar, nick and protect-days text for the user at that position. It
 * tags the avatar and content areas with the User so the two click listeners can tell which row
 * was tapped. clear drops the context and empties and releases the list.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class ProtectAdapter extends ViewAdapter {

	Handler mHandler;
	String jid;
	boolean isMyProtect;
	

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	Context context;
	/**
	 * This is the same list object the caller passed in, so changes on either side show up in the
	 * other.
	 */
	private ArrayList<User> proList;

	public ProtectAdapter(Context context, ArrayList<User> proList,
			 String jid, boolean isMyProtect) {
		this.context = context;
		this.proList = proList;
		this.jid = jid;
		this.isMyProtect = isMyProtect;
	}

	public int getCount() {
		return proList.size();
	}

	public Object getItem(int position) {
		return proList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public ImageView titleImage;
		public ImageView titleIcon;
		public LinearLayout titleLayout;
		public LinearLayout contentLayout;
		public NetworkedCacheableImageView avatar;
		public TextView usernameView;
		public ImageView sexIcon;
		public ImageView vipIcon;
		public ImageView hallOfFameIcon;
		public ImageView authIcon;
		public ImageView glamourRankIcon;
		public ImageView greetRankIcon;
		public ImageView protectIcon;
		public TextView protectDayView;
		public TextView protectTitleView;
		public FrameLayout iconLayout;
		public TextView goddessLevelView;
		public ImageView goddessLevelIcon;
		public View divider;
	}

	/**
	 * proList.clear() empties the caller's list too, since the reference was not copied; after
	 * this, proList and context are null.
	 */
	public void clear() {
		super.clear();
		context = null;
		if(proList != null) {
			proList.clear();
			proList = null;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once, then cached in the holder
		// and stored as the view's tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = App.layoutinflater.inflate(R.layout.protector_item, null);
			holder.titleImage = (ImageView)convertView.findViewById(R.id.title);
			holder.titleIcon = (ImageView)convertView.findViewById(R.id.title_icon);
			holder.titleLayout = (LinearLayout)convertView.findViewById(R.id.title_layout);
			holder.avatar = (NetworkedCacheableImageView) convertView
					.findViewById(R.id.avatar);
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.vipIcon = (ImageView) convertView
					.findViewById(R.id.iv_vip_state);
			holder.hallOfFameIcon = (ImageView) convertView
					.findViewById(R.id.iv_hall_of_fame_state);
			holder.authIcon = (ImageView) convertView
					.findViewById(R.id.iv_auth_state);
			holder.greetRankIcon = (ImageView) convertView
					.findViewById(R.id.global_greet_rank);
			holder.glamourRankIcon = (ImageView) convertView
					.findViewById(R.id.global_glamour_rank);
			holder.protectIcon = (ImageView)convertView.findViewById(R.id.protect_icon);
			holder.protectTitleView = (TextView)convertView.findViewById(R.id.protect_title);
			holder.protectDayView = (TextView)convertView.findViewById(R.id.protect_day);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.content_layout);
			holder.iconLayout = (FrameLayout)convertView.findViewById(R.id.icon_layout1);
			holder.goddessLevelIcon = (ImageView)convertView.findViewById(R.id.iv_goddesslevel);
			holder.goddessLevelView = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
			holder.divider = convertView.findViewById(R.id.v_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// Recycled rows may still carry another user's data, so title, badges, texts and avatar
		// are reset to defaults before binding.
		goneView(holder.titleLayout);
		goneView(holder.vipIcon);
		goneView(holder.hallOfFameIcon);
		goneView(holder.authIcon);
		goneView(holder.greetRankIcon);
		goneView(holder.glamourRankIcon);
		holder.sexIcon.setImageResource(R.drawable.icon_girl_small);
		holder.titleImage.setImageBitmap(null);
		holder.titleIcon.setImageBitmap(null);
		holder.protectIcon.setImageBitmap(null);
		holder.protectTitleView.setText("");
		holder.usernameView.setText("");
		holder.protectDayView.setText("");
		holder.avatar.setImageResource(R.drawable.person_center_female);
		
		User user = proList.get(position);
		// Only the last row hides its divider; every other row shows it again, undoing any state
		// left from recycling.
		if(getCount() > 0 && position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		}else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		String avatarId = App.getBareFileId(user.getmAvatar());
		holder.avatar.loadImage(avatarId, false, 100,
				getRecyleTag());
		
		DataUtils.setNickMaxWidth(holder.usernameView, 0);
		holder.usernameView.setText(user.getNick());
		// user.getRelation() must be non-null here; its protect days are formatted into the
		// string_protect_time resource.
		String msg = String.format(context.getString(R.string.string_protect_time), user.getRelation().getProtectDays());
		holder.protectDayView.setText(msg);

		// The User tag on the avatar and the content layout is how personClickListener and
		// contentClickListener know which row was tapped.
		holder.avatar.setTag(user);
		holder.contentLayout.setTag(user);
		holder.avatar.setOnClickListener(personClickListener);
		holder.contentLayout.setOnClickListener(contentClickListener);

		return convertView;
	}
	
	private void goneView(View iv) {
		if(iv != null) {
			iv.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener contentClickListener = new ProtectContentClickListener(this);

	private View.OnClickListener personClickListener = new ProtectPersonClickListener(this);

	private void setGlmourImage(User user, ImageView iv) {
		if(user != null) {
			int imgRes = 0;
			// A global rank takes priority and indexes the array at rank - 1, so rank 2 uses entry
			// 1. Area ranks count only from 1 to 3. With neither, imgRes stays 0 and the view is
			// hidden.
			if (user.getGlobalGlmour() > 0) {
				imgRes = DataUtils.globalGlamourBig[user.getGlobalGlmour() - 1];
			} else if (user.getAreaGlobalGlmour() > 0
					&& user.getAreaGlobalGlmour() <= 3) {
				imgRes = DataUtils.area_globalGlamourBig[user
						.getAreaGlobalGlmour() - 1];
			}
			if (imgRes == 0) {
				iv.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
				iv.setImageResource(imgRes);
			}
		}
	}
	
	private void setGreetImage(User user, ImageView iv) {
		if (user != null) {
			// A blank sex hides the view. The rank image is chosen only when sex is "female",
			// using the same global-before-area rule as glamour.
			if(TextUtils.isEmpty(user.getSex())) {
				iv.setVisibility(View.GONE);
			}else {
				boolean isGirl = user.getSex().equals("female");
				if (isGirl) {
					int imgRes = 0;
					if (user.getGlobalGreet() > 0) {
						imgRes = DataUtils.globalGreeteBig[user
								.getGlobalGreet() - 1];
					} else if (user.getAreaGlobalGreet() > 0
							&& user.getAreaGlobalGreet() <= 3) {
						imgRes = DataUtils.area_globalGreeteBig[user
								.getAreaGlobalGreet() - 1];
					}
					// When no image is found, or the user is not female, visibility is left as it
					// was rather than set to GONE.
					if (imgRes != 0) {
						iv.setVisibility(View.VISIBLE);
						iv.setImageResource(imgRes);
					}
				}
			}
		}
	}
}
