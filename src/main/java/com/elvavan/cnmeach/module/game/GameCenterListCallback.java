/*
 * Applies the game center response to the activity. It rebuilds the flat game list and the banner
 * list, refreshes both views and records whether network data has arrived. Each group's items are
 * appended in order, and the group name is set as the title on the group's first item. A reply
 * code other than 1 only shows the server message.
 */
package com.elvavan.cnmeach.module.game;

import com.elvavan.cnmeach.common.util.ToastUtil;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.GameCenter;
import net.dalrira.GameCenterListBean;

/**
 * 游戏中心列表请求返参监听（游戏列表和banner列表）
 */

class GameCenterListCallback implements OnTalreraResponseListener<GameCenter> {
    final GameCenterActivity activity;

    GameCenterListCallback(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<GameCenter> response) {
        // Once a non-cache response has been applied, every later response is ignored, whether
        // from cache or network, so older data never overwrites it.
        if (activity.hasLoadedFromNetwork) return;
        if (response == null || response.get() == null) return;
        Logger.t("http").i(response.get().toString());
        GameCenter mGameCenterBean = response.get();
        if (mGameCenterBean.getCode() == 1) {
            activity.gameList.clear();
            activity.bannerList.clear();
            GameCenter.DataBean data = mGameCenterBean.getData();
            if (data != null) {
                ArrayList<GameCenter.DataBean.GameListBean> game_list = data.getGame_list();
                // Example: groups A with 2 items, B empty and C with 1 give three entries. A's
                // first item and C's only item carry titles, and B adds nothing.
                for (int i = 0; i < game_list.size(); i++) {
                    game_list.get(i).getClass_type();
                    ArrayList<GameCenterListBean> list = game_list.get(i).getList();
                    if (list.size() > 0) {
                        list.get(0).setTitle(game_list.get(i).getClass_name());
                        activity.gameList.addAll(list);
                    }
                }
                // The banner field is replaced by the response's list, so the list cleared above
                // is dropped.
                activity.bannerList = data.getBanner_list();
            }
            activity.refreshGameList();
            activity.refreshBanner();
            // Cached results are still displayed but leave the flag false, so a later network
            // result can replace them.
            if (!response.isFromCache())
                activity.hasLoadedFromNetwork = true;
            activity.dismissLoadingProgress();
        } else {
            ToastUtil.getInstance().showCenterToast(mGameCenterBean.getMsg());
        }
    }

    @Override
    public void onFailed(Exception e, int tag) {

    }

    @Override
    public void onFinish() {

    }
}
