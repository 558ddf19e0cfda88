/*
 * Shows one received gift together with the people who sent it. onCreate reads the gift from the
 * "gift" extra, registers a receiver, and broadcasts a detail request carrying the gift id while
 * showing the progress bar. The reply broadcast stores the detail and posts to a handler, whose
 * updateView fills the header and the sender list. Tapping a sender opens PickContactActivity for
 * that sender's jid. Bitmaps loaded under this activity's tag are released in onStop and
 * onDestroy.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.Sender;

public class ReceiveGiftDetailInfoActivity extends TitleBarActivity{
	private final String tag = "ReceiveGiftDetailInfoActivity";

	private NetworkedCacheableImageView iconView;
	private TextView nameView;
	private TextView nameDescView;
	private MyListView detailList;
	private ProgressBar progressBar;
	private RelativeLayout contentView;
	private IntentFilter filter = new IntentFilter();
	private Gifts gift = null;
	Gifts detail = null;
	/**
	 * Backing list shared with the adapter; updateView refills it in place from each new detail.
	 */
	ArrayList<Sender> senders = new ArrayList<Sender>();
	private ReceiveGiftDetailAdapter adapter = null;
	private Bitmap bitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setTitleBarContentView(R.layout.receivegiftdetailinfo);
		Intent intent = getIntent();
		gift = (Gifts)intent.getSerializableExtra("gift");
		initReceiver();
		// initViews must run before requestGiftDetail, which shows progressBar and would otherwise
		// hit a null field. The receiver is registered before the request goes out so the reply
		// can be caught.
		initViews();
		requestGiftDetail();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// Any exception from the receiver calls is printed and swallowed so super.finish and
		// unregisterActivity still run.
		try{
			registerReceiver(receiver, filter);
			unregisterReceiver(receiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.finish();
		App.unregisterActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passes false here and true in onDestroy for the same tag.
		App.getApplication(this).getBitmapCache().releaseByTag(false, tag);
	}

	@Override
	protected void onDestroy() {
		App.getApplication(this).getBitmapCache().releaseByTag(true, tag);
		try{
			registerReceiver(receiver, filter);
			unregisterReceiver(receiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View arg1,
								int position, long arg3) {
			if(adapter!=null){
				Object obj = adapter.getItem(position);
				if(obj instanceof Sender){
					Sender sender = (Sender) obj;
					Intent intent = new Intent(ReceiveGiftDetailInfoActivity.this, PickContactActivity.class);
					intent.setAction(Events.ACTION_RECEIVE_GIFT_DETAIL);
					// Forwards the money type of the gift from the launch intent and the tapped
					// sender's jid.
					intent.putExtra("type", gift.getMoneyTypeInt());
					intent.putExtra("jid", sender.getJid());
					startActivity(intent);
				}
			}
		}
	};


	/**
	 * Created on the thread that builds the activity, so updateView runs there rather than in the
	 * receiver callback that sends the message.
	 */
	Handler handler = new Handler(){
		public void handleMessage(final Message msg) {
			updateView();
		}
	};

	private void initReceiver() {
		filter.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
		registerReceiver(receiver, filter);
	}

	private void requestGiftDetail(){
		if(gift!=null){
			Intent intent = new Intent(Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
			intent.putExtra("giftid", gift.getId());
			sendBroadcast(intent);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO.equals(action)){
				// Only the latest detail is kept; each reply replaces the previous one and
				// triggers a full redraw.
				detail = (Gifts)intent.getSerializableExtra("detail");
				handler.sendEmptyMessage(0);
			}
		}
	};

	private void initViews() {
		leftUseImageButton(false);
		setSlidingMenuMode(SligConfig.NON);
		hideRightButton(true);
		setCenterTextViewMessage(R.string.string_gifts);
		iconView = (NetworkedCacheableImageView) findViewById(R.id.receive_gift_icon_imageview);
		nameView = (TextView) findViewById(R.id.receive_gift_name_textview);
		nameDescView = (TextView) findViewById(R.id.receive_gift_name_desc_textview);
		detailList = (MyListView) findViewById(R.id.receive_gift_detail_content_listview);
		progressBar = (ProgressBar) findViewById(R.id.receive_gift_details_progressBar);
		contentView = (RelativeLayout) findViewById(R.id.receive_gift_content_view);
		detailList.setOnItemClickListener(itemClickListener);

	}

	/**
	 * With no gift, only the description is cleared. With a gift but no detail, the sender area is
	 * hidden. With a detail, the header, money-type icon and price are set and a new adapter is
	 * built over senders; the sender area is shown only when at least one sender exists.
	 */
	final void updateView() {
		progressBar.setVisibility(View.GONE);
		String description = "";
		if(gift!=null){
			if(!TextDateUtils.isNullOrBlankString(gift.getFileId())){
				iconView.loadCachedImage(gift.getFileId(), false, 0, tag, false, true);
			}
			setCenterTextViewMessage(gift.getName());
			String desc = gift.getName()+getString(R.string.string_x)+gift.getSumCount();
			if(detail!=null){
				desc = String.format(getString(R.string.string_receive_gift_desc1), gift.getName(),detail.getPoints(),detail.getGlamour());
				description = detail.getDesc();
				senders.clear();
				senders.addAll(detail.getSenderList());
				adapter = new ReceiveGiftDetailAdapter(this, senders);
				adapter.setRecyleTag(tag);
				detailList.setFocusable(false);
                detailList.setItemsCanFocus(false);
				detailList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				if(detail.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)){
					setBackgroundRes(R.id.money_type, R.drawable.yy_liwu_icon_yinbi);
				}
				if(senders.size()>0){
					contentView.setVisibility(View.VISIBLE);
				}else{
					contentView.setVisibility(View.GONE);
				}
				nameView.setText(detail.getPrice());
			}else{
				contentView.setVisibility(View.GONE);
			}
		}
		nameDescView.setText(description);
	}
	

}
