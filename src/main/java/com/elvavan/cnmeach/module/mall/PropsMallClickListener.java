/*
 * Tab click handler for PropsMallMainActivity: it maps the props-mall, my-props and
 * purchase-details views to the activity's page ids and calls switchPage.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.R;

class PropsMallClickListener
  implements View.OnClickListener
{
  final PropsMallMainActivity activity;

  PropsMallClickListener(PropsMallMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    // switchPage runs only when the tapped tab's page differs from currentPage; taps on the active
    // tab or on unknown ids do nothing.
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
    case R.id.purchase_details_view:
      if (this.activity.currentPage != this.activity.purchaseDetailsPage)
      {
        this.activity.switchPage(this.activity.purchaseDetailsPage);
      }
      break;
    default:
      break;
    }
  }
}
