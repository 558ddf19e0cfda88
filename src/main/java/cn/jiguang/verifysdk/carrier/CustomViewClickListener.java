/*
 * Click handler set on custom views placed in the nav bar. It forwards the click to the view's own
 * clickListener with the stored context and view, and does nothing when that listener is null.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.view.View;

import cn.jiguang.verifysdk.model.CustomViewInfo;

class CustomViewClickListener implements View.OnClickListener {
    final LoginUIHelper helper;
    final CustomViewInfo customView;
    final Context context;
    final View view;

    CustomViewClickListener(LoginUIHelper helper, CustomViewInfo customView, Context context, View view) {
        this.helper = helper;
        this.customView = customView;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (customView.clickListener != null) {
            customView.clickListener.onClicked(context, view);
        }
    }
}
