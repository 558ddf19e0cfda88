/*
 * Shows a full-screen scene preview. onCreate reads the BaseScene passed as the "scene"
 * serializable extra, decodes its large resource into the first image view, and hides the loading
 * view. It then hands message 1 to ScenePreviewHandler in two ways: when the layout is tapped, and
 * 3000 ms after creation. onDestroy removes any pending message 1, so the delayed one cannot reach
 * the handler after the activity is gone.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.BaseScene;

/**
 * 场景全屏预览 ("scene"): 本地场景显示四张分层图, 3 秒后自动关闭 (ScenePreviewHandler 消息 1).
 */
public class ScenePreviewActivity extends BaseActivity {
    View previewLayout;
    View loadingView;
    Bitmap bitmapA;
    Bitmap bitmapB;
    Bitmap bitmapC;
    Bitmap bitmapD;
    private final ScenePreviewHandler handler = new ScenePreviewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_preview);
        previewLayout = findViewById(R.id.scene_preview_layout);
        loadingView = findViewById(R.id.scene_preview_loading);
        BaseScene scene = (BaseScene) getIntent().getSerializableExtra("scene");
        // A missing extra or a large resource id of 0 leaves the first image empty, but the
        // loading view is still hidden below.
        if (scene != null && scene.getLargeRes() != 0) {
            bitmapA = BitmapFactory.decodeResource(getResources(), scene.getLargeRes());
            ((ImageView) findViewById(R.id.iv_scene_preview_a)).setImageBitmap(bitmapA);
        }
        loadingView.setVisibility(View.GONE);
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Recycles only a non-null bitmap that is not already recycled, so a second call on the same
     * bitmap does nothing.
     */
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
