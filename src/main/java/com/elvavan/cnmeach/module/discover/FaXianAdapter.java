/*
 * List adapter that packs users three to a row, so row n shows list entries 3n, 3n+1 and 3n+2. A
 * row uses the recommendation layout when its first user has a nonzero good-user id. Otherwise it
 * uses the normal layout, which shows avatar, gender, age, city, verification, VIP and car badges.
 * Each row's views are found once at inflation, cached in a holder set as the row's tag, and
 * rebound on every getView call. Each tappable avatar carries its LookUser as the view tag for the
 * one shared clickListener.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GoodUserLabels;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.LookUser;

public class FaXianAdapter extends NewViewAdapter {
	private final String TAG = "FaXianAdapter";
	private BaseActivity ctx;
	private LayoutInflater layoutinflater;
	private ArrayList<LookUser> list;
	private ArrayList<String> lives = new ArrayList();
	/**
	 * View type ids must stay within 0 to getViewTypeCount() - 1, because ListView recycles rows
	 * by them.
	 */
	private final int TYPE_ITEM_NORMAL = 0;
	private final int TYPE_ITEM_SP = 1;
	/**
	 * One listener instance serves every avatar and picture in every row; the clicked user is read
	 * from the view's tag.
	 */
	View.OnClickListener clickListener = new HeadClickListener(this);

	public FaXianAdapter(BaseActivity ctx, ArrayList<LookUser> list) {
		this.ctx = ctx;
		this.list = list;
		layoutinflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the row's first user decides the type; for example, position 2 checks list index 6.
		// A row whose first index is past the end falls back to the normal type.
		if (list.size() > position * 3) {
			// 新推荐
			if (list.get(position * 3).getGoodUserId() != 0) {
				return TYPE_ITEM_SP;
			}
		}
		return TYPE_ITEM_NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LookUser user = null;
		// Rows are inflated only when no view is recycled. ListView hands back a convertView of
		// the same view type, so the holder cast further down matches the layout.
		if (convertView == null) {
			if (getItemViewType(position) == TYPE_ITEM_NORMAL) {
				ItemViewHolder holder = new ItemViewHolder();
				// Inflating with a null parent drops the root's layout params from XML, and the
				// list assigns its own.
				convertView = layoutinflater.inflate(R.layout.faxian_item_layout, null);
				holder.info1 = (FrameLayout) convertView.findViewById(R.id.fl_info1);
				holder.info2 = (FrameLayout) convertView.findViewById(R.id.fl_info2);
				holder.info3 = (FrameLayout) convertView.findViewById(R.id.fl_info3);
				holder.img1 = (NetworkedCacheableImageView) convertView.findViewById(R.id.nciv_img1);
				holder.img2 = (NetworkedCacheableImageView) convertView.findViewById(R.id.nciv_img2);
				holder.img3 = (NetworkedCacheableImageView) convertView.findViewById(R.id.nciv_img3);
				holder.liveRoot = convertView.findViewById(R.id.live_root);
				holder.imgRoot = convertView.findViewById(R.id.img_root);

				holder.head1 = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_head1);
				holder.head2 = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_head2);
				holder.head3 = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_head3);
				holder.gender1 = (ImageView) convertView.findViewById(R.id.iv_gender1);
				holder.gender2 = (ImageView) convertView.findViewById(R.id.iv_gender2);
				holder.gender3 = (ImageView) convertView.findViewById(R.id.iv_gender3);
				holder.cityIcon1 = (ImageView) convertView.findViewById(R.id.iv_curcity1);
				holder.cityIcon2 = (ImageView) convertView.findViewById(R.id.iv_curcity2);
				holder.cityIcon3 = (ImageView) convertView.findViewById(R.id.iv_curcity3);
				holder.cityText1 = (TextView) convertView.findViewById(R.id.tv_curcity1);
				holder.cityText2 = (TextView) convertView.findViewById(R.id.tv_curcity2);
				holder.cityText3 = (TextView) convertView.findViewById(R.id.tv_curcity3);
				holder.ageText1 = (TextView) convertView.findViewById(R.id.tv_age1);
				holder.ageText2 = (TextView) convertView.findViewById(R.id.tv_age2);
				holder.ageText3 = (TextView) convertView.findViewById(R.id.tv_age3);
				holder.vauth1 = (ImageView) convertView.findViewById(R.id.iv_vauth1);
				holder.vauth2 = (ImageView) convertView.findViewById(R.id.iv_vauth2);
				holder.vauth3 = (ImageView) convertView.findViewById(R.id.iv_vauth3);
				holder.vip1 = (ImageView) convertView.findViewById(R.id.iv_vip1);
				holder.vip2 = (ImageView) convertView.findViewById(R.id.iv_vip2);
				holder.vip3 = (ImageView) convertView.findViewById(R.id.iv_vip3);

				holder.car1 = (NetworkedCacheableImageView)convertView.findViewById(R.id.iv_car_1);
				holder.car2 = (NetworkedCacheableImageView)convertView.findViewById(R.id.iv_car_2);
				holder.car3 = (NetworkedCacheableImageView)convertView.findViewById(R.id.iv_car_3);
				// One params object is shared by all three avatars, giving each a square with
				// FaXianFragment.imgWidth on both sides.
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FaXianFragment.imgWidth,FaXianFragment.imgWidth);
				holder.head1.setLayoutParams(fl);
				holder.head2.setLayoutParams(fl);
				holder.head3.setLayoutParams(fl);
				convertView.setTag(holder);
			} else {
				RecommendViewHolder holder = new RecommendViewHolder();
				convertView = layoutinflater.inflate(R.layout.faxian_item_recomend_layout, null);
				holder.container = (LinearLayout)convertView.findViewById(R.id.ll_container);
				holder.labelLeft = (ImageView)convertView.findViewById(R.id.iv_label_left);
				holder.labelRight = (ImageView)convertView.findViewById(R.id.iv_label_right);
				holder.labelName = (TextView)convertView.findViewById(R.id.tv_label_name);
				holder.pic1 = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_pic1);
				holder.pic2 = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_pic2);
				holder.pic3 = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_pic3);
				LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(FaXianFragment.imgWidth, FaXianFragment.imgWidth);
				// Each recommended picture gets a 4 dp margin on all sides, converted to pixels.
				fl.setMargins(App.dip2px(4.0F),App.dip2px(4.0F),App.dip2px(4.0F),App.dip2px(4.0F));
				holder.pic1.setLayoutParams(fl);
				holder.pic2.setLayoutParams(fl);
				holder.pic3.setLayoutParams(fl);
				convertView.setTag(holder);
			}
		}

		if(getItemViewType(position) == TYPE_ITEM_NORMAL) {
			ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
			// Visibility is reset on every bind because the view may be recycled from another row.
			// All three info blocks start invisible and are shown only when their index exists, so
			// a short last row keeps the empty cells' space.
			holder.imgRoot.setVisibility(View.VISIBLE);
			holder.imgRoot.setVisibility(View.VISIBLE);
			holder.liveRoot.setVisibility(View.GONE);
			holder.info1.setVisibility(View.INVISIBLE);
			holder.info2.setVisibility(View.INVISIBLE);
			holder.info3.setVisibility(View.INVISIBLE);
			// With 7 users, row 2 shows index 6 only, because 7 and 8 fail the size checks.
			if (list.size() > (position * 3)) {
				holder.info1.setVisibility(View.VISIBLE);
				user = list.get(position * 3);
				holder.head1.setTag(user);
				holder.head1.setOnClickListener(clickListener);
				// urlAddParam adds a size query to the bare avatar id before loading.
				holder.head1.loadImage(urlAddParam(App.getBareFileId(user.getAvatar())), App.normalImageDisplayOptions);
				DataUtils.setFaxianFragmentSex(ctx, user.getSex(), holder.gender1, holder.ageText1);
				DataUtils.setAge(holder.ageText1, user.getAge());
				showPosition(holder.cityIcon1, holder.cityText1, user.getCurcity());
				DataUtils.setVauthed(user.getVauthed(), holder.vauth1);
				// The VIP level string is parsed to an int, with 0 as the default.
				DataUtils.setVip(SafeParser.parseIntOrDefault(user.getVipLevel(), 0), holder.vip1, false);

				String imageurl = user.getCar_minifileid();
				App.showCarIcon(imageurl, holder.car1);
			}
			if (list.size() > (position * 3 + 1)) {
				holder.info2.setVisibility(View.VISIBLE);
				user = list.get(position * 3 + 1);
				holder.head2.setTag(user);
				holder.head2.setOnClickListener(clickListener);
				holder.head2.loadImage(urlAddParam(App.getBareFileId(user.getAvatar())), App.normalImageDisplayOptions);
				DataUtils.setFaxianFragmentSex(ctx, user.getSex(), holder.gender2, holder.ageText2);
				DataUtils.setAge(holder.ageText2, user.getAge());
				showPosition(holder.cityIcon2, holder.cityText2, user.getCurcity());
				DataUtils.setVauthed(user.getVauthed(), holder.vauth2);
				DataUtils.setVip(SafeParser.parseIntOrDefault(user.getVipLevel(), 0), holder.vip2, false);

				String imageurl = user.getCar_minifileid();
				App.showCarIcon(imageurl, holder.car2);
			}
			if (list.size() > (position * 3 + 2)) {
				holder.info3.setVisibility(View.VISIBLE);
				user = list.get(position * 3 + 2);
				holder.head3.setTag(user);
				holder.head3.setOnClickListener(clickListener);
				holder.head3.loadImage(urlAddParam(App.getBareFileId(user.getAvatar())), App.normalImageDisplayOptions);
				DataUtils.setFaxianFragmentSex(ctx, user.getSex(), holder.gender3, holder.ageText3);
				DataUtils.setAge(holder.ageText3, user.getAge());
				showPosition(holder.cityIcon3, holder.cityText3, user.getCurcity());
				DataUtils.setVauthed(user.getVauthed(), holder.vauth3);
				DataUtils.setVip(SafeParser.parseIntOrDefault(user.getVipLevel(), 0), holder.vip3, false);

				String imageurl = user.getCar_minifileid();
				App.showCarIcon(imageurl, holder.car3);
			}
		}else{
			RecommendViewHolder holder = (RecommendViewHolder)convertView.getTag();
			// Only the first user sets the row's container style and label name, from its
			// good-user id and subject. Pictures 2 and 3 show just an avatar.
			if(list.size() > (position * 3)){
				user = list.get(position * 3);
				GoodUserLabels.setContainerStyle(ctx, holder.container, user.getGoodUserId());
				GoodUserLabels.setLabelName(ctx, holder.labelName, user.getGoodUserId(), user.getSubject());
				holder.pic1.loadImage(urlAddParam(App.getBareFileId(user.getAvatar())), App.normalImageDisplayOptions);
				holder.pic1.setTag(user);
				holder.pic1.setOnClickListener(clickListener);
			}
			if(list.size() > (position * 3+1)){
				user = list.get((position * 3)+1);
				holder.pic2.loadImage(urlAddParam(App.getBareFileId(user.getAvatar())), App.normalImageDisplayOptions);
				holder.pic2.setTag(user);
				holder.pic2.setOnClickListener(clickListener);
			}
			if(list.size() > (position * 3+2)){
				user = list.get((position * 3)+2);
				holder.pic3.loadImage(urlAddParam(App.getBareFileId(user.getAvatar())), App.normalImageDisplayOptions);
				holder.pic3.setTag(user);
				holder.pic3.setOnClickListener(clickListener);
			}
		}


		return convertView;
	}

	/**
	 * Returns "" for null. A URL with no '?' gets a resize query that uses a third of the screen
	 * width for both the width and height limits; for example, a 1080 px screen adds
	 * ?imageView2/2/w/360/h/360. A URL that already has a query comes back unchanged.
	 */
	public String urlAddParam(String url) {
		if (url == null) {
			return "";
		} else {
			int index = url.indexOf("?");
			// The division is integer division, so a 1081 px width still gives 360.
			return url + (index == -1 ? "?imageView2/2/w/" + App.screen_width / 3 + "/h/" + App.screen_width / 3 : "");
		}

	}

	@Override
	public int getRealCount() {
		return list.size();
	}

	@Override
	public int getCount() {
		// The row count rounds up. For example, 7 users give 7 / 3 = 2 plus 1 for the remainder,
		// so 3 rows, while 6 users give exactly 2.
		return list.size() % 3 > 0 ? list.size() / 3 + 1 : list.size() / 3;
	}

	@Override
	public Object getItem(int position) {
		// The argument is used as a list index directly, not multiplied by three as a row would
		// be.
		return list.get(position);
	}

	/**
	 * Caches the normal row's child views, one of each kind per column, so rebinding a recycled
	 * row needs no findViewById calls.
	 */
	class ItemViewHolder {
		private FrameLayout info1;

		private FrameLayout info2;

		private FrameLayout info3;

		public NetworkedCacheableImageView img1;

		public NetworkedCacheableImageView img2;

		public NetworkedCacheableImageView img3;

		public View liveRoot;

		public View imgRoot;

		private NetworkedCacheableImageView head1;

		private NetworkedCacheableImageView head2;

		private NetworkedCacheableImageView head3;

		private ImageView gender1;

		private ImageView gender2;

		private ImageView gender3;

		private ImageView cityIcon1;

		private ImageView cityIcon2;

		private ImageView cityIcon3;

		private ImageView vauth1;

		private ImageView vauth2;

		private ImageView vauth3;

		private ImageView vip1;

		private ImageView vip2;

		private ImageView vip3;

		private TextView cityText1;

		private TextView cityText2;

		private TextView cityText3;

		private TextView ageText1;

		private TextView ageText2;

		private TextView ageText3;

		private NetworkedCacheableImageView car1;

		private NetworkedCacheableImageView car2;

		private NetworkedCacheableImageView car3;
	}

	/**
	 * Caches the recommendation row's three pictures, its label views and the container whose
	 * style follows the first user.
	 */
	class RecommendViewHolder{
		private NetworkedCacheableImageView pic1;
		private NetworkedCacheableImageView pic2;
		private NetworkedCacheableImageView pic3;
		private TextView labelName;
		private LinearLayout container;
		private ImageView labelLeft;
		private ImageView labelRight;
	}

	/**
	 * Stores the caller's list object itself, not a copy.
	 */
	public void setLives(ArrayList<String> lives) {
		this.lives = lives;
	}

	/**
	 * For a null or empty location, the text is blanked and the icon is set to GONE, while the
	 * text view's own visibility is left unchanged. Otherwise the text is set and both views are
	 * made visible.
	 */
	public static void showPosition(ImageView icon, TextView locationText, String location) {
		if (TextUtils.isEmpty(location)) {
			locationText.setText("");
			icon.setVisibility(View.GONE);
		} else {
			locationText.setText(location);
			locationText.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For any user other than the signed-in one (App.myVcard), the intent targets NewFriendInfo.
	 * For the signed-in user, the intent has no target class and goes to startMyActivity as it is.
	 */
	final void jumpToUser(User user) {
		Intent intent = new Intent();
		if (!user.getJid().equals(App.myVcard.getJid())) {
			// Only the jid is forwarded, inside a fresh User, rather than the whole given object.
			User target = new User();
			target.setJid(user.getJid());
			intent.setClass(ctx, NewFriendInfo.class);
			intent.putExtra("user", target);

		}
		ctx.startMyActivity(intent);
	}

	/**
	 * The view stops accepting clicks right away. new Handler() binds to the calling thread's
	 * Looper, and DisableViewRunnable is posted on it to run 3000 ms later.
	 */
	public void disableView(View v) {
		v.setClickable(false);
		Handler handler = new Handler();

		handler.postDelayed(new DisableViewRunnable(this, v), 3000L);
	}
}
