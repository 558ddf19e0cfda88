/*
 * Runnable that shows or hides the menu view's honor light indicator according to the global
 * App.newHonorLight flag as read at run time.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.FamousIconHelper;

class HonorLightRunnable implements Runnable
{
	final LeftMenuView menuView;

	HonorLightRunnable(LeftMenuView menuView)
	{
		this.menuView = menuView;
	}

	@Override
	public void run()
	{
		if (App.newHonorLight)
		{
			FamousIconHelper.showView(menuView.honorLightView);
		}
		else
		{
			FamousIconHelper.hideView(menuView.honorLightView);
		}
	}
}
