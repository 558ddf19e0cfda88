/*
 * Opens the NewFriendInfo profile of the user behind a tapped row of the subscription notice list,
 * taking the jid and nick from the ConsumePackage at the same position in packageList. It logs an
 * analytics page-view event first.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.ConsumePackage;

class SubscriptionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PropsBuyPropActivity activity;

  SubscriptionItemClickListener(PropsBuyPropActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row position indexes packageList directly, so the adapter must show that list in the
    // same order; a null entry still opens the screen, with a User that has no jid or nick set.
    ConsumePackage localConsumePackage = (ConsumePackage)this.activity.packageList.get(paramInt);
    User localUser = new User();
    if (localConsumePackage != null)
    {
      localUser.setJid(localConsumePackage.getJid());
      localUser.setNick(localConsumePackage.getNick());
    }

    UmengUtils.logEvent(this.activity, "VIEW_HOME_PAGE", new String[] { "界面" }, new String[] { "上线通知界面" });
    Intent localIntent = new Intent(this.activity, NewFriendInfo.class);
    localIntent.putExtra("user", localUser);
    this.activity.startMyActivity(localIntent);
  }
}
