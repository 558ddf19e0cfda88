/*
 * Background task that reads the organization request count string and parses it to an int, 0 when
 * blank; on the UI thread it shows the menu's organization tip when the count is positive or a
 * join succeeded, and hides it otherwise.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.calnovan.TalreraService;

class OrgReqCountTask extends AsyncTask<String, String, Integer>
{
	final LeftMenuView menuView;

	OrgReqCountTask(LeftMenuView menuView)
	{
		this.menuView = menuView;
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		String count = TalreraService.instance.mOrganizationInfor.getReqcnt();
		if (!TextDateUtils.isBlank(count))
		{
			return Integer.parseInt(count);
		}
		else
		{
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		if (result > 0)
		{
			menuView.orgTipView.setVisibility(View.VISIBLE);
		}
		else
		{
			if (TalreraService.instance.isOrgJoinSuccess)
			{
				menuView.orgTipView.setVisibility(View.VISIBLE);
			}
			else
			{
				menuView.orgTipView.setVisibility(View.GONE);
			}
		}
	}
}
