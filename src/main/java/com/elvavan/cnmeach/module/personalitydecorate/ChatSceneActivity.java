/*
 * Shows one chat-room scene from the "scene" intent extra: its name as the title, its large
 * picture and its description. A bundled picture is set and the description is filled in at once.
 * Otherwise the picture is fetched with a ChatSceneLoadListener on this activity, and refreshScene
 * is left for later.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.BaseScene;

/**
 * 聊吧场景 ("scene"): 场景大图和说明; 图片加载完成后刷新一次.
 */
public class ChatSceneActivity extends TitleBarActivity {
    boolean imagesLoaded = false;
    private BaseScene scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.chat_scene);
        leftUseImageButton(false);
        hideRightButton(true);
        scene = (BaseScene) getIntent().getSerializableExtra("scene");
        // With no scene there is nothing to show, so the activity closes and returns before any
        // view is touched.
        if (scene == null) {
            finish();
            return;
        }
        setCenterTextViewMessage(scene.getScenceName() == null ? "" : scene.getScenceName());
        NetworkedCacheableImageView image = (NetworkedCacheableImageView) findViewById(R.id.iv_chat_scene);
        // A non-zero resource id means the picture ships with the app and needs no download.
        if (scene.getLargeRes() != 0) {
            image.setImageResource(scene.getLargeRes());
            refreshScene();
        } else {
            image.loadImageWithListener(App.getBareFileId(scene.getLargeFileid()), 0f, false, App.normalImageDisplayOptions,
                    ImageView.ScaleType.CENTER_CROP, new ChatSceneLoadListener(this));
        }
    }

    void refreshScene() {
        imagesLoaded = true;
        ((TextView) findViewById(R.id.tv_chat_scene_desc)).setText(scene.getDesc());
    }
}
