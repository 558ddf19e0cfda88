/*
 * Lists the games from the game server, then downloads a tapped game and opens the installer on
 * it. onCreate sets up the list over gameList and fires the list and notify-read requests;
 * refreshGameList and refreshBanner redraw the views from gameList and bannerList. A tap sends a
 * click-count request and calls download, which records the game in waitingGame and goes straight
 * to continueDownload on wifi or through a dialog otherwise, so continueDownload relies on
 * waitingGame already being set. Every request carries the account's username and token added by
 * gameParams.
 */
package com.elvavan.cnmeach.module.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.NetworkUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;

import java.io.File;
import java.util.ArrayList;

import net.dalrira.GameCenter;
import net.dalrira.GameCenterListBean;
import net.dalrira.GameNotifyReadBean;

/**
 * The game center: the games by class and the banners, from the game server; opening it clears
 * the new-game red point, and a tap on a game is counted and downloads the game.
 */
public class GameCenterActivity extends TitleBarActivity {

    /** The downloads of games; cancelled when the user declines downloading off wifi. */
    public static DownloadQueue downloadQueue = NoHttp.newDownloadQueue();

    /**
     * Backs the adapter directly and is final, so updates are made in place and followed by
     * refreshGameList.
     */
    final ArrayList<GameCenterListBean> gameList = new ArrayList<GameCenterListBean>();
    /**
     * Not final and may be replaced or set to null; refreshBanner handles both null and empty.
     */
    ArrayList<GameCenterListBean> bannerList = new ArrayList<GameCenterListBean>();
    boolean hasLoadedFromNetwork;
    /** The game last tapped, which 继续下载 downloads. */
    GameCenterListBean waitingGame;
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
                GameCenterListBean game = getItem(position);
                // the first game of a class carries the class name as its header
                view.setText(game.getTitle() == null ? game.getName() : game.getTitle() + "\n" + game.getName());
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.plain_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading gameList by position matches the rows, since the adapter was built over
                // this same list.
                GameCenterListBean game = gameList.get(position);
                TalreraRequestParams params = gameParams("/game/stat_click");
                params.add("game_id", game.getGame_id());
                // The click count is sent without waiting; the download starts at once whatever
                // its result.
                TalreraHttp.createHttp().get(params, GameNotifyReadBean.class, new GameStatClickCallback(GameCenterActivity.this));
                download(game);
            }
        });
        showLoadingProgress();
        TalreraHttp.createHttp().get(gameParams("/game/list"), GameCenter.class, new GameCenterListCallback(this));
        TalreraHttp.createHttp().get(gameParams("/game/notify_read"), GameNotifyReadBean.class, new GameNotifyReadCallback(this));
    }

    private TalreraRequestParams gameParams(String path) {
        // Without server info the base is empty and the URL is just the path, e.g. "/game/list".
        String base = App.serverInfo == null ? "" : App.serverInfo.getGameUrl();
        TalreraRequestParams params = new TalreraRequestParams(base + path);
        // myAccount is read without a null check, so it must be set before this screen opens.
        params.add("username", App.myAccount.getUsername());
        params.add("token", App.myAccount.getToken());
        return params;
    }

    /** Off wifi the dialog asks first (showing it stops the downloads under way): the game then downloads on 继续下载 only. */
    void download(GameCenterListBean game) {
        waitingGame = game;
        if (NetworkUtils.isWifiConnected(this)) {
            continueDownload();
        } else {
            GameDownloadDialogs.showNonWifiDownloadDialog(this);
        }
    }

    /** Downloads the tapped game's package, then opens the installer. */
    void continueDownload() {
        // The file is named after the game id, e.g. id 12 saves as "12.apk" under UPDATE_APK_PATH;
        // a null waitingGame would throw here.
        TalreraHttp.createHttp().download(downloadQueue, waitingGame.getDownload_url(), App.UPDATE_APK_PATH, waitingGame.getGame_id() + ".apk",
                true, true, new CommonDownloadListener() {
                    @Override
                    public void onDownloadError(Exception exception) {
                        ToastUtil.getInstance().showCenterToast("下载失败");
                    }

                    @Override
                    public void onFinish(String filePath) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // The package installer is reached through ACTION_VIEW on the file with
                        // the APK MIME type.
                        install.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                });
    }

    void refreshGameList() {
        adapter.notifyDataSetChanged();
    }

    void refreshBanner() {
        ((TextView) findViewById(R.id.plain_text)).setText(bannerList == null || bannerList.isEmpty() ? "" : bannerList.get(0).getTitle());
    }
}
