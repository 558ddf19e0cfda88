/*
 * Broadcast receiver tied to a GameGIfRunActivity that reacts only to the plaza publish result
 * action. On success with an id, it toasts a send message, which may include a cost, then stops
 * the running gif and plays its down animation. On failure, it maps the "code" extra to a toast
 * and finishes the activity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

class GameEventReceiver extends BroadcastReceiver {

    /**
     * The activity whose strings, resources, gif view and finish call the receiver uses for every
     * result.
     */
    final GameGIfRunActivity activity;

    GameEventReceiver(GameGIfRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(Events.ACTION_PLAZA_PUBLISH)) {
            boolean isSuc = intent.getBooleanExtra(
                    "isSuc", false);
            // On the success path with no id, nothing is shown and the activity stays open.
            if (isSuc) {
                String id = intent.getStringExtra("id");
                String tip = intent.getStringExtra("cost");
                String jindou = intent.getStringExtra("jindou");
                if (id != null) {
                    String show = activity
                            .getString(R.string.string_plaza_send_success);

                    // With a blank jindou the plain success string stays. With jindou set and cost
                    // "0", the email-success string replaces it. Otherwise jindou is formatted
                    // into the consume-gold tip, and that tip is formatted into the success
                    // string. For example, jindou "20" fills the tip, which then fills the success
                    // string's placeholder.
                    if (!TextDateUtils.isBlank(jindou)) {
                        if (tip.equals("0")) {
                            show = activity.getString(R.string.string_email_send_suceess);
                        } else {
                            show = String.format(show, String.format(
                                    activity.getString(R.string.string_plaza_send_consume_gold_tip), jindou));
                        }
                    }
                    ToastUtil.getInstance().showCenterToast(show);
                    activity.runGifView.stop();
                    activity.runDownAnimation(activity.runGifView);
                }
            } else {
                // On the failure path, desc is read only for codes 10001 to 10004, where a
                // non-empty description replaces the default freeze or balance string.
                String code = intent.getStringExtra("code");
                String desc = intent.getStringExtra("errorDesc");
                if (code != null) {
                    if (code.equals("601")) {
                        ToastUtil.getInstance()
                                .showCenterToast(activity.getString(R.string.string_plaza_sendfail_shutup));
                    } else if (code.equals("605")) {
                        ToastUtil.getInstance().showCenterToast(
                                activity.getString(R.string.string_plaza_send_notenough_gold));
                    } else if (code.equals("610")) {
                        ToastUtil.getInstance()
                                .showCenterToast(activity.getString(R.string.string_email_send_error2));
                    } else if (code.equals("611")) {
                        ToastUtil.getInstance()
                                .showCenterToast(activity.getString(R.string.string_organization_relieve_tip));
                    } else if (code.equals("612")) {
                        ToastUtil.getInstance()
                                .showCenterToast(activity.getString(R.string.string_email_send_error2));
                    } else if (code.equals("615")) {
                        ToastUtil.getInstance()
                                .showCenterToast(activity.getString(R.string.string_post_tweet_fail_for_615));
                        activity.finish();
                    }else if (code.equals("10001")) {
                        if(TextUtils.isEmpty(desc)){
                            ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.gold_freeze_tip));
                        }else{
                            ToastUtil.getInstance().showCenterToast(desc);
                        }
                    }else if (code.equals("10002")) {
                        if(TextUtils.isEmpty(desc)){
                            ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.silver_freeze_tip));
                        }else{
                            ToastUtil.getInstance().showCenterToast(desc);
                        }
                    }else if (code.equals("10003")) {
                        if(TextUtils.isEmpty(desc)){
                            ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.score_freeze_tip));
                        }else{
                            ToastUtil.getInstance().showCenterToast(desc);
                        }
                    }else if (code.equals("10004")) {
                        if(TextUtils.isEmpty(desc)){
                            ToastUtil.getInstance().showCenterToast(activity.getResources().getString(R.string.balance_not_enough_tip));
                        }else{
                            ToastUtil.getInstance().showCenterToast(desc);
                        }
                    }else{
                        ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_plaza_send_fail));
                    }
                } else {
                    ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_plaza_send_fail));
                }
                // Every failure closes the activity, whatever its code, while the success path
                // leaves it open.
                activity.finish();
            }
        }
    }
}
