/*
 * Chat scene view whose setup is entirely BaseSceneView.initViews. That is called after super in
 * each constructor.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天场景: 稻田(场景 id 1), 背景图和场景音乐.
 */
public class ScenePaddy extends BaseSceneView {

    /**
     * Scene number 1, distinct from RestaurantScene's 2 and SceneRoom's 3.
     */
    public static final int ID = 1;

    public ScenePaddy(Context context) {
        super(context);
        initViews();
    }

    public ScenePaddy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScenePaddy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
