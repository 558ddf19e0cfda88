/*
 * Click handler bound to one scene: it applies that scene through the activity, then closes the
 * activity's scene dialog if one is set.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;

import net.dalrira.BaseScene;

/**
 * Applies the scene and dismisses the scene dialog.
 */
class SceneApplyClickListener implements View.OnClickListener {
    final PersonalityDecorateActivity activity;
    final BaseScene scene;

    SceneApplyClickListener(PersonalityDecorateActivity activity, BaseScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick(View v) {
        activity.applyScene(scene);

        // A null dialog is skipped, so the scene is still applied when no dialog is open.
        if (null != activity.dialog) {
            activity.dialog.dismiss();
        }
    }
}
