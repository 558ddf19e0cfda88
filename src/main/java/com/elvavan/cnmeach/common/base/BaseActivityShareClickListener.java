/*
 * Dialog click handler that turns a pressed list row into a direct share and then closes the
 * dialog. The index picks a WeiboShareMenuItem from shareItems, and its shareTo value goes to
 * BaseActivity.shareDirect with the stored parameters. finishAfter decides whether the activity
 * closes too.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class BaseActivityShareClickListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	final ArrayList shareItems;
	final ShareContentParam shareParam;
	final boolean isSilent,isPrivate;
	final String title,content;
	final boolean finishAfter;
	
	BaseActivityShareClickListener(BaseActivity activity,ArrayList shareItems, ShareContentParam shareParam, 
			boolean isSilent, boolean isPrivate, String title,String content,boolean finishAfter)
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
	public void onClick(DialogInterface dialog, int which) {
		// Negative indexes, which DialogInterface uses for its buttons, and out-of-range indexes
		// share nothing, but the dismiss below still runs.
		if (which >= 0 && which < shareItems.size()) {
			int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) shareItems.get(which)).shareTo;
			this.activity.shareDirect(shareTo, shareParam, isSilent, isPrivate, title,content);
		}
		this.activity.dialogDismiss();
		if(this.finishAfter)
		{
			this.activity.finish();
		}
	}
}
