/*
 * Chat scene view whose setup is entirely BaseSceneView.initViews. Every constructor calls it
 * after super.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天场景: 房间(场景 id 3), 背景图和场景音乐.
 */
public class SceneRoom extends BaseSceneView {

    /**
     * Scene number 3, distinct from ScenePaddy's 1 and RestaurantScene's 2.
     */
    public static final int ID = 3;

    public SceneRoom(Context context) {
        super(context);
        initViews();
    }

    public SceneRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SceneRoom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
