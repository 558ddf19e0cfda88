/*
 * Click listener that finishes the guide page at once, skipping any guide pages not yet shown.
 */
package com.elvavan.cnmeach.common;

import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {

  final GuidePage page;

  GuideCloseClickListener(final GuidePage page) {
    super();
    this.page = page;
  }

  @Override
  public void onClick(final View v) {
    page.finish();
  }
}
