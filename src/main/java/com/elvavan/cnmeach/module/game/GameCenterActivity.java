package com.elvavan.cnmeach.module.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;

import java.util.ArrayList;

import net.dalrira.GameCenter;
import net.dalrira.GameCenterListBean;
import net.dalrira.GameNotifyReadBean;

/**
 * The game center: the games by class and the banners, from the game server; opening it clears
 * the new-game red point, and a tap on a game is counted.
 */
public class GameCenterActivity extends TitleBarActivity {

    /** The downloads of games; cancelled when the user declines downloading off wifi. */
    public static DownloadQueue downloadQueue = NoHttp.newDownloadQueue();

    final ArrayList<GameCenterListBean> gameList = new ArrayList<GameCenterListBean>();
    ArrayList<GameCenterListBean> bannerList = new ArrayList<GameCenterListBean>();
    boolean hasLoadedFromNetwork;
    private ArrayAdapter<GameCenterListBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "GameCenterActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("游戏中心");
        adapter = new ArrayAdapter<GameCenterListBean>(this, android.R.layout.simple_list_item_1, gameList) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getTitle());
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TalreraHttp.createHttp().get(gameParams("/game/stat_click"), GameNotifyReadBean.class, new GameStatClickCallback(GameCenterActivity.this));
            }
        });
        showLoadingProgress();
        TalreraHttp.createHttp().get(gameParams("/game/list"), GameCenter.class, new GameCenterListCallback(this));
        TalreraHttp.createHttp().get(gameParams("/game/notify_read"), GameNotifyReadBean.class, new GameNotifyReadCallback(this));
    }

    private TalreraRequestParams gameParams(String path) {
        String base = App.serverInfo == null ? "" : App.serverInfo.getGameUrl();
        TalreraRequestParams params = new TalreraRequestParams(base + path);
        params.add("username", App.myAccount.getUsername());
        params.add("token", App.myAccount.getToken());
        return params;
    }

    void refreshGameList() {
        adapter.notifyDataSetChanged();
    }

    void refreshBanner() {
        ((TextView) findViewById(R.id.plain_text)).setText(bannerList == null || bannerList.isEmpty() ? "" : bannerList.get(0).getTitle());
    }
}
