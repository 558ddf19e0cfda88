/*
 * Click listener that moves a GuidePage through its list of configs. Each click clears the root,
 * increments the page's shared pageIndex and shows the next config; the page finishes once the
 * index passes the end.
 */
package com.elvavan.cnmeach.common;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;

class GuideNextClickListener implements View.OnClickListener {

  final GuidePage page;

  final GuidePage.GuideList list;

  GuideNextClickListener(final GuidePage page, final GuidePage.GuideList list) {
    super();
    this.page = page;
    this.list = list;
  }

  @Override
  public void onClick(final View v) {
    // A null list means the page was opened with a single config, and a one-entry list has nothing
    // to advance to, so the click just closes the page.
    if (list == null || (list.guideList == null) || (list.guideList.size() == 1)) {
      page.finish();
      return;
    }

    final ViewGroup root = (ViewGroup) page.findViewById(R.id.root);
    root.removeAllViews();
    ++page.pageIndex;

    if (page.pageIndex < list.guideList.size()) {
      final GuidePage.GuideConfig config = list.guideList.get(page.pageIndex);
      page.showGuide(config);
    } else {
      page.finish();
    }
  }
}
