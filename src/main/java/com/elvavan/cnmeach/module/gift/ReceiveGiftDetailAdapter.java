/*
 * Binds a list of gift senders to list rows, each showing the sender's avatar, nick, send time and
 * count. getView inflates a row once and caches its child views in a ViewHolder stored as the
 * view's tag. On every bind it then resets those views and refills them from getItem.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.util.DateUtils;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.image.ImageSource;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.cacheimage.TextImageLoadingListener;

import java.util.ArrayList;

import net.dalrira.Sender;

public class ReceiveGiftDetailAdapter extends ViewAdapter{
	private ArrayList<Sender> mSenderlist = new ArrayList<Sender>();
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		public View background;
		public NetworkedCacheableImageView senderIcon;
		public TextView senderName ;
		public TextView senderTime;
		public TextView receiveCount;
	}

	public ReceiveGiftDetailAdapter(Context context , ArrayList<Sender> sendlist){
		mContext =context;
		mSenderlist = sendlist;
		mInflater = LayoutInflater.from(mContext);

	}
	@Override
	public void setImageWorker(ImageWorkerManager imageWorker) {
		super.setImageWorker(imageWorker);
	}
	@Override
	public void setImageWorkerParams(ImageSource imageSourceParams) {
		super.setImageWorkerParams(imageSourceParams);
	}
	@Override
	public int getCount() {
		// Returns 0 for a null or empty list.
		return mSenderlist!=null&&mSenderlist.size()>0?mSenderlist.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for a null list or a position past its end. getView
		// then only clears the count and leaves the other texts as they were.
		return mSenderlist!=null&&mSenderlist.size()>position?mSenderlist.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		View view = convertView;
		if(view==null){
			holder  = new ViewHolder();
			view = mInflater.inflate(R.layout.receive_gift_detail_list_item, null);
			holder.background=view.findViewById(R.id.background);
			holder.senderIcon = (NetworkedCacheableImageView) view.findViewById(R.id.sender_icon);
			holder.senderName = (TextView) view.findViewById(R.id.sender_name);
			holder.senderTime = (TextView) view.findViewById(R.id.sender_time);
			holder.receiveCount= (TextView) view.findViewById(R.id.receive_count);
			view.setTag(holder);
		}else{
			Object tag = view.getTag();
			// A recycled view carries the holder set when it was inflated here, which is what
			// makes this cast hold.
			holder = (ViewHolder) tag;
		}
		Sender sender = (Sender) getItem(position);
		// Cleared before the null check so a recycled row never shows an earlier sender's count.
		holder.receiveCount.setText("");
		if(sender!=null){
			// The default avatar is set before any load so a recycled row doesn't keep the
			// previous sender's picture; a blank avatar string keeps the default.
			holder.senderIcon.setImageResource(R.drawable.avatar_female);
			if(!TextDateUtils.isNullOrBlankString(sender.getAvatar())){
				setAvatar(sender.getAvatar(), holder);
			}
			holder.senderName.setText(sender.getNick());
			// getTime is multiplied by 1000L, giving milliseconds as a long product; a time of 0
			// or below shows as blank.
			holder.senderTime.setText(sender.getTime()>0?DateUtils.getFormatTime2(sender.getTime()*1000L):"");
			holder.receiveCount.setText(String.format(mContext.getString(R.string.string_receive_gift_unit), sender.getCount()));
		}

		return view;
	}

	/**
	 * Loads the avatar by its bare file id; the completion callback does nothing.
	 */
	private void setAvatar(String thumbnail,final ViewHolder holder){
		holder.senderIcon.loadImage(App.getBareFileId(thumbnail), 10, false, App.cycleImageDisplayOptions,ImageView.ScaleType.CENTER_CROP,new TextImageLoadingListener(){
			@Override
			public void onLoadingComplete(Bitmap loadedImage) {
			}
		});
	}


}
