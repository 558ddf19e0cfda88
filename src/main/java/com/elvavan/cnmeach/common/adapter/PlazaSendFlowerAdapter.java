/*
 * Adapter listing flower gift packages for one plaza post. Each row shows the flower count and a
 * price: the first row shows as free when it has free uses, otherwise a jindou price with the
 * silver icon, otherwise a gold price with the gold icon. Binding a row builds a
 * PlazaSendFlowerInfo for that package, aimed at the tweet's author, and tags the send button with
 * it. showConfirmSendFlowerDialog asks for confirmation using the same price rules. sendFlower
 * hands the request on as a broadcast.
 */
package com.elvavan.cnmeach.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.dalrira.PlazaSendFlowerInfo;

public class PlazaSendFlowerAdapter extends BaseAdapter {
	private static final String TAG = "PlazaSendFlowerAdapter";
	long lastClick = 0;
	Context context;
	private ArrayList<FlowerInfo> flowers;
	/**
	 * Overwritten by initData on every getView, so it only reflects the row bound last. Each
	 * button's tag keeps its own row's object.
	 */
	private PlazaSendFlowerInfo senderInfo;
	private ProgressBar progressBar;
	/**
	 * Static, so constructing any new adapter replaces the handler shared by all instances.
	 */
	private static Handler mHandler;
	private Tweet tweet;
	private AlertDialogCreator mDialogCreator;

	public PlazaSendFlowerAdapter(Context context,
			ArrayList<FlowerInfo> flowers, Tweet tweet, Handler mHandler) {
		this.context = context;
		this.flowers = flowers;
		this.tweet = tweet;
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		PlazaSendFlowerAdapter.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return flowers.size();
	}

	@Override
	public Object getItem(int position) {
		return flowers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowerViewHolder holder = null;
		if (convertView == null) {
			holder = new FlowerViewHolder();
			convertView = View.inflate(context,
					R.layout.plaza_send_flower_item, null);
			holder.moneyIcon = (ImageView) convertView
					.findViewById(R.id.iv_money_type);

			holder.sendButton = (TextView) convertView
					.findViewById(R.id.tv_send_flower_button);
			holder.coinText = (TextView) convertView
					.findViewById(R.id.tv_send_flower_coin);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_send_flower_count);

			convertView.setTag(holder);
		} else {
			holder = (FlowerViewHolder) convertView.getTag();
		}

		final FlowerInfo info = flowers.get(position);
		holder.countText.setText("X" + info.getFlowers());
		// The 0 passed as default is the fallback for a free count that cannot be parsed, and it
		// is treated as having no free uses.
		int freeCount = SafeParser.parseIntOrDefault(info.getFreeCount(), 0);
		// Only the first row can show as free; e.g. freeCount 3 at position 0 shows the no-value
		// text, while the same count at position 2 falls through to the price checks.
		if (position == 0 && freeCount > 0) {
			// free; display "no value"
			holder.coinText.setText(context
					.getString(R.string.setting_gift_no_value));
			holder.moneyIcon
					.setBackgroundResource(R.drawable.wallet_icon_silver_big);
		} else if (!TextUtils.isEmpty(info.getJindou())
				&& SafeParser.parseIntOrDefault(info.getJindou(), 0) != 0) {
			// Jindou wins over gold when both are non-zero; e.g. jindou "20" with gold "5" shows
			// 20 with the silver icon. An empty or zero jindou falls through to the gold check.
			holder.coinText.setText(info.getJindou());
			holder.moneyIcon
					.setBackgroundResource(R.drawable.wallet_icon_silver_big);
		} else if (!TextUtils.isEmpty(info.getGold())
				&& SafeParser.parseIntOrDefault(info.getGold(), 0) != 0) {
			holder.coinText.setText(info.getGold());
			holder.moneyIcon
					.setBackgroundResource(R.drawable.wallet_icon_gold_big);
		}

		// Building the info and tagging the button right away gives each row its own object, even
		// though the field is shared.
		initData(info, tweet);
		holder.sendButton.setTag(senderInfo);
		holder.sendButton.setOnClickListener(new SendFlowerClickListener(this));

		return convertView;
	}

	/**
	 * The dialog is shown on the current foreground activity from ActivityManager, while ctx is
	 * used only for strings. The message follows the same jindou-then-gold priority as getView and
	 * stays empty if neither price is non-zero. The left key gets a SendFlowerConfirmListener
	 * bound to this adapter and sendInfo.
	 */
	final void showConfirmSendFlowerDialog(final PlazaSendFlowerInfo sendInfo,
			Context ctx) {
		mDialogCreator = null;
		mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(
				ActivityManager.getActivityManager().getCurrentActivity(),
				false);

		String message = "";

		if (!TextUtils.isEmpty(sendInfo.getJindou())
				&& SafeParser.parseIntOrDefault(sendInfo.getJindou(), 0) != 0) {
			// Format arguments go in the order price, flower count, receiver nickname and must
			// match the placeholders in the string resource.
			message = String
					.format(ctx.getResources()
							.getString(
									R.string.string_plaza_send_flower_to_andone_dialog_for_jindou),
							sendInfo.getJindou(),
							sendInfo.getSendflowers(),
							sendInfo.getReceiverNick());
		} else if (!TextUtils.isEmpty(sendInfo.getGold())
				&& SafeParser.parseIntOrDefault(sendInfo.getGold(), 0) != 0) {
			message = String
					.format(ctx.getResources()
							.getString(
									R.string.string_plaza_send_flower_to_andone_dialog_for_gold),
							sendInfo.getGold(), sendInfo.getSendflowers(),
							sendInfo.getReceiverNick());
		}

		mDialogCreator.setMessage(message);
		mDialogCreator.setTitle(ctx.getString(R.string.string_reminder));
		mDialogCreator
				.setLeftKeyListener(new SendFlowerConfirmListener(this, sendInfo));
		mDialogCreator.showDialog();

	}

	/**
	 * Broadcasts the request with ACTION_REQUEST_PLAZA_SEND_FLOWER instead of sending it here. The
	 * info is serialized under "sendInfo" inside a Bundle stored as the "data" extra, so a
	 * receiver has to unpack both levels.
	 */
	final void sendFlower(PlazaSendFlowerInfo senderInfo) {
		Intent intent = new Intent(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);
		Bundle bundle = new Bundle();
		bundle.putSerializable("sendInfo", senderInfo);
		intent.putExtra("data", bundle);
		context.sendBroadcast(intent);

	}

	/**
	 * Fills a new PlazaSendFlowerInfo: message id from the tweet id as text, receiver username and
	 * nickname from the tweet, org id from PlazaFragment.allOrgId, and from the package its flower
	 * count, parsed free count, and both price strings unchanged.
	 */
	private void initData(FlowerInfo info, Tweet tweet) {
		senderInfo = new PlazaSendFlowerInfo();

		int freeCount = SafeParser.parseIntOrDefault(info.getFreeCount(), 0);

		String msgId = tweet.getId() + "";

		String username = tweet.getUsername();
		tweet.getGroup();
		String nickname = tweet.getNick();

		senderInfo.setMsgId(msgId);
		senderInfo.setReceiver(username);
		senderInfo.setOrgId(PlazaFragment.allOrgId);
		senderInfo.setSendflowers(info.getFlowers());
		senderInfo.setFreeCount(freeCount);
		senderInfo.setReceiverNick(nickname);
		
		senderInfo.setJindou(info.getJindou());
		senderInfo.setGold(info.getGold());
	}

	/**
	 * Caches the child views of one row so a recycled row skips findViewById.
	 */
	private class FlowerViewHolder {
		public TextView countText;
		public TextView sendButton;
		public TextView coinText;
		public ImageView moneyIcon;
	}
}
