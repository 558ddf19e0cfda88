/*
 * Click listener that closes the animated guide: a click on whatever view it is attached to
 * finishes the given page.
 */
package com.elvavan.cnmeach.common;

import android.view.View;

class AnimGuideFinishListener implements View.OnClickListener {

  final AnimGuidePage page;

  AnimGuideFinishListener(final AnimGuidePage page) {
    super();
    this.page = page;
  }

  @Override
  public void onClick(final View v) {
    page.finish();
  }
}
