/*
 * Handles the reply to a click statistics report, reusing the read-status bean types. It only logs
 * when the code and status are both 1. Otherwise it does nothing, so a failed report changes
 * neither the screen nor any stored state.
 */
package com.elvavan.cnmeach.module.game;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.orhanobut.logger.Logger;

import net.dalrira.GameNotifyReadBean;
import net.dalrira.GameNotifyReadStatusBean;

//点击统计上报http的返参监听
class GameStatClickCallback implements OnTalreraResponseListener<GameNotifyReadBean> {
    final GameCenterActivity activity;

    GameStatClickCallback(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<GameNotifyReadBean> response) {
        if (response == null) {
            return;
        }
        GameNotifyReadBean mGameNotifyReadBean = response.get();
        // Nothing is retried or shown when the code or status is not 1.
        if (mGameNotifyReadBean.getCode() == 1) {
            GameNotifyReadStatusBean data = mGameNotifyReadBean.getData();
            if (data != null) {
                if (data.getStatus() == 1) {//成功
                    Logger.e("点击统计提交成功--》》》");
                }


            }
        }
    }

    @Override
    public void onFailed(Exception e, int tag) {

    }

    @Override
    public void onFinish() {

    }
}
