/*
 * Opens the friend info screen for the user of the fragment's last shake event when the info card
 * is visible, then hides the card and shows the intro tip.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class OpenFriendInfoListener implements View.OnClickListener
{
	final YaoYiYaoFragment fragment;

	OpenFriendInfoListener(YaoYiYaoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// An alpha of exactly 0 means the card is hidden, so the click does nothing; any
		// exception, such as a null shake event, is printed and swallowed.
		if (0 != fragment.infoCardView.getAlpha())
		{
			try
			{
				User u = new User();
				u.setJid(fragment.shookEvent.user.getJid() + "@mk");
				Intent intent = new Intent(fragment.getActivity(), NewFriendInfo.class);
				intent.putExtra("user", u);
				((BaseActivity) fragment.getActivity()).startMyActivity(intent);
				fragment.infoCardView.setAlpha(0);
				fragment.showIntroTip();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
