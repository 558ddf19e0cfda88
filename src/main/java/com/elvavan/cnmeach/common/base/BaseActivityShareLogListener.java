/*
 * Dialog click handler that logs the chosen shareTo value through Mylog2, calls
 * BaseActivity.shareDirect with the stored parameters, then dismisses the dialog. Unlike the other
 * share listeners it has no finishAfter flag, so the activity always stays open.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class BaseActivityShareLogListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	final ArrayList shareItems;
	final ShareContentParam shareParam;
	final boolean isSilent,isPrivate;
	final String title,content;
	
	BaseActivityShareLogListener(BaseActivity activity, ArrayList shareItems, ShareContentParam shareParam, boolean isSilent, boolean isPrivate,String title,String content){
		this.activity=activity;
		this.shareItems=shareItems;
		this.shareParam=shareParam;
		this.isSilent=isSilent;
		this.isPrivate=isPrivate;
		this.title=title;
		this.content=content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Out-of-range or negative indexes skip both the log and the share; the dismiss below
		// still runs.
		if(which >= 0 && which < shareItems.size()){
			int shareTo = ((WeiboShareUtil.WeiboShareMenuItem)shareItems.get(which)).shareTo;
			Mylog2.logInfo("---------shareTo:" + shareTo);
			this.activity.shareDirect(shareTo, shareParam, isSilent, isPrivate,title, content);
        }
		this.activity.dialogDismiss();
	}
}
