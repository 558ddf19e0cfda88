/*
 * Links the wheel view's rotate callbacks to the bet flow. rotateBefore sends the stake for
 * activity.selectedBean and disables the GO button; rotateEnd enables it again, shows the balance
 * from activity.awardBean and opens the win dialog. All state lives on the activity: wheelInfo,
 * selectedBean, spinButton and awardBean.
 */
package com.elvavan.cnmeach.module.newfind;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.IqRequests;

/**
 * The GO button puts the selected stake; the wheel only spins when the server's bet answer names
 * a prize (LuckyWheelXiaZhuEvent), and the prize dialog opens when it stops.
 */
class LuckyWheelWheelCallback implements RotateListener {
    final LuckyWheelActivity activity;

    LuckyWheelWheelCallback(LuckyWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rotateBefore(ImageView goImg) {
        // Without loaded wheel info or a chosen stake, tapping GO sends nothing and the button
        // stays enabled.
        if (activity.wheelInfo == null || activity.selectedBean == null) {
            return;
        }
        if (!App.isSendDataEnable()) {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_network_error));
            return;
        }
        // Disabled until the answer comes back; the failure paths enable it again.
        activity.spinButton = goImg;
        // Kept on the activity so rotateEnd can enable the same button.
        goImg.setEnabled(false);
        IqRequests.putStake(activity.selectedBean.id);
    }

    @Override
    public void rotating(ValueAnimator valueAnimator) {
    }

    @Override
    public void rotateEnd(int position, String des) {
        // spinButton is null until a stake has been sent.
        if (activity.spinButton != null) {
            activity.spinButton.setEnabled(true);
        }
        // once stopped, the balance shown is the one the stake's answer carried
        if (activity.awardBean != null) {
            // gold goes to tvGold and jindou to tvYinbi.
            activity.tvGold.setText(activity.awardBean.gold);
            activity.tvYinbi.setText(activity.awardBean.jindou);
        }
        activity.showWinDialog(activity);
    }
}
