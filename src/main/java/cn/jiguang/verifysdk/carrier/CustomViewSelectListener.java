/*
 * Click handler for custom views placed in the content area. It hands the clicked CustomViewInfo
 * to the page-level CustomViewCallback and skips the call when no callback was set.
 */
package cn.jiguang.verifysdk.carrier;

import android.view.View;

import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.model.CustomViewInfo;

final class CustomViewSelectListener implements View.OnClickListener {

    final CustomViewCallback listener;
    final CustomViewInfo customView;

    CustomViewSelectListener(CustomViewCallback listener, CustomViewInfo customView) {
        this.listener = listener;
        this.customView = customView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCustomViewClicked(customView);
        }
    }
}
