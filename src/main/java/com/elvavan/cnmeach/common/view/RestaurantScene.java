/*
 * Chat scene view whose whole setup is left to BaseSceneView.initViews. Every constructor runs it
 * after super.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天场景: 餐厅(场景 id 2), 背景图和场景音乐.
 */
public class RestaurantScene extends BaseSceneView {

    /**
     * Scene number 2; ScenePaddy uses 1 and SceneRoom 3, keeping the three ids distinct.
     */
    public static final int ID = 2;

    public RestaurantScene(Context context) {
        super(context);
        initViews();
    }

    public RestaurantScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RestaurantScene(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
