/*
 * Supplies the built-in scene list through a lazily created singleton; the list holds one scene,
 * the beach with id "0", static and marked purchased. getDefaultScene and getSceneById both build
 * a fresh list on each call, so every returned scene is a new object and changes made to it are
 * not kept.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;

import com.elvavan.cnmeach.R;

import net.dalrira.BaseScene;

import java.util.ArrayList;

/**
 * The dating scenes built into the app (shown from local resources); the bought and downloaded
 * ones live in the database. The beach is the default scene.
 */
public class SceneManager {
    private static SceneManager instance;

    /**
     * synchronized so two threads calling first cannot both see null and create two instances.
     */
    public static synchronized SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public ArrayList<BaseScene> getSceneList(Context context) {
        ArrayList<BaseScene> list = new ArrayList<BaseScene>();
        BaseScene beach = new BaseScene();
        beach.setItemId("0");
        beach.setScenceName("海滩");
        beach.setLargeRes(R.drawable.scene_beach1);
        beach.setSmallRes(R.drawable.scene_beach1);
        beach.setDynamic(BaseScene.UN_DYNAMIC);
        beach.setPurchased(1);
        list.add(beach);
        return list;
    }

    public BaseScene getDefaultScene(Context context) {
        // Index 0 always exists because the list always holds the beach.
        return getSceneList(context).get(0);
    }

    /** The built-in scene with this id, or null. */
    public BaseScene getSceneById(Context context, String itemId) {
        for (BaseScene scene : getSceneList(context)) {
            // Any id other than "0" ends in null; a null itemId also gives null, since equals is
            // called on the scene's id.
            if (scene.getItemId().equals(itemId)) {
                return scene;
            }
        }
        return null;
    }
}
