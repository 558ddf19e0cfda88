/*
 * Turns a click on a recommended item avatar into MyRecommendItemView.handleItemClick, passing the
 * view's integer tag.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

class MyRecommendItemClickListener implements View.OnClickListener {
    final MyRecommendItemView owner;

    MyRecommendItemClickListener(MyRecommendItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; bindLeftItem and bindRightItem set it to leftTag or rightTag
        // before adding this listener.
        int tag = (Integer) v.getTag();
        MyRecommendItemView.handleItemClick(owner, v, tag);
    }
}
