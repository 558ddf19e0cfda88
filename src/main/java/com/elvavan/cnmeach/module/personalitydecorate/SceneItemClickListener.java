/*
 * Turns a tapped adapter row into the activity's selected scene and then notifies the activity
 * through onSceneSelected.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.BaseScene;

/**
 * Click listener for scene items in PersonalityDecorateActivity.
 */
class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalityDecorateActivity activity;

    SceneItemClickListener(PersonalityDecorateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows past the end of sceneList are ignored and leave selectedScene unchanged. For
        // example, position 5 is ignored when the list holds 5 scenes.
        if (position >= activity.sceneList.size()) {
            return;
        }
        // selectedScene is stored on the activity before the callback, so onSceneSelected and
        // later handlers can read it.
        activity.selectedScene = (BaseScene) activity.sceneList.get(position);
        activity.onSceneSelected(activity.selectedScene);
    }
}
