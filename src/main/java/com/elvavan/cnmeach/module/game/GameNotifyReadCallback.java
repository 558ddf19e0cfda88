/*
 * Handles the server reply to reporting notifications as read. When both the reply code and the
 * status are 1, it clears the locally stored new-game flag. Start, failure and finish are ignored,
 * so on any other outcome the flag stays as stored.
 */
package com.elvavan.cnmeach.module.game;

import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.orhanobut.logger.Logger;

import net.dalrira.GameNotifyReadBean;
import net.dalrira.GameNotifyReadStatusBean;

//通知消息已读状态上报http返参监听
class GameNotifyReadCallback implements OnTalreraResponseListener<GameNotifyReadBean> {
    final GameCenterActivity activity;

    GameNotifyReadCallback(GameCenterActivity activity) {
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
        // A reply whose code is not 1 does nothing, and the stored flag is left unchanged.
        if (mGameNotifyReadBean.getCode() == 1) {
            GameNotifyReadStatusBean data = mGameNotifyReadBean.getData();
            if (data != null) {
                if (data.getStatus() == 1) {//成功
                    Logger.e("消息红点已读处理成功--》》》");
                    PreferenceUtils.saveBooleanVal("isHaveNewGame", false);//处理本地存储 设置消息红点已清除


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
