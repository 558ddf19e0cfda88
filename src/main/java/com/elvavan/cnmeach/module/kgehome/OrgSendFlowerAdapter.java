/*
 * List adapter for a flower-sending menu. Each row shows a flower count, a price and a currency
 * icon, and its send button carries a PlazaSendFlowerInfo describing that send.
 * SendFlowerClickListener reads this info back from the button. It broadcasts free sends at once
 * through sendFlower, and for other sends it opens showConfirmSendFlowerDialog, whose confirm key
 * calls sendFlower through SendFlowerConfirmListener. The receiver jid, message id, org id and
 * nick are fixed per adapter and copied into every row's info. lastClick is shared with the click
 * listener to space out free sends.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.dalrira.PlazaSendFlowerInfo;

public class OrgSendFlowerAdapter extends BaseAdapter {
	private static final String TAG = OrgSendFlowerAdapter.class
			.getSimpleName();

	Context context;
	private ArrayList<FlowerInfo> flowers;
	private ProgressBar progressBar;
	private String jid;
	private String msgId;
	private String orgId;
	private AlertDialogCreator mDialogCreator;
	private String nick;
	/**
	 * initData rebuilds this field on each getView call and it is tagged onto that row's button
	 * straight away, so each button holds its own instance even though the field is overwritten.
	 */
	private PlazaSendFlowerInfo senderInfo;
	private class FlowerViewHolder {
		public ImageView moneyTypeIcon;
		public TextView sendButton;
		public TextView coinView;
		public TextView countView;
	}

	public OrgSendFlowerAdapter(Context context,
			ArrayList<FlowerInfo> flowers, String jid, String msgId,
			String orgId, String nick) {
		super();
		this.context = context;
		this.flowers = flowers;
		this.progressBar = new ProgressBar(context);
		this.progressBar.setVisibility(View.GONE);
		this.jid = jid;
		this.msgId = msgId;
		this.orgId = orgId;
		this.nick = nick;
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
		// Rows are recycled. A view is inflated and its children cached in a FlowerViewHolder tag
		// only when convertView is null.
		FlowerViewHolder flower = null;
		if (null == convertView) {
			flower = new FlowerViewHolder();
			convertView = View.inflate(context, R.layout.plaza_send_flower_item,
					null);
			flower.moneyTypeIcon = (ImageView) convertView.findViewById(R.id.iv_money_type);
			flower.sendButton = (TextView) convertView.findViewById(R.id.tv_send_flower_button);
			flower.coinView = (TextView) convertView.findViewById(R.id.tv_send_flower_coin);
			flower.countView = (TextView) convertView.findViewById(R.id.tv_send_flower_count);
			convertView.setTag(flower);
		} else {
			flower = (FlowerViewHolder) convertView.getTag();
		}
		FlowerInfo flowerItem = flowers.get(position);
		// The count is shown with an "X" prefix, for example "X10".
		flower.countView.setText("X" + flowerItem.getFlowers());
		
		int isFreeFlower = SafeParser.parseIntOrDefault(flowerItem.getFreeCount(), 0);
		// Price display follows a fixed precedence. Row 0 with a positive free count shows the
		// no-value text. Otherwise a non-zero jindou price shows with the silver icon. Otherwise a
		// non-zero gold price shows with the gold icon. Unparsable numbers count as 0.
		if(position == 0 && isFreeFlower > 0){
			flower.coinView.setText(context.getString(R.string.setting_gift_no_value));
			flower.moneyTypeIcon.setBackgroundResource(R.drawable.wallet_icon_silver_big);
		}else if(!TextUtils.isEmpty(flowerItem.getJindou()) && SafeParser.parseIntOrDefault(flowerItem.getJindou(), 0) != 0){
			flower.coinView.setText(flowerItem.getJindou());
			flower.moneyTypeIcon.setBackgroundResource(R.drawable.wallet_icon_silver_big);
		}else if(!TextUtils.isEmpty(flowerItem.getGold()) && SafeParser.parseIntOrDefault(flowerItem.getGold(), 0) != 0){
			flower.coinView.setText(flowerItem.getGold());
			flower.moneyTypeIcon.setBackgroundResource(R.drawable.wallet_icon_gold_big);
		}
		
		initData(flowerItem);
		
		// The info is built just above and tagged here because the click listener reads it back
		// from the button's tag.
		flower.sendButton.setTag(senderInfo);
		flower.sendButton.setOnClickListener(new SendFlowerClickListener(this));
		return convertView;
	}

	/**
	 * The free count is parsed to an int with 0 on failure, while jindou and gold are copied as
	 * strings.
	 */
	private void initData(FlowerInfo flowerItem) {
		senderInfo = new PlazaSendFlowerInfo();
		int isFreeFlower = SafeParser.parseIntOrDefault(flowerItem.getFreeCount(), 0);
		senderInfo.setMsgId(msgId);
		senderInfo.setReceiver(jid);
		senderInfo.setOrgId(orgId);
		senderInfo.setSendflowers(flowerItem.getFlowers());
		senderInfo.setFreeCount(isFreeFlower);
		senderInfo.setJindou(flowerItem.getJindou());
		senderInfo.setGold(flowerItem.getGold());
		senderInfo.setReceiverNick(nick);
	}

	/**
	 * Time of the last free send in milliseconds. It starts at 0, so the first free click always
	 * clears the 2000 ms gap.
	 */
	long lastClick = 0;

	/**
	 * Wraps the info as "sendInfo" in a Bundle under the "data" extra of an
	 * ACTION_REQUEST_PLAZA_SEND_FLOWER broadcast and returns without waiting for a reply.
	 */
	final void sendFlower(PlazaSendFlowerInfo sender) {
		Intent i = new Intent(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);

		Bundle b = new Bundle();

		b.putSerializable("sendInfo", sender);
		i.putExtra("data", b);
		context.sendBroadcast(i);

	}

	final void showConfirmSendFlowerDialog(final PlazaSendFlowerInfo sender,
			Context context) {
		if (null != mDialogCreator) {
			mDialogCreator = null;
		}
		// The dialog is built on the activity that ActivityManager reports as current, not on the
		// adapter's context.
		mDialogCreator = AlertDialogCreator
				.createTwoButtonNormalDialog(
						ActivityManager.getActivityManager()
								.getCurrentActivity(), false);

		String content = "";
		// Jindou wording is used when jindou is non-zero, otherwise gold wording. If both are zero
		// the message stays empty. Each format takes the price, the flower count and the receiver
		// nick, in that order.
		if(!TextUtils.isEmpty(sender.getJindou()) && SafeParser.parseIntOrDefault(sender.getJindou(), 0) != 0){
			content = String.format(context.getResources().getString(R.string.string_plaza_send_flower_to_andone_dialog_for_jindou),
					sender.getJindou(), sender.getSendflowers(), sender.getReceiverNick());
		}else if(!TextUtils.isEmpty(sender.getGold()) && SafeParser.parseIntOrDefault(sender.getGold(), 0) != 0){
			content = String.format(context.getResources().getString(R.string.string_plaza_send_flower_to_andone_dialog_for_gold),
					sender.getGold(), sender.getSendflowers(), sender.getReceiverNick());
		}
		
		mDialogCreator.setMessage(content);
		mDialogCreator.setTitle(context.getString(R.string.string_reminder));
		// Only the left key gets an action here, and that action sends the flowers.
		mDialogCreator
				.setLeftKeyListener(new SendFlowerConfirmListener(this, sender));
		mDialogCreator.showDialog();
	}
}
