/*
 * List adapter with one to_collect_item row per User in its list, plus a lookup from a first
 * letter to a row. setData swaps the backing list and notifies observers. getView inflates a row
 * only when no recycled view is given, and keeps the row's child views in a CollectViewHolder
 * stored as the view's tag. Each bind sets the avatar, nickname and its colour, the VIP, border
 * and verification icons, age, the goddess level or gender icon, signature and subscription marker
 * from the User.
 */
package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class toCollectAdapter extends ViewAdapter implements SectionIndexer {


	/**
	 * Holds one row's child views; a recycled convertView gives back the same holder through
	 * getTag.
	 */
	class CollectViewHolder {
		private LinearLayout sectionLayout;
		private TextView showTitle;
		private View backView;
		public NetworkedCacheableImageView headPic;
		public ImageView vipIcon;
		public NetworkedCacheableImageView hallOfFameIcon;
		public ProgressBar progressBar;
		public TextView username;
		public ImageView genderIcon;
		public TextView userAge;
		public ImageView focusIcon;
		public ImageView verifiedIcon;
		public TextView summary;
		public TextView orderText;

		public TextView goddessLevelText;
		public ImageView goddessIcon;
	}
	private final String TAG = toCollectAdapter.class.getSimpleName();
	/**
	 * The constructor and setData store the caller's list itself, so changes the caller makes show
	 * up after the next notify.
	 */
	private ArrayList<User> list = new ArrayList<User>();
	private Activity mActivity = null;

	public toCollectAdapter(ArrayList<User> userList, Activity activity) {
		this.list = userList;
		mActivity = activity;
	}

	public void setData(ArrayList<User> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position, so ids shift whenever the list changes.
		return arg0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectViewHolder holder = null;
		// The user is read before the view is set up; a null entry still returns a row, with only
		// the nickname colour reset.
		User u = list.get(position);
		if (convertView == null) {
			convertView = App.layoutinflater.inflate(R.layout.to_collect_item, null);
			holder = new CollectViewHolder();
			holder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.section);
			holder.headPic = (NetworkedCacheableImageView) convertView.findViewById(R.id.headPic);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.userAge = (TextView) convertView.findViewById(R.id.userAge);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.genderIcon);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.image_vip_state);
			holder.hallOfFameIcon = (NetworkedCacheableImageView) convertView.findViewById(R.id.image_hall_of_fame_state);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_vauth);
			holder.focusIcon = (ImageView) convertView.findViewById(R.id.image_focus_each);
			holder.orderText = (TextView) convertView.findViewById(R.id.txt_is_order);
			holder.showTitle = (TextView) convertView.findViewById(R.id.tv_showTitle);
			holder.backView = (View) convertView.findViewById(R.id.backid);
			holder.goddessIcon = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
			holder.goddessLevelText = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}
		// Reset first because a recycled row may still show the red of an earlier VIP user.
		holder.username.setTextColor(Color.parseColor("#322d25"));
		if (u != null) {
			String headphoto = "";
			if (TextDateUtils.isBlank("")) {
				headphoto = App.getBareFileId(u.getImageFileId());
			}
			// The avatar view id comes from the user's hash; for example, a hash of -5 gives 5 +
			// 11223 = 11228. Math.abs(Integer.MIN_VALUE) stays negative, so that one hash gives a
			// negative id.
			holder.headPic.setId(Math.abs(u.hashCode()) + 11223);
			// The placeholder goes in before loading, so a recycled view does not keep the
			// previous user's picture; it stays when the file id is blank.
			holder.headPic.setImageResource(R.drawable.yuanliangwo);

			if (!TextDateUtils.isNullOrBlankString(headphoto)) {
				holder.headPic.loadImage(headphoto, false, 100f, getRecyleTag());
			}
			// VIP 等级 >= 2 时昵称显示为红色
			if (u.getViplevel() >= 2) {
				holder.username.setTextColor(Color.RED);
			} else {
				holder.username.setTextColor(Color.parseColor("#352c20"));
			}
			holder.username.setText(u.getNick());
			DataUtils.setVip(u.getViplevel(), holder.vipIcon, false);
			// The border image shows only when one is set, and INVISIBLE keeps its space so rows
			// stay aligned.
			if (!TextUtils.isEmpty(u.getBorder())) {
				holder.hallOfFameIcon.setVisibility(View.VISIBLE);
				holder.hallOfFameIcon.displayImage(u.getBorder(), App.roundImageAndNotEmptyUriDisplayOptions);
			} else {
				holder.hallOfFameIcon.setVisibility(View.INVISIBLE);
			}
			DataUtils.setHeadVerification(u.getVauthed(), holder.verifiedIcon);
			// This runs after the VIP colour is set, so any colour it applies overrides that one.
			DataUtils.setMemberOfFameTextViewColor(u.getHalloffame(), holder.username);
			// The default background is restored on every bind, so a new-fan highlight does not
			// carry over to a recycled row.
			holder.backView.setBackgroundResource(R.drawable.dating_record_item);
			// 新粉丝高亮显示，显示一次后移除
			if (App.newFansJid.contains(u.getJid())) {
				App.newFansJid.remove(u.getJid());
				holder.backView.setBackgroundResource(0);
				holder.backView.setBackgroundColor(Color.parseColor("#fff8eb"));
			}
			holder.userAge.setText(u.getBirtyday());
			// A shen value that parses above 0, such as "3", shows the goddess level; null, "0" or
			// text that does not parse falls back to the gender icon.
			if (SafeParser.parseIntOrDefault(u.shen, 0) > 0) {
				DataUtils.setShenLevelorBG(mActivity, holder.goddessIcon, holder.goddessLevelText, u.getSex(), u.shen);
			} else {
				DataUtils.setSex(u.getSex(), holder.genderIcon);
			}
			mActivity.getString(R.string.string_collection_me1);
			holder.summary.setText(u.getSignature());
			// The favorites time is parsed only when it is all digits, so letters never reach
			// Long.parseLong, but a digit string beyond the long range would still throw.
			if (u.getFavorites_time() != null && u.getFavorites_time().length() > 0 && u.getFavorites_time().matches("\\d*")) {
				DateUtils.formatTime2(Long.parseLong(u.getFavorites_time()), mActivity);
			}
			u.getSpellName();
			u.getIsfriend();
			String msg = u.getSubscription();
			if (!TextDateUtils.isNullOrBlankString("false") && "false".equals("true")) {
				holder.focusIcon.setVisibility(View.VISIBLE);
			} else {
				holder.focusIcon.setVisibility(View.INVISIBLE);
			}
			// The order text shows only when the subscription is exactly "to"; null, blank or any
			// other value hides it.
			if (!TextDateUtils.isNullOrBlankString(msg) && msg.equals("to")) {
				holder.orderText.setVisibility(View.VISIBLE);
			} else {
				holder.orderText.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * True only for a single character from A to Z, since matches needs the whole string to fit;
	 * "B" gives true, while "b" and "AB" give false.
	 */
	public boolean isTrue(String s) {
		// 测试是否为A到Z的大写字母
		String regex = "[A-Z]";
		return s.matches(regex);
	}

	@Override
	public int getPositionForSection(int arg0) {
		// Linear scan for the first user whose upper-cased spell name starts with the section
		// character; arg0 is compared as a char code, so 66 matches 'B'. A match also shows the
		// letter in a centred toast; no match returns -1.
		int returnPostion = -1;
		//获取分组的首个索引
		for (int i = 0; i < list.size(); i++) {
			String spellName = list.get(i).getSpellName();
			// Names that are empty or only spaces are skipped; a name with leading spaces and
			// other text is kept, and its first character, a space, never matches a letter.
			if (spellName.trim().equals("") || spellName.length() <= 0) {
				continue;
			}
			char pinYinChar = spellName.toUpperCase().charAt(0);
			if (pinYinChar == arg0) {
				returnPostion = i;
				ToastUtil.getInstance().showCenterToast(String.valueOf(pinYinChar));
				break;
			}
		}
		return returnPostion;
	}

	@Override
	public int getSectionForPosition(int arg0) {


		// Every position reports section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		// Returns no section array.
		return null;
	}

}
