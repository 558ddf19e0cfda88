/*
 * Binds blacklisted users to rows. Each row shows the nick, the jid with its email suffix removed,
 * and an avatar taken from the first photo's thumbnail id. Rows reuse a ViewHolder stored in the
 * view's tag. Every bind resets the style and the placeholder image, so a recycled row keeps
 * nothing from its last user. Avatars load through the image view with an AvatarLoadingListener,
 * which shows the result rounded or blurred.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.HashMap;

import net.dalrira.Photo;

public class UserBlackListAdapter extends NewViewAdapter {

	private ArrayList<User> mList = new ArrayList<User>();
	private HashMap<String, Drawable> map = new HashMap<String, Drawable>();

	private LayoutInflater layoutInflater;
	private boolean isGameing = false;

	public UserBlackListAdapter(ArrayList<User> list,Context context) {
		// Keeps the caller's list itself, so the activity's changes to it show here once
		// notifyDataSetChanged is called; the empty list from the field initializer is discarded.
		this.mList = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when an earlier row is removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		User user = (User) getItem(position);
		ViewHolder holder;
		// A null view means there is no row to recycle; the holder is built once and stored in the
		// tag for later binds.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.user_black_list_item, null);
			holder = new ViewHolder();
			holder.parentLayout = (RelativeLayout)view.findViewById(R.id.parents);
			holder.headPicBg = (ImageView) view.findViewById(R.id.headPicBg);
			holder.headPic = (NetworkedCacheableImageView) view
					.findViewById(R.id.headPic);
			holder.usernameView = (TextView) view.findViewById(R.id.username);
			holder.useridView = (TextView) view.findViewById(R.id.userid);
			holder.useridPrefixView = (TextView) view.findViewById(R.id.userid_prefix);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Both branches set the same five properties, so a recycled row never keeps the other
		// style's background or colors.
		if (isGameing) {
			holder.parentLayout.setBackgroundResource(0);
			holder.headPicBg
					.setImageResource(R.drawable.icon_back_white_large_for_vip);
			holder.usernameView.setTextColor(Color.parseColor("#8d3d16"));
			holder.useridView.setTextColor(Color.parseColor("#b8946e"));
			holder.useridPrefixView.setTextColor(Color.parseColor("#b8946e"));
		}else{
			holder.parentLayout.setBackgroundResource(R.drawable.dating_record_item);
			holder.headPicBg.setImageResource(R.drawable.icon_back_white);
			holder.usernameView.setTextColor(Color.parseColor("#515151"));
			holder.useridView.setTextColor(Color.parseColor("#515151"));
			holder.useridPrefixView.setTextColor(Color.parseColor("#515151"));
		}

		String url = "";
		// Takes the first photo's thumbnail id only when the photo list and the id are both
		// non-empty; otherwise url stays empty and only the placeholder is shown.
		if (user.getPhotos() != null && user.getPhotos().size() > 0 && ((Photo) user.getPhotos().get(0)).getThumbnailFileid() != null && ((Photo) user.getPhotos().get(0)).getThumbnailFileid().length() > 0) {
			url = ((Photo) user.getPhotos().get(0)).getThumbnailFileid();
		}
		
		// Gives the avatar view an id derived from the user's hash code, so rows for users with
		// equal hash codes get equal ids.
		holder.headPic.setId(Math.abs(user.hashCode()) + 454552521);
		// The placeholder is set before any load starts, so a recycled row does not show the
		// previous user's avatar while the new one arrives.
		holder.headPic.setImageResource(R.drawable.yuanliangwo);
		if (!TextDateUtils.isNullOrBlankString(url)) {
			setAvatar(url, holder);
		} else {
			holder.headPic.setImageResource(R.drawable.yuanliangwo);
		}

		holder.usernameView.setText(user.getNick());
		holder.useridView.setText(TextDateUtils.removeEmailSuffix(user.getJid()));

		return view;
	}

	public void setGameing(boolean flag) {
		isGameing = flag;
	}

	class ViewHolder {
		public NetworkedCacheableImageView headPic;
		public ImageView headPicBg;
		public TextView usernameView;
		public TextView useridView;
		public TextView useridPrefixView;
		public RelativeLayout parentLayout;
	}

	@Override
	public int getRealCount() {
		// Matches getCount, since every row here is backed by a user in mList.
		return mList.size();
	}

	private void setAvatar(final String avatarUrl, final ViewHolder holder) {
		// Loads by the id that App.getBareFileId returns; the listener holds this holder, so the
		// blurred result lands on its image view unless a newer task was started for that view.
		holder.headPic.loadImage(App.getBareFileId(avatarUrl), 10.0F, false, App.cycleImageDisplayOptions, ImageView.ScaleType.CENTER_CROP, new AvatarLoadingListener(this, holder));
	}

}
