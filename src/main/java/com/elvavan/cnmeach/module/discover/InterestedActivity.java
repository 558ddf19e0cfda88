/*
 * Lists recommended users of the opposite sex, page by page over XMPP, in a pull-to-refresh list.
 * onCreate picks targetSex from the current vcard, builds the views and requests the first page.
 * The reply arrives in handleGetInterestedList, which appends to the users list that the adapter
 * renders. Refresh clears users and requests again, load-more requests the next page, and tapping
 * a row opens that user's profile unless it is the current user.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BrandIconUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.SexIconUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class InterestedActivity extends TitleBarActivity implements BaseActivity.BaseActivityListener, PullRefreshAndLoadMoreView.LoadStateListener {
	/**
	 * Tag under which this activity registers itself with App in onCreate.
	 */
	private final String TAG = "InterestedActivity";
	/**
	 * Number of users asked for per request, sent as a string.
	 */
	private final int pageSize = 20;
	
	private ImageView messageHintImage;
	private PullRefreshAndLoadMoreView listView;
	private InterestedAdapter adapter;
	/**
	 * This same list instance is rendered by InterestedAdapter and indexed by row position in
	 * InterestedItemClickListener. Changes to it only show after notifyDataSetChanged.
	 */
	ArrayList<LookUser> users = new ArrayList<LookUser>();
	
	private String targetSex = "";//目标异性  Male Female
	
	// Lets the item click listener open a user's profile.
	static void showUserInfo(InterestedActivity activity, LookUser user) {
		activity.openUserInfo(user);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, TAG);
		
		// Any sex other than exactly "female" asks for female users, and a null sex makes equals
		// throw.
		if(App.myVcard.getSex().equals("female")) {
			targetSex = "male";
		} else {
			targetSex = "female";
		}
		
		// The views must exist before loadData, because loadInterestedList reads
		// listView.startIndex.
		setupViews(null);
		
		loadData();
		
	}
	
	@Override
	protected void setupViews(View rootView) {
		super.setupViews(rootView);
		setSlidingMenuConfig(SligConfig.NON);
		setCenterTextViewMessage(getResources().getString(R.string.string_home_recommend));
		// The content layout is set before initViews, which looks up the hint image and list
		// inside it.
		setContentLayout(R.layout.activity_vauth);

		hideRightButton(true);
		leftUseImageButton(false);
		initViews();
	}
	
	private void initViews() {
		messageHintImage = (ImageView) findViewById(R.id.iv_message_hint);
		
		listView = (PullRefreshAndLoadMoreView) findViewById(R.id.lv_vauth);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.org_list_line_bg));
		// The adapter keeps a reference to users rather than a copy, so appending to users feeds
		// the list.
		adapter = new InterestedAdapter(users);
		listView.setAdapter(adapter);
		listView.setLoadStateListener(this);
		listView.setItemClickListener(new InterestedItemClickListener(this));
	}
	
	private void openUserInfo(LookUser user) {
		Intent localIntent = new Intent();
		// Tapping one's own entry does nothing. Any other jid opens NewFriendInfo with a User that
		// carries only the jid.
		if (!user.getJid().equals(App.myVcard.getJid())) {
			User u = new User();
			u.setJid(user.getJid());
			localIntent.setClass(InterestedActivity.this, NewFriendInfo.class);
			localIntent.putExtra("user", u);
			startMyActivity(localIntent);
		}
	}
	
	@Override
	protected void loadData() {
		super.loadData();
		loadInterestedList();
	}
	
	private void loadInterestedList() {
		// When sending is disabled, this method does nothing at all, not even showing progress.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			if(TalreraService.adapter != null){
				// The arguments are the target sex, the list view's startIndex as a string and the
				// page size as a string. For example, a startIndex of 0 sends "0" and "20".
				TalreraService.adapter.xmppGetInterestedList(targetSex, listView.startIndex + "", pageSize+"");
			}
		}
	}
	
	@Override
	public void handleGetInterestedList(ALXmppEvent event) {
		super.handleGetInterestedList(event);
		dismissLoadingProgress();
		boolean more = event.getBoolean();
		listView.onLoadCompleted();
		ArrayList<LookUser> infos = (ArrayList<LookUser>) event.getData();
		users.addAll(infos);
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		listView.updateLoadMoreState(more);
	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		// Only SHOW_NEW_MESSAGE_HINT events animate the hint image, and every other type is passed
		// over.
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this, messageHintImage);
		}
	}


	@Override
	public void onShow() {

	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onRefresh(PullRefreshAndLoadMoreView view) {
		// A refresh starts the list again from its first page.
		if (App.isSendDataEnable()) {
			users.clear();
			loadInterestedList();
		} else {
			// The pull state is still ended, so the list does not stay stuck refreshing while
			// offline.
			listView.onLoadCompleted();
		}
	}

	@Override
	public void onLoadMore(PullRefreshAndLoadMoreView view) {
		if (App.isSendDataEnable()) {
			loadInterestedList();
		} else {
			// The load-more state is ended even though nothing was requested.
			listView.onLoadCompleted();
		}
	}
	
	private void setNick(TextView nick, LookUser user) {
		String nickText = user.getNick();
		DataUtils.setNickMaxWidth(nick, 0);
		if (!TextUtils.isEmpty(nickText)) {
			nick.setText(nickText);
			// A VIP level above 1 colors the nick red. For example, "2" gives red and "1" gives
			// black. An empty nick leaves both text and color untouched.
			if (SafeParser.parseIntOrDefault(user.getVipLevel(), 0) > 1) {
				nick.setTextColor(Color.RED);
			} else {
				nick.setTextColor(Color.BLACK);
			}
		}
	}
	
	/**
	 * Clears the bitmap first, so a reused row never shows the previous user's avatar while the
	 * new one loads. Users without an avatar get the default drawable as background instead.
	 */
	private void setAvatar(NetworkedCacheableImageView imageView,
			LookUser user) {
		imageView.setImageBitmap(null);
		if (!TextDateUtils.isNullOrBlankString(user.getAvatar())) {
			imageView.loadImage(user.getAvatar(), false, 100.0F, "");
		} else {
			imageView.setBackgroundResource(R.drawable.yuanliangwo);
		}
	}
	
	/**
	 * Binds each LookUser of the activity's users list into an interested_item_layout row. It
	 * reuses rows through a ViewHolder kept in the view tag.
	 */
	class InterestedAdapter extends NewViewAdapter{
		private ArrayList<LookUser> items;
		
		public InterestedAdapter(ArrayList<LookUser> items){
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated once and its child views are cached in a ViewHolder stored as
			// the tag. A reused row gets that holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = App.layoutinflater.inflate(R.layout.interested_item_layout, null);
				
				holder.avatar = (NetworkedCacheableImageView) convertView
						.findViewById(R.id.icon);
				holder.mingRenIcon = (ImageView) convertView
						.findViewById(R.id.iv_ismingren);
				holder.vIcon = (ImageView) convertView
						.findViewById(R.id.iv_isv);
				holder.vipIcon = (ImageView) convertView
						.findViewById(R.id.iv_vipLevel);
				holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);

				holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
				holder.goddessLevelIcon = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
				holder.carLogo = (ImageView) convertView.findViewById(R.id.iv_car_logo);
				holder.goddessLevelText = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
				holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
				holder.constellation = (TextView) convertView.findViewById(R.id.tv_constellation);
				holder.age = (TextView) convertView.findViewById(R.id.tv_age);
				holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			LookUser user = items.get(position);
			
			setAvatar(holder.avatar, user);
			setNick(holder.nick, user);
			holder.distance.setText("");
			holder.constellation.setText(user.getZodiac());
			holder.goddessLevelText.setText(user.getShenLevel());
			holder.age.setText(user.getAge()+getString(R.string.age));
			
			// The level badge and sex icon are reset and hidden before the branch below, so a
			// reused row does not keep the last user's badge.
			holder.goddessLevelText.setText("");
			holder.goddessLevelIcon.setBackgroundResource(0);
			holder.goddessLevelText.setBackgroundResource(0);

			holder.goddessLevelIcon.setVisibility(View.GONE);
			holder.goddessLevelText.setVisibility(View.GONE);
			holder.sexIcon.setVisibility(View.GONE);

			// A level below 1 shows the sex icon. For example, "0" or an empty level shows the sex
			// icon, while "3" hides it and lets DataUtils draw the level badge.
			if (SafeParser.parseIntOrDefault(user.getShenLevel(), 0) < 1) {
				holder.sexIcon.setVisibility(View.VISIBLE);
				holder.sexIcon.setBackgroundResource(0);
				holder.sexIcon.setBackgroundResource(SexIconUtils.getSexIconRes(user.getSex()));
			} else {
				holder.sexIcon.setVisibility(View.GONE);
				DataUtils.setShenLevelorBG(
						InterestedActivity.this,
						holder.goddessLevelIcon,
						holder.goddessLevelText, user.getSex(),
						user.getShenLevel());
			}
			
			if (!TextUtils.isEmpty(user.getStarLevel())) {
				// A non-empty but non-numeric star level makes parseInt throw
				// NumberFormatException.
				DataUtils.setStarMiniImg(Integer.parseInt(user.getStarLevel()),
						holder.mingRenIcon);
			} else {
				holder.mingRenIcon.setImageDrawable(null);
			}
			// A null or blank vauthed value is treated as "0" before parsing.
			DataUtils.setHeadVerification(Integer
					.parseInt(TextDateUtils.isNullOrBlankString(user
							.getVauthed()) ? "0" : user.getVauthed()),
					holder.vIcon);
			if (!TextUtils.isEmpty(user.getVipLevel())) {
				DataUtils.setVip(Integer.parseInt(user.getVipLevel()),
						holder.vipIcon, false);
			} else {
				holder.vipIcon.setImageDrawable(null);
			}
			
			// Without a saddle, the car logo is cleared so a reused row shows none.
			if (user.getSaddle() != null) {
				BrandIconUtil.setBrandIcon(holder.carLogo, user.getSaddle().getSaddle());
			} else {
				holder.carLogo.setImageDrawable(null);
			}
			
			return convertView;
		}
		
		@Override
		public int getRealCount() {
			return items.size();
		}
		
		/**
		 * Child views of one row, looked up once when the row is inflated.
		 */
		class ViewHolder {
			public NetworkedCacheableImageView avatar;
			public ImageView mingRenIcon;
			public ImageView vIcon;
			public ImageView vipIcon;
			public TextView nick;
			public ImageView sexIcon;
			public ImageView goddessLevelIcon;
			public TextView goddessLevelText;
			public TextView distance;
			public TextView constellation;
			public TextView age;
			public TextView sign;
			public ImageView carLogo;
		}
	}
	
}
