/*
 * Row view for inviting a user. It inflates invite_user_item and exposes its nickname text, avatar
 * image and invite button as public fields, which callers fill through init, setNick and showIcon.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

public class InviteUserItem extends RelativeLayout {

	private LayoutInflater inflater;
	private BaseActivity activity;

	public InviteUserItem(BaseActivity context) {
		super(context);
		activity = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.invite_user_item, this);
		nick = (TextView) findViewById(R.id.nick);
		icon = (NetworkedCacheableImageView) findViewById(R.id.icon);
		invite_button = (Button) findViewById(R.id.invite_button);
	}
	public TextView nick;
	public NetworkedCacheableImageView icon;
	public Button invite_button;
	
	/**
	 * Resets a reused row to a blank nickname and the default avatar before new data is shown.
	 */
	public void init(){
		nick.setText("");
		icon.setImageResource(R.drawable.avatar__);
	}
	
	public void setNick(String nick){
		this.nick.setText(nick);
	}
	
	public void setIcon(Bitmap icon){
	}
	
	public void showIcon(String imageId){
		// Switches the avatar to normal-URL loading, then loads imageId with the tag
		// InviteUserActivity.
		icon.setUseNormalUrl(true);
		icon.loadImageWithTag(imageId,false,10,"InviteUserActivity");
	}
	
}
