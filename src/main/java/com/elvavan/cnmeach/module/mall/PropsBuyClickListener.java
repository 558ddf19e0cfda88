/*
 * Handles the buy screen's header and recommendation views by view id: back closes
 * PropsBuyPropActivity, the title plays its home animation, and the recommend-subscribe view opens
 * SettingRecommendSubcribeActivity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;

class PropsBuyClickListener
  implements View.OnClickListener
{
  final PropsBuyPropActivity activity;

  PropsBuyClickListener(PropsBuyPropActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.view_back:
      this.activity.finish();
      break;
    case R.id.props_buy_prop_title_view:
      this.activity.playHomeAnimation();
      break;
    case R.id.props_recommend_sub_view:
    {
      // The class is set against the application context, but the intent is launched through the
      // activity's startMyActivity.
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity.getApplicationContext(), SettingRecommendSubcribeActivity.class);
      this.activity.startMyActivity(localIntent);
      break;
    }
    default:
      break;
    }
  }
}
