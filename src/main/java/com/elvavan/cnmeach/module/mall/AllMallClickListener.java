/*
 * Routes taps on the three tab views of AllMallMainActivity to its switchPage method, passing the
 * page id held in the activity's matching field.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.R;

class AllMallClickListener
  implements View.OnClickListener
{
  final AllMallMainActivity activity;

  AllMallClickListener(AllMallMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Each case switches only when the activity is not already on that page, so tapping the
    // current tab does nothing; unknown view ids are ignored.
    switch (paramView.getId())
    {
    case R.id.props_mall_view:
      if (this.activity.currentPage != this.activity.propsMallPage)
      {
        this.activity.switchPage(this.activity.propsMallPage);
      }
      break;
    case R.id.my_props_view:
      if (this.activity.currentPage != this.activity.myPropsPage)
      {
        this.activity.switchPage(this.activity.myPropsPage);
      }
      break;
    case R.id.my_package_view:
      if (this.activity.currentPage != this.activity.myPackagePage)
      {
        this.activity.switchPage(this.activity.myPackagePage);
      }
      break;
    default:
      break;
    }
  }
}
