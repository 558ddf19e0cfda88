package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import java.util.ArrayList;

import net.dalrira.BaseScene;

/**
 * Fills chatMain.allSceneList with the built-in scenes first, then the scenes stored in the
 * database.
 */
class LoadSceneListTask extends AsyncTask<Void, Void, ArrayList<BaseScene>> {
    final ChatMain chatMain;

    LoadSceneListTask(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    protected ArrayList<BaseScene> doInBackground(Void... params) {
        ArrayList<BaseScene> list = new ArrayList<>();
        // One load at a time, each starting over: a reload (ACTION_RESULT_GET_DATING_SCENE_LIST) while the first load
        // runs on another thread would otherwise list every scene twice.
        synchronized (this.chatMain.allSceneList) {
        this.chatMain.allSceneList.clear();
        list.addAll(App.dbUtil.getAllScene());
        try {
            this.chatMain.allSceneList.addAll(SceneManager.getInstance().getSceneList(this.chatMain));
            // Any exception is swallowed, so allSceneList may be left partly filled; the returned
            // list still holds all database scenes.
            for (int i = 0; i < list.size(); i++) {
                this.chatMain.allSceneList.add(list.get(i));
            }
        } catch (Exception e) {
        }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<BaseScene> ss) {
    }
}
