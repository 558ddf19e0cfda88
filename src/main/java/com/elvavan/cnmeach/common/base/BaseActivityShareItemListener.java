/*
 * Item click handler for the share dialog. A valid position picks a WeiboShareMenuItem from
 * shareItems and passes its shareTo to BaseActivity.shareDirect with the stored parameters. The
 * dialog is dismissed whatever the position, and the activity is finished afterward when
 * finishAfter is set.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks.OnItemClickListener;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class BaseActivityShareItemListener implements OnItemClickListener
{
	final BaseActivity activity;
	final ArrayList shareItems;
	final ShareContentParam shareParam;
	final boolean isSilent,isPrivate;
	final String title,content;
	final boolean finishAfter;
	
	BaseActivityShareItemListener(BaseActivity activity,ArrayList shareItems, ShareContentParam shareParam, 
			boolean isSilent, boolean isPrivate,String title, String content,boolean finishAfter)
	{
		this.activity=activity;
		this.shareItems=shareItems;
		this.shareParam=shareParam;
		this.isSilent=isSilent;
		this.isPrivate=isPrivate;
		this.title=title;
		this.content=content;
		this.finishAfter=finishAfter;
	}

	@Override
	public void onItemClick(int position) {
		if (position >= 0 && position < shareItems.size()) {
			// Every element of shareItems must be a WeiboShareMenuItem, or this cast throws
			// ClassCastException.
			int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) shareItems.get(position)).shareTo;
			this.activity.shareDirect(shareTo, shareParam, isSilent, isPrivate,title, content);
		}
		this.activity.dialogDismiss();
		if(finishAfter)
		{
			this.activity.finish();
		}
	}

}
